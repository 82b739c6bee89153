// Stand-in for cardslib's card with a list (named a_2 in the app's build): a header, then a row each.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.a.e_2;

import java.util.List;

public abstract class a_2 {
	public interface RowClickListener {
		void onRowClick(g row);
	}

	protected final Context v;

	public a_2(Context context) {
		v = context;
	}

	/** The header. */
	protected abstract e_2 a();

	/** Set-up, run before the card is built. */
	protected abstract void b();

	/** The rows. */
	protected abstract List<g> c();

	/** The row layout. */
	public abstract int d();

	/** Binds a row to its view. */
	public abstract View a(g row, View view);

	/** cardslib's default list set-up: nothing to set here. */
	protected void o() {
	}

	/** The card's view: the header, then each row inflated from d() and bound; a row click goes to listener. */
	public View build(RowClickListener listener) {
		b();
		LinearLayout card = new LinearLayout(v);
		card.setOrientation(LinearLayout.VERTICAL);
		a().a(card);
		for (g row : c()) {
			View view = a(row, LayoutInflater.from(v).inflate(d(), card, false));
			view.setOnClickListener(clicked -> listener.onRowClick(row));
			card.addView(view);
		}
		return card;
	}
}
