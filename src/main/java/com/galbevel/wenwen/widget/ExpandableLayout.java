/*
 * Visibility is the layout's only state. show sets VISIBLE, and hide sets GONE so the layout takes
 * no space. isOpened reads the visibility back, so INVISIBLE also counts as closed.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout whose children are shown or folded away together. It starts folded.
 */
public class ExpandableLayout extends LinearLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hide();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isOpened() {
        return getVisibility() == VISIBLE;
    }
}
