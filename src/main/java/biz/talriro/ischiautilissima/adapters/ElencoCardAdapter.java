/*
 * Shows every business flagged with card, across categories, and chooses its icon and pin from the
 * category of each entry.
 */
package biz.talriro.ischiautilissima.adapters;

import android.content.Context;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.model.Attivita;

public class ElencoCardAdapter extends ElencoAttivitaAdapter {

	public ElencoCardAdapter(Context externalContext) {
		super(externalContext);
	}
	
	@Override
	public boolean includeAttivita(Attivita c) {
		return c.card;
	}
	
	@Override
	public int getIcon(Attivita c) {
		int result = 0;
		// A switch on a String is case-sensitive, unlike the other adapters' equalsIgnoreCase, and
		// throws on a null categoria. Any category not listed here returns 0.
		switch (c.categoria) {
		case "boutiques":
			result = R.drawable.boutiqueischia;
			break;

		case "ristoranti":
			result = R.drawable.ristorantiischia;
			break;

		case "pub":
			result = R.drawable.tempoliberoischia;
			break;

		case "parchi-termali":
			result = R.drawable.benessereischia;
			break;
		}

		return result;
	} 
	
	@Override
	public int getPin(Attivita c) {
		int result = 0;
		// Same matching as getIcon: exact case, and 0 for any category not listed.
		switch (c.categoria) {
		case "boutiques":
			result = R.drawable.iconashopping;
			break;

		case "ristoranti":
			result = R.drawable.iconaristoranti;
			break;

		case "pub":
			result = R.drawable.iconatempolibero;
			break;

		case "parchi-termali":
			result = R.drawable.iconabenessere;
			break;
		}

		return result;
	} 
}
