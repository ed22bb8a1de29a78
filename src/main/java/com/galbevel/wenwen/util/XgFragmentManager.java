/*
 * Hides and shows fragments instead of replacing them, so a tab keeps its views and state while
 * another is shown. mCurrent, kept only in this object, is the fragment last shown. getFragment
 * finds any tab by its class-name tag.
 */
package com.galbevel.wenwen.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galbevel.wenwen.R;

/**
 * Shows one of the main screen's tab fragments at a time in R.id.fragment_container. Each is made
 * on first use, tagged with its class name, and only hidden while another tab is shown.
 */
public class XgFragmentManager {

    private final FragmentActivity mActivity;
    private final FragmentManager mManager;
    private Fragment mCurrent;

    public XgFragmentManager(FragmentActivity activity) {
        mActivity = activity;
        mManager = activity.getSupportFragmentManager();
    }

    /**
     * args are passed only when the fragment is first made. The switch runs at once, so
     * getFragment finds the fragment right after, and the visible-hint tells each fragment it was
     * shown or hidden.
     */
    public void switchFragmentWithCache(String className, Bundle args) {
        Fragment fragment = getFragment(className);
        // Asking for the tab already shown changes nothing.
        if (fragment != null && fragment == mCurrent) {
            return;
        }
        Fragment previous = mCurrent;
        FragmentTransaction ft = mManager.beginTransaction();
        if (previous != null) {
            ft.hide(previous);
        }
        boolean cached = fragment != null;
        if (cached) {
            ft.show(fragment);
        } else {
            // Created from its class name, so each tab class needs a public no-argument
            // constructor.
            fragment = Fragment.instantiate(mActivity, className, args);
            ft.add(R.id.fragment_container, fragment, className);
        }
        // Runs synchronously and does not throw if the activity's state has already been saved.
        ft.commitNowAllowingStateLoss();
        mCurrent = fragment;
        if (previous != null) {
            previous.setUserVisibleHint(false);
        }
        // A newly added fragment gets no hint call; only a fragment shown again from the cache is
        // told it is visible.
        if (cached) {
            fragment.setUserVisibleHint(true);
        }
    }

    public Fragment getFragment(String className) {
        return mManager.findFragmentByTag(className);
    }
}
