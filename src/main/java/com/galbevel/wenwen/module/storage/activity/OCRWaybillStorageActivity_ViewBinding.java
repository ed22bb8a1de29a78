/*
 * Binds the views of an OCRWaybillStorageActivity layout into the activity's fields and routes
 * clicks to its methods, then undoes both in unbind. The constructor looks up each view by id
 * under a root view, stores it on the target and, for views that take a click, keeps a private
 * reference to it as well. Every click goes through a DebouncingOnClickListener that calls a
 * single target method. unbind can run only once: it clears the target and those fields, then
 * detaches every listener it attached.
 */
package com.galbevel.wenwen.module.storage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.galbevel.wenwen.R;

public class OCRWaybillStorageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound; unbind sets it to null, and that null is how a second unbind
     * call is detected.
     */
    private OCRWaybillStorageActivity target;

    /**
     * Each of these fields keeps a view that got a click listener, so unbind can detach it; two of
     * them (express selection and batch storage) have no matching field on the activity.
     */
    private View view2131820851;
    private View view2131820858;
    private View view2131820857;
    private View view2131820856;
    private View view2131820846;
    private View view2131820854;
    private View view2131820847;

    @UiThread
    public OCRWaybillStorageActivity_ViewBinding(OCRWaybillStorageActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OCRWaybillStorageActivity_ViewBinding(final OCRWaybillStorageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted text names the field in that error.
        target.mTextExpress = Utils.findRequiredViewAsType(source, R.id.text_express, "field 'mTextExpress'", TextView.class);
        target.mTextCooperationName = Utils.findRequiredViewAsType(source, R.id.text_cooperation_name, "field 'mTextCooperationName'", TextView.class);
        target.mEditAreaNum = Utils.findRequiredViewAsType(source, R.id.edit_areaNum, "field 'mEditAreaNum'", EditText.class);
        // A view that is both a field and a click target is looked up once, cast for the field,
        // and kept in a private field for later listener removal.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'confirm'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", ImageView.class);
        view2131820851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'retry'");
        target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", TextView.class);
        view2131820858 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retry();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_torch, "field 'mBtnTorch' and method 'switchTorch'");
        target.mBtnTorch = Utils.castView(view, R.id.image_torch, "field 'mBtnTorch'", ImageView.class);
        view2131820857 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTorch();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_camera, "field 'mBtnCapture' and method 'capture'");
        target.mBtnCapture = Utils.castView(view, R.id.image_camera, "field 'mBtnCapture'", ImageView.class);
        view2131820856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.capture();
            }
        });
        // The camera view takes no click, so only the activity field refers to it and unbind has
        // no listener to detach.
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.ocrCameraView, "field 'mCameraView'", CameraView.class);
        view = Utils.findRequiredView(source, R.id.btn_unConfirm_waybill, "field 'mBtnUnConfirm' and method 'jumpToUnConfirmPage'");
        target.mBtnUnConfirm = Utils.castView(view, R.id.btn_unConfirm_waybill, "field 'mBtnUnConfirm'", TextView.class);
        view2131820846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToUnConfirmPage();
            }
        });
        // Bound only for its click: no activity field is set, so the private field is the only
        // reference kept.
        view = Utils.findRequiredView(source, R.id.view_select_express, "method 'selectExpress'");
        view2131820854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectExpress();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_storage_batch, "method 'storageOnKey'");
        view2131820847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.storageOnKey();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OCRWaybillStorageActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the per-field work, so the bindings count as cleared even
        // if a later step throws.
        this.target = null;

        target.mTextExpress = null;
        target.mTextCooperationName = null;
        target.mEditAreaNum = null;
        target.mBtnConfirm = null;
        target.mBtnRetry = null;
        target.mBtnTorch = null;
        target.mBtnCapture = null;
        target.mCameraView = null;
        target.mBtnUnConfirm = null;

        // Removing each listener stops the views from calling back into the activity after
        // unbinding.
        view2131820851.setOnClickListener(null);
        view2131820851 = null;
        view2131820858.setOnClickListener(null);
        view2131820858 = null;
        view2131820857.setOnClickListener(null);
        view2131820857 = null;
        view2131820856.setOnClickListener(null);
        view2131820856 = null;
        view2131820846.setOnClickListener(null);
        view2131820846 = null;
        view2131820854.setOnClickListener(null);
        view2131820854 = null;
        view2131820847.setOnClickListener(null);
        view2131820847 = null;
    }
}
