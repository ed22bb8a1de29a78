/*
 * Edits the text in place after each change. Each delete fires the watcher again, and the loop
 * ends once the text is empty or starts with something other than '0'.
 */
package com.galbevel.wenwen.widget;

import android.text.Editable;

import com.selnotor.cavalier.commonui.view.method.TextWatcherAdapter;

/**
 * Drops the zeros a number field starts with, e.g. "007" becomes "7" and "0" becomes empty.
 */
public class NoLeadingZeroWatcher extends TextWatcherAdapter {

    @Override
    public void afterTextChanged(Editable s) {
        while (s.length() > 0 && s.charAt(0) == '0') {
            s.delete(0, 1);
        }
    }
}
