/*
 * Calls ClearEditText.addClearIcon, which is package-private, so this class must stay in the same
 * package.
 */
package com.selnotor.cavalier.commonui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * AutoCompleteTextView with the clear icon of {@link ClearEditText}.
 */
public class ClearAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public ClearAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ClearEditText.addClearIcon(this);
    }
}
