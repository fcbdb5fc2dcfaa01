/*
 * Shared tap handling for the business lists, whose subclasses only choose the adapter.
 */
package biz.talriro.ischiautilissima.fragments.pager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import biz.talriro.ischiautilissima.activities.AttivitaActivity;
import biz.talriro.ischiautilissima.adapters.ElencoAttivitaAdapter;

/**
 * A tab of businesses; a tapped row opens AttivitaActivity with that business.
 */
public abstract class ElencoAttivitaFragment extends ElencoFragment {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), AttivitaActivity.class);
        // position indexes elenco directly, so the adapter's rows must match elenco one to one;
        // the cast fails if a subclass's adapter is not an ElencoAttivitaAdapter.
        intent.putExtra("Attivita", ((ElencoAttivitaAdapter) adapter).elenco.get(position));
        startActivity(intent);
    }
}
