/*
 * Sets up the home screen: it inflates the layout and fills its pager with two pages, the
 * recommend fragment at position 0 and the city fragment at position 1, each with a title.
 */
package com.midenix.dongxin.one.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.midenix.dongxin.R;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.one.city.OneCityFragment;
import com.midenix.dongxin.one.recommend.OneRecommendFragment;

/**
 * Where sign-in ends: the recommend list and the same-city list, side by side in a ViewPager.
 */
public class OneHomeActivity extends OneBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_home_activity);
        ViewPager pager = (ViewPager) findViewById(R.id.home_pager);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no page for that
        // position yet. After recreation, existing fragments may be reused instead of built anew.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the city page; getCount limits positions to 0
                // and 1.
                return position == 0 ? new OneRecommendFragment() : new OneCityFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same position order as getItem.
                return position == 0 ? "推荐" : "同城";
            }
        });
    }
}
