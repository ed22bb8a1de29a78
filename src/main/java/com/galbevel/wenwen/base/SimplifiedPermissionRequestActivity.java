/*
 * Turns the base class's runtime permission flow into one call that takes the permissions, an
 * explanatory note for each, a required flag and a granted callback. requestPermissions checks its
 * arguments and stores them, then the base class answers through onGranted, onDenied or
 * onNeverAsk. A denial shows the note for the first denied permission and offers to request again.
 * A "never ask" result offers the system settings instead, and the permissions are requested again
 * once that screen returns. The callbacks and onActivityResult read the stored fields, so
 * requestPermissions must run first.
 */
package com.galbevel.wenwen.base;

import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.galbevel.wenwen.widget.DialogCreator;
import com.galbevel.wenwen.widget.WenwenAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SimplifiedPermissionRequestActivity extends PermissionRequestActivity
        implements PermissionRequestActivity.PermissionListener {
    private static final int REQ = 456;
    private OnPermissionGrantedListener mListener;
    private String[] mPermissions;
    private Map<String, String> mRequestNotes;
    private boolean mRequired;

    /**
     * Null, empty or unequal-length arrays throw before any state changes. A null listener is
     * allowed; a grant then has no visible effect. For example, permissions {CAMERA, STORAGE} with
     * notes {a, b} maps CAMERA to a and STORAGE to b.
     */
    public void requestPermissions(@NonNull String[] permissions, @NonNull String[] requestNotes, boolean required,
            OnPermissionGrantedListener listener) {
        if (permissions == null || permissions.length == 0) {
            throw new NullPointerException("permissions cannot be empty");
        }
        if (requestNotes == null || requestNotes.length == 0) {
            throw new NullPointerException("requestNotes cannot be empty");
        }
        if (permissions.length != requestNotes.length) {
            throw new IllegalArgumentException("permissions's length must equals to requestNotes's length");
        }
        // Each permission is paired with the note at the same index
        mRequestNotes = new HashMap<>(permissions.length);
        for (int i = 0; i < permissions.length; i++) {
            mRequestNotes.put(permissions[i], requestNotes[i]);
        }
        mPermissions = permissions;
        mRequired = required;
        mListener = listener;
        requestRuntimePermissions(permissions, this);
    }

    @Override
    public void onGranted() {
        if (mListener != null) {
            mListener.onGranted();
        }
    }

    @Override
    public void onDenied(List<String> deniedPermission) {
        // Only the note of the first denied permission is shown. A name that was not in the
        // requested array yields a null note.
        String requestNote = mRequestNotes.get(deniedPermission.get(0));
        DialogCreator.showAlertDialog(this, requestNote, mRequired, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                // Retrying requests the whole original array, not just the denied ones, and passes
                // this activity as listener so the outcome comes back here.
                requestRuntimePermissions(mPermissions, SimplifiedPermissionRequestActivity.this);
            }
        }, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                // When the permissions are optional, this action only dismisses the dialog and the
                // granted listener is never called.
                if (mRequired) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onNeverAsk(List<String> neverAskPermission) {
        String requestNote = mRequestNotes.get(neverAskPermission.get(0));
        DialogCreator.showAlertDialog(this, requestNote, mRequired, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                // REQ marks the settings visit so onActivityResult can recognize the return and
                // check again.
                jumpToSetting(REQ);
            }
        }, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                if (mRequired) {
                    finish();
                }
            }
        });
    }

    /**
     * Subclasses that override this must call super, as CallSuper marks, or the check after
     * returning from settings is lost.
     */
    @Override
    @CallSuper
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings screen: check the permissions again
        if (requestCode == REQ) {
            requestRuntimePermissions(mPermissions, this);
        }
    }

    /**
     * Called only through onGranted. There is no matching callback for a denial.
     */
    public interface OnPermissionGrantedListener {
        void onGranted();
    }
}
