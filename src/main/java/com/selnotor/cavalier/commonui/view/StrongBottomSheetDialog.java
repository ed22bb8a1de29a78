/*
 * Forces the support library's bottom sheet into the expanded state every time the dialog starts.
 */
package com.selnotor.cavalier.commonui.view;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * Bottom sheet dialog that always opens fully expanded, also when it is shown again after being
 * swiped away.
 */
public class StrongBottomSheetDialog extends BottomSheetDialog {

    public StrongBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The sheet is looked up by the support library's container id. When no such view exists,
        // the dialog keeps the library's default state.
        View sheet = findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
