/*
 * Restaurant list adapter: keeps only activities whose categoria equals "ristoranti" ignoring
 * case, and supplies the restaurant icon and map pin drawables to the inherited list logic.
 */
package biz.talriro.ischiautilissima.adapters;

import android.content.Context;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.model.Attivita;

public class ElencoRistorantiAdapter extends ElencoAttivitaAdapter {

    public ElencoRistorantiAdapter(Context context)
    {
        super(context);
    }

    @Override
    public boolean includeAttivita(Attivita attivita) {
        // categoria must be non-null, since equalsIgnoreCase is called on it.
        return attivita.categoria.equalsIgnoreCase("ristoranti");
    }

    @Override
    public int getIcon(Attivita attivita)
    {
        return R.drawable.ristorantiischia;
    }

    @Override
    public int getPin(Attivita attivita)
    {
        return R.drawable.iconaristoranti;
    }
}
