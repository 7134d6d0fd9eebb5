/*
 * Gives a ViewPager a list of fragments with matching tab titles and makes any data-set change
 * rebuild every page. getItemId ties ids to each fragment's identity instead of its index, and
 * getItemPosition reports every page as changed.
 */
package com.pelraria.busniess.pig.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    private Fragment currentFragment;

    /**
     * object 就是 instantiateItem 中 实例化的对象
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position,
                               Object object) {
        super.setPrimaryItem(container, position, object);
        // Keeps the page that the pager currently shows.
        this.currentFragment = (Fragment) object;
    }

    public FragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this index fails.
        return titles[position];
    }


    /**
     * FragmentPagerAdapter tags and looks up stored fragments by this id, so a different fragment
     * placed at the same index is not mistaken for the old one.
     */
    @Override
    public long getItemId(int position) {
        // 获取当前Fragment
        Fragment f = this.fragments.get(position);
        // 返回该Fragment的hashCode；而不是位置的postion的hashCode
        return f.hashCode();
    }

    /**
     * POSITION_NONE makes the pager remove and re-add every page on each notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        // 表示该数据发生改变
        return POSITION_NONE;
    }


}
