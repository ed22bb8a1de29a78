package com.xg.core.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView used for buttons and labels in layouts.
 */
public class EasyTextView extends AppCompatTextView {

    public EasyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
