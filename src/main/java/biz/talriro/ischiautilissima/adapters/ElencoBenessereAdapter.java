/*
 * Shows only businesses whose category is "parchi-termali", ignoring case, with the wellness icon
 * and pin.
 */
package biz.talriro.ischiautilissima.adapters;

import android.content.Context;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.model.Attivita;

public class ElencoBenessereAdapter extends ElencoAttivitaAdapter {

	public ElencoBenessereAdapter(Context externalContext) {
		super(externalContext);
	}
	
	@Override
	public boolean includeAttivita(Attivita c) {
		// A null categoria throws a NullPointerException here during the base constructor's
		// filtering.
		return c.categoria.equalsIgnoreCase("parchi-termali");
	}
	
	@Override
	public int getIcon(Attivita c) {
		return R.drawable.benessereischia;
	}
	
	@Override
	public int getPin(Attivita c) {
		return R.drawable.iconabenessere;
	}	
}
