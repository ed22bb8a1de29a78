/*
 * Input filter that stops text reaching the set length on a non-whitespace character, and rejects
 * a lone whitespace typed into an empty field.
 */
package com.galbevel.wenwen.common.watcher;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * @description : 输入空格输入到达最大长度的时候，如果空格不是最后一个字符，就过滤掉最后一个
 */
public class TailCharOnlyWhitespaceFilter implements InputFilter {
    private int mMax;

    public TailCharOnlyWhitespaceFilter(int maxLength) {
        mMax = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int length = source.length();
        if (length > 0) {
            // With mMax 10, dest holding 8 characters and "ab" typed, 8+2 equals 10 and the filter
            // keeps only "a". Returning null accepts the input unchanged.
            if (dest.length() - (dend - dstart) + length == mMax && !Character.isWhitespace(source.charAt(length - 1))) {
                return source.subSequence(start, end - 1);
            } else if (dest.length() == 0 && source.length() == 1 && Character.isWhitespace(source.charAt(0))) {
                return "";
            }
        }
        return null;
    }
}
