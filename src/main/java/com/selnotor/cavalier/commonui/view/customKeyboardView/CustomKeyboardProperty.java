/*
 * Carries optional text size, background drawable id and text colour for a custom keyboard view,
 * with setters that return this so calls can be chained. Every value starts at -1, which marks it
 * as not set.
 */
package com.selnotor.cavalier.commonui.view.customKeyboardView;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * @note 设置CustomKeyboardView的属性
 */

public class CustomKeyboardProperty {

    private int textSize;

    @DrawableRes
    private int backgroundDrawableResId;

    @ColorInt
    private int textColor;

    {
        // Runs before any constructor body, so a fresh instance reports -1 for all three values
        // until a setter changes them.
        textSize = -1;
        backgroundDrawableResId = -1;
        textColor = -1;
    }

    public int getTextSize() {
        return textSize;
    }

    public CustomKeyboardProperty setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getBackgroundDrawableResId() {
        return backgroundDrawableResId;
    }

    public CustomKeyboardProperty setBackgroundDrawableResId(int backgroundDrawableResId) {
        this.backgroundDrawableResId = backgroundDrawableResId;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public CustomKeyboardProperty setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }
}
