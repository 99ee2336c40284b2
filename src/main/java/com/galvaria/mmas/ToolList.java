/*
 * Shows a toolbar with a back arrow above two swipeable tabs titled Android and iOS, whose pages
 * come from tabs(). onCreate builds the page array once, and the pager adapter reads it by
 * position. A subclass swaps the pages by overriding tabs(), as TutorialList does, while the
 * layout and titles stay the same.
 */
package com.galvaria.mmas;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galvaria.mmas.Fragment.ToolsAndroid;
import com.galvaria.mmas.Fragment.ToolsIos;

public class ToolList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Android and iOS tabs
        final Fragment[] tabs = tabs();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it has no fragment for the position
                // yet, and getCount keeps the position within 0 to tabs.length - 1.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 is titled iOS, so a third page would also read iOS.
                return position == 0 ? "Android" : "iOS";
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Package-private hook that returns the pages in title order: index 0 goes under Android and
     * index 1 under iOS.
     */
    Fragment[] tabs() {
        return new Fragment[]{new ToolsAndroid(), new ToolsIos()};
    }
}
