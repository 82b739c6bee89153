// Stand-in for cardslib's CardHeader: a title above the rows.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class CardHeader {
	protected final Context context;
	private String title;

	public CardHeader(Context context) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Adds the header's views to the card. */
	public void setupInnerViewElements(ViewGroup card) {
		// Builds a plain TextView, whereas cardslib inflates its header layout.
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(20);
		card.addView(titleView);
	}
}
