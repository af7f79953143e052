/*
 * Pager adapter that serves fragments from a list by position and takes the page count from that
 * list.
 */
package com.rennemex.nuggets.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** ViewPager的Fragment页面，titles[i]是第i页的标签 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so the pager reads the list's current size.
     */
    private ArrayList<Fragment> fragments;
    private String[] titles;

    public ViewPageFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        // titles needs at least as many entries as fragments, or getPageTitle throws for the extra
        // pages.
        this.titles = titles;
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
        return titles[position];
    }
}
