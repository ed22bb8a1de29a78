/*
 * Each edit is tried on a copy of the whole text, and returning null accepts it. With maxValue 100
 * and decimalCount 2, typing "4" after "12.3" gives "12.34" and is kept; typing "5" next gives
 * "12.345" and is refused.
 */
package com.selnotor.cavalier.commonui.text;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Keeps a field a decimal number no greater than a maximum, with at most the given number of
 * digits after the dot. An edit that would break this is refused.
 */
public class DecimalNumberFilter implements InputFilter {

    private final int mMaxValue;
    private final Pattern mPattern;

    public DecimalNumberFilter(int maxValue, int decimalCount) {
        mMaxValue = maxValue;
        // At least one digit must come before the dot, so ".5" is refused, while a trailing dot as
        // in "5." passes.
        mPattern = Pattern.compile("\\d+(\\.\\d{0," + decimalCount + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        // Empty text is always accepted, so the field can be cleared.
        if (result.isEmpty() || mPattern.matcher(result).matches() && Double.parseDouble(result) <= mMaxValue) {
            return null;
        }
        // Keeps the replaced part of dest, i.e. the text stays as it was.
        return dest.subSequence(dstart, dend);
    }
}
