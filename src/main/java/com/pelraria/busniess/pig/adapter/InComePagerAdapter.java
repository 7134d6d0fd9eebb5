/*
 * Supplies a ViewPager with pages from a fragment list and treats a null list as having no pages.
 */
package com.pelraria.busniess.pig.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class InComePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public InComePagerAdapter(FragmentManager fragmentManager,
                              List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for an empty or null list; getCount is then 0, so the pager has no page to
        // request.
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(position);

        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
