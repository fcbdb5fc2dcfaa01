/*
 * Shows the static layout fragment_card as a pager page; newInstance only creates the fragment and
 * passes no arguments.
 */
package biz.talriro.ischiautilissima.fragments.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import biz.talriro.ischiautilissima.R;

/**
 * The "Sconti" tab: the discount card page.
 */
public class CardFragment extends Fragment {

    public static CardFragment newInstance() {
        return new CardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its container itself.
        return inflater.inflate(R.layout.fragment_card, container, false);
    }
}
