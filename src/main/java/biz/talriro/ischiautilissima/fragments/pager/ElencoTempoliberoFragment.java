/*
 * Subclass of ElencoAttivitaFragment whose only change is supplying an ElencoTempoliberoAdapter as
 * its list adapter.
 */
package biz.talriro.ischiautilissima.fragments.pager;

import android.widget.BaseAdapter;

import biz.talriro.ischiautilissima.activities.BaseActivity;
import biz.talriro.ischiautilissima.adapters.ElencoTempoliberoAdapter;

public class ElencoTempoliberoFragment extends ElencoAttivitaFragment {

    public static ElencoTempoliberoFragment newInstance() {
        return new ElencoTempoliberoFragment();
    }

    /**
     * Overrides the parent's package-private adapter factory and builds a new adapter from the
     * given activity on each call.
     */
    @Override
    BaseAdapter createAdapter(BaseActivity activity) {
        return new ElencoTempoliberoAdapter(activity);
    }
}
