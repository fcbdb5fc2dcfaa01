/*
 * A business list whose rows come from ElencoCardAdapter; ElencoFragment builds the list and
 * ElencoAttivitaFragment opens a tapped business.
 */
package biz.talriro.ischiautilissima.fragments.pager;

import android.widget.BaseAdapter;

import biz.talriro.ischiautilissima.activities.BaseActivity;
import biz.talriro.ischiautilissima.adapters.ElencoCardAdapter;

public class ElencoCardFragment extends ElencoAttivitaFragment {

    public static ElencoCardFragment newInstance() {
        return new ElencoCardFragment();
    }

    @Override
    BaseAdapter createAdapter(BaseActivity activity) {
        return new ElencoCardAdapter(activity);
    }
}
