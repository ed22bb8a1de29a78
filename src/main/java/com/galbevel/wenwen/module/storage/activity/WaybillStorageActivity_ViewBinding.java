/*
 * Connects a WaybillStorageActivity's layout to the activity: its fields get their views, and
 * click handlers call its methods. The constructor finds each required view under a root view,
 * casts it, and stores it in the matching activity field. For six clickable views it also keeps
 * the view in a private field and sets a DebouncingOnClickListener that calls an activity method.
 * unbind reverses all of this: it clears the activity fields, then removes the listeners from the
 * kept views. It may run only once per binding.
 */
package com.galbevel.wenwen.module.storage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.widget.ExpandableLayout;
import com.galbevel.wenwen.widget.ScanEditText;
import com.galbevel.wenwen.widget.SettingShortcut;
import com.galbevel.wenwen.widget.SubTitleView2;
import com.xg.core.view.EasyTextView;

public class WaybillStorageActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind runs; unbind uses null here to detect a second call.
     */
    private WaybillStorageActivity target;

    /**
     * The clickable views are held here so unbind can detach their listeners; the activity holds
     * no field for the last one.
     */
    private View view2131755376;
    private View view2131755375;
    private View view2131755373;
    private View view2131755393;
    private View view2131755374;
    private View view2131755392;

    /**
     * The lookups search the window's decor view, so the activity's content view must already be
     * set or every required lookup fails.
     */
    @UiThread
    public WaybillStorageActivity_ViewBinding(WaybillStorageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaybillStorageActivity_ViewBinding(final WaybillStorageActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing or the view has the wrong type, and the
        // quoted text names the field in that error.
        target.mSettingShortcut = Utils.findRequiredViewAsType(source, R.id.setting_shortcut, "field 'mSettingShortcut'", SettingShortcut.class);
        target.mTextExpressCompany = Utils.findRequiredViewAsType(source, R.id.text_express_company, "field 'mTextExpressCompany'", TextView.class);
        target.mTextCooperationName = Utils.findRequiredViewAsType(source, R.id.text_cooperation_name, "field 'mTextCooperationName'", TextView.class);
        // A view that needs both a field and a click method is fetched once untyped, then castView
        // checks its type before it is assigned.
        view = Utils.findRequiredView(source, R.id.btn_pay_on_delivery, "field 'mBtnPayOnDelivery' and method 'toggleFeeArea'");
        target.mBtnPayOnDelivery = Utils.castView(view, R.id.btn_pay_on_delivery, "field 'mBtnPayOnDelivery'", EasyTextView.class);
        view2131755376 = view;
        // The listener drops a click that follows another too closely; the clicked view is ignored
        // because the activity method takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleFeeArea();
            }
        });
        target.mScanEditAreaNum = Utils.findRequiredViewAsType(source, R.id.scanEdit_areaNum, "field 'mScanEditAreaNum'", ScanEditText.class);
        target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'mExpandableLayout'", ExpandableLayout.class);
        target.mScanEditWaybillNo = Utils.findRequiredViewAsType(source, R.id.scanEdit_waybillNo, "field 'mScanEditWaybillNo'", ScanEditText.class);
        target.mEditFreight = Utils.findRequiredViewAsType(source, R.id.edit_freight, "field 'mEditFreight'", EditText.class);
        target.mEditPayment = Utils.findRequiredViewAsType(source, R.id.edit_payment, "field 'mEditPayment'", EditText.class);
        target.mScanEditPhone = Utils.findRequiredViewAsType(source, R.id.scanEdit_phone, "field 'mScanEditPhone'", ScanEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_storage_waybill, "field 'mBtnStorageWaybill' and method 'clickStorageWaybillBtn'");
        target.mBtnStorageWaybill = Utils.castView(view, R.id.btn_storage_waybill, "field 'mBtnStorageWaybill'", TextView.class);
        view2131755375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStorageWaybillBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'resetInput'");
        target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", TextView.class);
        view2131755373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetInput();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_mic, "field 'mImageMic' and method 'clickMicrophone'");
        target.mImageMic = Utils.castView(view, R.id.image_mic, "field 'mImageMic'", ImageView.class);
        view2131755393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMicrophone();
            }
        });
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subTitle_storage, "field 'mSubTitle'", SubTitleView2.class);
        view = Utils.findRequiredView(source, R.id.btn_storage_batch, "field 'mBtnStorageBath' and method 'storageBatch'");
        target.mBtnStorageBath = Utils.castView(view, R.id.btn_storage_batch, "field 'mBtnStorageBath'", TextView.class);
        view2131755374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.storageBatch();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_storage, "field 'mRecyclerView'", RecyclerView.class);
        // This view is bound only for its click method, so the activity never receives it.
        view = Utils.findRequiredView(source, R.id.view_select_express, "method 'selectExpressCompany'");
        view2131755392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectExpressCompany();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaybillStorageActivity target = this.target;
        // A second unbind, or an unbind on a cleared binding, fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so the binding itself stops holding the activity.
        this.target = null;

        // The fields are nulled so the activity keeps no views after unbinding.
        target.mSettingShortcut = null;
        target.mTextExpressCompany = null;
        target.mTextCooperationName = null;
        target.mBtnPayOnDelivery = null;
        target.mScanEditAreaNum = null;
        target.mExpandableLayout = null;
        target.mScanEditWaybillNo = null;
        target.mEditFreight = null;
        target.mEditPayment = null;
        target.mScanEditPhone = null;
        target.mBtnStorageWaybill = null;
        target.mBtnReset = null;
        target.mImageMic = null;
        target.mSubTitle = null;
        target.mBtnStorageBath = null;
        target.mRecyclerView = null;

        // Each anonymous listener captures the activity, so removing it breaks the link from the
        // view back to the activity.
        view2131755376.setOnClickListener(null);
        view2131755376 = null;
        view2131755375.setOnClickListener(null);
        view2131755375 = null;
        view2131755373.setOnClickListener(null);
        view2131755373 = null;
        view2131755393.setOnClickListener(null);
        view2131755393 = null;
        view2131755374.setOnClickListener(null);
        view2131755374 = null;
        view2131755392.setOnClickListener(null);
        view2131755392 = null;
    }
}
