/*
 * Defines the main screen's seven pager pages through two parallel switches: getPageTitle gives
 * the tab label and getItem creates the matching list fragment through its newInstance factory.
 * Positions outside 0 to 6 get an empty title and a null fragment. Adding or reordering a page
 * means changing both switches and getCount together, or titles and contents drift apart.
 */
package biz.talriro.ischiautilissima.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import biz.talriro.ischiautilissima.fragments.pager.CardFragment;
import biz.talriro.ischiautilissima.fragments.pager.ElencoBenessereFragment;
import biz.talriro.ischiautilissima.fragments.pager.ElencoBoutiqueFragment;
import biz.talriro.ischiautilissima.fragments.pager.ElencoCardFragment;
import biz.talriro.ischiautilissima.fragments.pager.ElencoEventiFragment;
import biz.talriro.ischiautilissima.fragments.pager.ElencoRistorantiFragment;
import biz.talriro.ischiautilissima.fragments.pager.ElencoTempoliberoFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String str = "";

        // Position 5 ("Consigliati") shows ElencoCardFragment and position 6 ("Sconti") shows
        // CardFragment; the last case needs no break because it ends the switch.
        switch (position) {
            case 0:
                str = "Eventi";

                break;
            case 1:
                str = "Ristoranti";
                break;
            case 2:
                str = "Tempo Libero";
                break;
            case 3:
                str = "Shopping";
                break;
            case 4:
                str = "Benessere";
                break;
            case 5:
                str = "Consigliati";
                break;
            case 6:
                str = "Sconti";
        }

        return str;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = ElencoEventiFragment.newInstance();

                break;
            case 1:
                fragment = ElencoRistorantiFragment.newInstance();

                break;
            case 2:
                fragment = ElencoTempoliberoFragment.newInstance();

                break;
            case 3:
                fragment = ElencoBoutiqueFragment.newInstance();

                break;
            case 4:
                fragment = ElencoBenessereFragment.newInstance();

                break;
            case 5:
                fragment = ElencoCardFragment.newInstance();

                break;
            case 6:
                fragment = CardFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in both switches.
        return 7;
    }
}
