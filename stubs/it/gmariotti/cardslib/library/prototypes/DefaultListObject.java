// Stand-in for cardslib's DefaultListObject: one row of a CardWithList.
package it.gmariotti.cardslib.library.prototypes;

/**
 * Holds only its card, unlike cardslib's.
 */
public class DefaultListObject {
	public final CardWithList card;

	public DefaultListObject(CardWithList card) {
		this.card = card;
	}
}
