/*
 * Watches root's layout passes and, after each one, compares the window's visible frame with the
 * decor view's height. It calls the listener only when the judged keyboard state flips, so
 * repeated layouts with the keyboard open report once.
 */
package com.selnotor.cavalier.commonui.view.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, judged by how much of the window it covers.
 */
public class KeyboardDetector {

    public static void bind(Activity activity, ViewGroup root, final OnKeyboardStateChangedListener listener) {
        final View decor = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a keyboard already open at the first layout reports onKeyboardShow
            // once, while a closed one reports nothing.
            private boolean mShown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                // A keyboard covers more than a quarter of the window; smaller gaps are bars.
                boolean shown = decor.getHeight() - visible.bottom > decor.getHeight() / 4;
                // Example: with a decor 2000 px tall and a visible bottom at 1200, the gap of 800
                // exceeds 500, so the keyboard counts as shown; with the bottom at 1900 the gap is
                // only 100.
                if (shown != mShown) {
                    mShown = shown;
                    if (shown) {
                        listener.onKeyboardShow();
                    } else {
                        listener.onKeyboardHide();
                    }
                }
            }
        });
    }

    public interface OnKeyboardStateChangedListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
