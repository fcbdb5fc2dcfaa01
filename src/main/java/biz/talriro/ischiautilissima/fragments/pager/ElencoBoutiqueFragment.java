/*
 * A business list whose rows come from ElencoBoutiqueAdapter; ElencoFragment builds the list and
 * ElencoAttivitaFragment opens a tapped business.
 */
package biz.talriro.ischiautilissima.fragments.pager;

import android.widget.BaseAdapter;

import biz.talriro.ischiautilissima.activities.BaseActivity;
import biz.talriro.ischiautilissima.adapters.ElencoBoutiqueAdapter;

public class ElencoBoutiqueFragment extends ElencoAttivitaFragment {

    public static ElencoBoutiqueFragment newInstance() {
        return new ElencoBoutiqueFragment();
    }

    @Override
    BaseAdapter createAdapter(BaseActivity activity) {
        return new ElencoBoutiqueAdapter(activity);
    }
}
