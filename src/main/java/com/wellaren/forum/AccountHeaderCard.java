package com.wellaren.forum;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import it.gmariotti.cardslib.library.internal.CardHeader;

/** The account card's header: the user name (or "Account"), and the user's subject below it. */
final class AccountHeaderCard extends CardHeader {
	String subtitle;

	AccountHeaderCard(Context context) {
		super(context);
	}

	@Override
	public void setupInnerViewElements(ViewGroup card) {
		super.setupInnerViewElements(card);
		if (subtitle != null) {
			TextView view = new TextView(context);
			view.setText(subtitle);
			card.addView(view);
		}
	}
}
