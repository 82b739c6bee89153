// Stand-in for cardslib's card header (named e_2 in the app's build): a title above the rows.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class e_2 {
	protected final Context context;
	/** The title. */
	public String A;

	public e_2(Context context) {
		this.context = context;
	}

	/** Adds the header's views to the card. */
	public void a(ViewGroup card) {
		TextView title = new TextView(context);
		title.setText(A);
		title.setTextSize(20);
		card.addView(title);
	}
}
