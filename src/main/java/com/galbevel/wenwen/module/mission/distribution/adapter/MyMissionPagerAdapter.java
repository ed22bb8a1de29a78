/*
 * Supplies a ViewPager with whichever fragments are currently in its list, and titles each page by
 * fragment type. update appends and clear empties, each notifying the pager; item ids and
 * positions come from the fragment instances themselves.
 */
package com.galbevel.wenwen.module.mission.distribution.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.galbevel.wenwen.module.mission.send.fragment.FragmentSendMissionListBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pages of the mission tab: the three delivery lists or the three send lists. Each fragment keeps
 * its own item id, so swapping the set and back reattaches the same instances.
 */
public class MyMissionPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES_DISTRIBUTION = {"待取件", "配送中", "已完成"};
    private static final String[] TITLES_SEND = {"待接单", "处理中", "已完成"};

    private final List<Fragment> mFragments = new ArrayList<>();

    public MyMissionPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        update(fragments);
    }

    public void update(Fragment[] fragments) {
        // This appends rather than replaces: calling update twice with three fragments yields six
        // pages, so clear() comes first when switching sets.
        Collections.addAll(mFragments, fragments);
        notifyDataSetChanged();
    }

    public void clear() {
        mFragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each created fragment with this id, so a given instance maps
        // to the same tag wherever it sits in the list.
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = mFragments.indexOf(object);
        // After clear() and update() with the other set, the old fragments give -1 here and become
        // POSITION_NONE, so the pager removes their pages.
        return position < 0 ? PagerAdapter.POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles index a three-entry array, so a position of 3 or more throws
        // ArrayIndexOutOfBoundsException.
        return (mFragments.get(position) instanceof FragmentSendMissionListBase ? TITLES_SEND : TITLES_DISTRIBUTION)[position];
    }
}
