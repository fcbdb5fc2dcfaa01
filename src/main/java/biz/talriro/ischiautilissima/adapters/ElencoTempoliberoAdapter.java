/*
 * Leisure list adapter: keeps only activities whose categoria is "pub" in any case, matching
 * Attivita.KEY_CAT_TEMPOLIBERO, and supplies the leisure icon and pin drawables.
 */
package biz.talriro.ischiautilissima.adapters;

import android.content.Context;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.model.Attivita;

public class ElencoTempoliberoAdapter extends ElencoAttivitaAdapter {

    public ElencoTempoliberoAdapter(Context context)
    {
        super(context);
    }

    @Override
    public boolean includeAttivita(Attivita attivita) {
        // A null categoria throws NullPointerException here.
        return attivita.categoria.equalsIgnoreCase("pub");
    }

    @Override
    public int getIcon(Attivita attivita) {
        return R.drawable.tempoliberoischia;
    }

    @Override
    public int getPin(Attivita attivita) {
        return R.drawable.iconatempolibero;
    }
}
