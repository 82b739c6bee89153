// Stand-in for cardslib's CardWithList: a header, then a row each.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.internal.CardHeader;

import java.util.List;

public abstract class CardWithList {
	public interface RowClickListener {
		void onRowClick(DefaultListObject row);
	}

	private final Context context;

	public CardWithList(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	protected abstract CardHeader initCardHeader();

	/** Set-up, run before the card is built. */
	protected abstract void initCard();

	/** The rows. */
	protected abstract List<DefaultListObject> initChildren();

	/** The row layout. */
	public abstract int getChildLayoutId();

	/** Binds a row to its view. */
	public abstract View setupChildView(DefaultListObject row, View view);

	/** cardslib's default list set-up: nothing to set here. */
	protected void o() {
	}

	/** The card's view: the header, then each row inflated from getChildLayoutId() and bound; a row click goes to listener. */
	public View build(RowClickListener listener) {
		// Builds every row at once into a plain LinearLayout with no adapter, unlike cardslib's
		// CardWithList, which sets itself up through init().
		initCard();
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		initCardHeader().setupInnerViewElements(card);
		for (DefaultListObject row : initChildren()) {
			View view = setupChildView(row, LayoutInflater.from(context).inflate(getChildLayoutId(), card, false));
			view.setOnClickListener(clicked -> listener.onRowClick(row));
			card.addView(view);
		}
		return card;
	}
}
