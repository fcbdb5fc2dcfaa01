/*
 * Subclass of ElencoAttivitaFragment whose only change is supplying an ElencoRistorantiAdapter as
 * its list adapter.
 */
package biz.talriro.ischiautilissima.fragments.pager;

import android.widget.BaseAdapter;

import biz.talriro.ischiautilissima.activities.BaseActivity;
import biz.talriro.ischiautilissima.adapters.ElencoRistorantiAdapter;

public class ElencoRistorantiFragment extends ElencoAttivitaFragment {

    public static ElencoRistorantiFragment newInstance() {
        return new ElencoRistorantiFragment();
    }

    /**
     * Returns a new adapter bound to the given activity on each call.
     */
    @Override
    BaseAdapter createAdapter(BaseActivity activity) {
        return new ElencoRistorantiAdapter(activity);
    }
}
