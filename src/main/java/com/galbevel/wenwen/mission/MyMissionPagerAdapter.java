/*
 * Feeds a ViewPager three mission list fragments in a fixed order, with page titles taken from the
 * fragments themselves.
 */
package com.galbevel.wenwen.mission;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of MyMissionFragment: to pick up, to deliver, completed. Each page titles itself.
 */
public class MyMissionPagerAdapter extends FragmentPagerAdapter {

    /**
     * The fragments are made once per adapter in the field initializer, so positions 0 to 2 always
     * return the same instances.
     */
    private final AbsMissionListFragment[] mFragments = {UnPickMissionListFragment.newInstance(),
            UnDeliveryMissionListFragment.newInstance(), CompleteMissionListFragment.newInstance()};

    public MyMissionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..2 throws ArrayIndexOutOfBoundsException.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments[position].getTitle();
    }
}
