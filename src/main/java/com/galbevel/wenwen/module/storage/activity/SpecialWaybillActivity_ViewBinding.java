/*
 * Binds the subtitle, clear button and list of a SpecialWaybillActivity into its fields and routes
 * clear-button clicks to clear(). unbind nulls those fields, detaches the click listener and can
 * run only once.
 */
package com.galbevel.wenwen.module.storage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.widget.SubTitleView2;
import com.xg.core.view.EasyTextView;

public class SpecialWaybillActivity_ViewBinding implements Unbinder {
    private SpecialWaybillActivity target;

    /**
     * Keeps the clear button so unbind can remove its listener.
     */
    private View view2131820905;

    @UiThread
    public SpecialWaybillActivity_ViewBinding(SpecialWaybillActivity target) {
        // The decor view is the lookup root, so the layout must already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecialWaybillActivity_ViewBinding(final SpecialWaybillActivity target, View source) {
        this.target = target;

        View view;
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subTitle_special_waybill, "field 'mSubTitle'", SubTitleView2.class);
        // The clear button is found once, used both as a field and as the click source.
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'clear'");
        target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", EasyTextView.class);
        view2131820905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clear();
            }
        });
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_special_waybill, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialWaybillActivity target = this.target;
        // A repeated unbind throws here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSubTitle = null;
        target.mBtnClear = null;
        target.mRecycler = null;

        // Detaching the listener stops clicks from reaching the activity after unbinding.
        view2131820905.setOnClickListener(null);
        view2131820905 = null;
    }
}
