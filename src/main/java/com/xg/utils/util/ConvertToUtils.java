/*
 * Parses numbers leniently and never throws on bad text.
 */
package com.xg.utils.util;

public class ConvertToUtils {

    /**
     * 0 for null or text that is not a number.
     */
    public static double toDouble(String value) {
        try {
            // Accepts whatever Double.parseDouble does, such as " 2.5 " with spaces around it or
            // "1e3".
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
