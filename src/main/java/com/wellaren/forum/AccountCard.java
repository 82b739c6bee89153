package com.wellaren.forum;

import it.gmariotti.cardslib.library.prototypes.a_2;
import it.gmariotti.cardslib.library.prototypes.g;

/** A row of the account card: what it shows and the action a click runs. */
final class AccountCard extends g {
	String label;
	String value;
	int iconRes;
	String action;

	AccountCard(AccountCardList list, a_2 card) {
		super(card);
	}
}
