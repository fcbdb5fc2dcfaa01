/*
 * Each time the page view is created, onCreateView inflates a ListView, asks the subclass for a
 * new adapter and handles taps itself. onDestroyView then removes that adapter from the
 * application's location updates, and subclasses read the adapter field in onItemClick.
 */
package biz.talriro.ischiautilissima.fragments.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.activities.BaseActivity;
import biz.talriro.ischiautilissima.utils.LocationUpdateCallback;

/**
 * A tab listing the rows of its adapter. Subclasses build the adapter and open a row's detail
 * screen when it is tapped.
 */
public abstract class ElencoFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Replaced on every onCreateView, so it always refers to the adapter of the current view.
     */
    BaseAdapter adapter;

    abstract BaseAdapter createAdapter(BaseActivity activity);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_elenco, container, false);
        adapter = createAdapter((BaseActivity) getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return list;
    }

    /**
     * The adapter registered itself for location updates when it was built.
     */
    @Override
    public void onDestroyView() {
        // Every adapter from createAdapter must implement LocationUpdateCallback, or the cast
        // below throws ClassCastException; without this call, a recreated screen would leave its
        // old adapter registered.
        super.onDestroyView();
        ((BaseActivity) getActivity()).app.unregisterForLocationUpdate((LocationUpdateCallback) adapter);
    }
}
