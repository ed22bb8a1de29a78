/*
 * Formats a long fen amount as yuan with two decimals, for example 250 becomes "￥2.50" or "2.50".
 */
package com.galbevel.wenwen.util;

import android.support.annotation.NonNull;

import java.util.Locale;

public class PriceUtils {

    @NonNull
    public static String formatPrice(long priceInFen, boolean needCurrencySign) {
        String format = needCurrencySign ? "\uFFE5%.2f" : "%.2f";
        return String.format(Locale.CHINA, format, (double) priceInFen / 100);
    }

    private PriceUtils() {

    }
}
