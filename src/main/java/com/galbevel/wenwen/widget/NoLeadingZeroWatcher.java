package com.galbevel.wenwen.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Drops the zeros a number field starts with, e.g. "007" becomes "7" and "0" becomes empty.
 */
public class NoLeadingZeroWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        while (s.length() > 0 && s.charAt(0) == '0') {
            s.delete(0, 1);
        }
    }
}
