/*
 * Connects ActivityStorageFailed's recycler, swipe layout and instruction text fields to their
 * views, and releases them again in unbind. The binding keeps the activity until unbind, which can
 * run only once.
 */
package com.galbevel.wenwen.module.storage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.SwipeToLoadLayout;

public class ActivityStorageFailed_ViewBinding implements Unbinder {
    private ActivityStorageFailed target;

    @UiThread
    public ActivityStorageFailed_ViewBinding(ActivityStorageFailed target) {
        // Looks views up under the window's decor view, which holds the content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityStorageFailed_ViewBinding(ActivityStorageFailed target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when its id is absent or the view has a
        // different type, so all three views must exist.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeToLoadLayout.class);
        target.mTextInstruction = Utils.findRequiredViewAsType(source, R.id.text_instruction, "field 'mTextInstruction'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityStorageFailed target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to these views.
        target.mRecyclerView = null;
        target.mSwipeLayout = null;
        target.mTextInstruction = null;
    }
}
