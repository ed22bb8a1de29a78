/*
 * Shows and hides the soft keyboard for a view, and ties whether a field opens the keyboard on
 * focus to the soft input setting in PreferencesHelper.
 */
package com.galbevel.wenwen.common.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.galbevel.wenwen.data.source.sp.PreferencesHelper;

/**
 * Soft keyboard helpers.
 */
public class SystemSettingsUtil {

    public static void showKeyboard(View view) {
        // The input method serves the focused view, so focus is taken before the keyboard is
        // requested.
        view.requestFocus();
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        // Hiding goes through the window token, so the view must be attached to a window.
        imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focusing the field opens the soft keyboard only while the soft input setting is on.
     */
    public static void enabledSoftKeyboard(TextView view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The setting is read once here; a later change takes effect only when this is called
            // again.
            view.setShowSoftInputOnFocus(PreferencesHelper.isSoftInputMode());
        }
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private SystemSettingsUtil() {
    }
}
