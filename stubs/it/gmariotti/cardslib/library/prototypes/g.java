// Stand-in for cardslib's list row (named g in the app's build): one row of an a_2 card.
package it.gmariotti.cardslib.library.prototypes;

public class g {
	public final a_2 card;

	public g(a_2 card) {
		this.card = card;
	}
}
