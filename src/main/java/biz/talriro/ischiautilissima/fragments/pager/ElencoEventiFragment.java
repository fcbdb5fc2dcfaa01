/*
 * Events counterpart of ElencoAttivitaFragment: it supplies ElencoEventiAdapter to
 * ElencoFragment's list and, on a tap, passes the chosen item to the detail screen.
 */
package biz.talriro.ischiautilissima.fragments.pager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import biz.talriro.ischiautilissima.activities.BaseActivity;
import biz.talriro.ischiautilissima.activities.EventoActivity;
import biz.talriro.ischiautilissima.adapters.ElencoEventiAdapter;

/**
 * The events tab; a tapped row opens EventoActivity with that event.
 */
public class ElencoEventiFragment extends ElencoFragment {

    public static ElencoEventiFragment newInstance() {
        return new ElencoEventiFragment();
    }

    @Override
    BaseAdapter createAdapter(BaseActivity activity) {
        return new ElencoEventiAdapter(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), EventoActivity.class);
        // EventoActivity must read the extra under the same key, Evento, and the tests read it
        // back as a Parcelable; the row position equals the index in elenco.
        intent.putExtra("Evento", ((ElencoEventiAdapter) adapter).elenco.get(position));
        startActivity(intent);
    }
}
