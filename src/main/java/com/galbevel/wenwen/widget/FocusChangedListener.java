/*
 * Pops up the soft keyboard for whichever view gains focus; losing focus does nothing, so the
 * keyboard is not hidden here.
 */
package com.galbevel.wenwen.widget;

import android.view.View;

import com.galbevel.wenwen.common.utils.SystemSettingsUtil;

/**
 * {@link android.view.View.OnFocusChangeListener}
 */
public class FocusChangedListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SystemSettingsUtil.showKeyboard(v);
        }
    }
}
