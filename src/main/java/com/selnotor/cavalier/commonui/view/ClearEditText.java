/*
 * addClearIcon works on any EditText. It sets the icon, sized to the text, as the right compound
 * drawable, and update recomputes it on every text or focus change.
 */
package com.selnotor.cavalier.commonui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.selnotor.cavalier.commonui.view.method.TextWatcherAdapter;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text. A tap on the
 * icon empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addClearIcon(this);
    }

    static void addClearIcon(final EditText edit) {
        final Drawable icon = edit.getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) edit.getTextSize();
        icon.setBounds(0, 0, size, size);
        final Runnable update = () -> {
            Drawable[] d = edit.getCompoundDrawables();
            // Only the right drawable is changed; the left, top and bottom ones are kept.
            edit.setCompoundDrawables(d[0], d[1], edit.hasFocus() && edit.length() > 0 ? icon : null, d[3]);
        };
        edit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                update.run();
            }
        });
        // Each view holds a single focus listener and a single touch listener, so setting another
        // later removes this icon handling.
        edit.setOnFocusChangeListener((v, hasFocus) -> update.run());
        edit.setOnTouchListener((v, event) -> {
            // A tap counts only while the icon is shown and x lies over the icon or the right
            // padding. With width 300, padding 10 and icon 40, taps from x 250 clear the field.
            if (event.getAction() == MotionEvent.ACTION_UP && edit.getCompoundDrawables()[2] == icon
                    && event.getX() >= edit.getWidth() - edit.getPaddingRight() - icon.getBounds().width()) {
                edit.setText("");
            }
            // Returning false leaves the touch to the normal handling, so the cursor and focus
            // still react.
            return false;
        });
    }
}
