package com.wellaren.forum;

import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.DefaultListObject;

/** A row of the account card: what it shows and the action a click runs. */
final class AccountCard extends DefaultListObject {
	String label;
	String value;
	int iconRes;
	String action;

	AccountCard(CardWithList card) {
		super(card);
	}
}
