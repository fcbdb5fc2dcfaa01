/*
 * Builds the main screen: a ViewPager filled by MainPagerAdapter, with a TabLayout bound to it so
 * that each page gets a tab.
 */
package biz.talriro.ischiautilissima.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.adapters.MainPagerAdapter;

/**
 * The seven tabs of MainPagerAdapter, opened by LoadingActivity once both lists are loaded.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per page from the adapter's page titles and keeps the
        // selected tab and the shown page in step.
        tabLayout.setupWithViewPager(pager);
    }
}
