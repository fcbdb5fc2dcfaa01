/*
 * Shows only businesses whose category is "boutiques", ignoring case, with the shopping icon and
 * pin.
 */
package biz.talriro.ischiautilissima.adapters;

import android.content.Context;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.model.Attivita;

public class ElencoBoutiqueAdapter extends ElencoAttivitaAdapter {
	
	public ElencoBoutiqueAdapter(Context externalContext) {
		super(externalContext);
	}
	
	@Override
	public boolean includeAttivita(Attivita c) {
		// A null categoria throws a NullPointerException here during the base constructor's
		// filtering.
		return c.categoria.equalsIgnoreCase("boutiques");
	}
	
	@Override
	public int getIcon(Attivita c) {
		return R.drawable.boutiqueischia;
	}
	
	@Override
	public int getPin(Attivita c) {
		return R.drawable.iconashopping;
	}	
}
