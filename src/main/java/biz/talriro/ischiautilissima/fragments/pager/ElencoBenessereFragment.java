/*
 * A business list whose rows come from ElencoBenessereAdapter; ElencoFragment builds the list and
 * ElencoAttivitaFragment opens a tapped business.
 */
package biz.talriro.ischiautilissima.fragments.pager;

import android.widget.BaseAdapter;

import biz.talriro.ischiautilissima.activities.BaseActivity;
import biz.talriro.ischiautilissima.adapters.ElencoBenessereAdapter;

public class ElencoBenessereFragment extends ElencoAttivitaFragment {

    public static ElencoBenessereFragment newInstance() {
        return new ElencoBenessereFragment();
    }

    @Override
    BaseAdapter createAdapter(BaseActivity activity) {
        return new ElencoBenessereAdapter(activity);
    }
}
