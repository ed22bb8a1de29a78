/*
 * Both checks compare neighbouring characters in one pass. Both return true for an empty or
 * one-character string, and both throw on null.
 */
package com.xg.utils.util;

/**
 * Checks for easily guessed digit codes.
 */
public class PayPwdUtils {

    /**
     * True when every digit is the same, e.g. "111111".
     */
    public static boolean pwdRepeat(String pwd) {
        // Compares each character with the first and stops at the first difference.
        for (int i = 1; i < pwd.length(); i++) {
            if (pwd.charAt(i) != pwd.charAt(0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the digits rise or fall by one, e.g. "123456" or "654321".
     */
    public static boolean pwdContinuation(String pwd) {
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < pwd.length(); i++) {
            // A step is the difference between character codes. For example, in "1232" the steps
            // are 1, 1 and -1: up is cleared at the last step and down at the first, so the result
            // is false.
            int step = pwd.charAt(i) - pwd.charAt(i - 1);
            up &= step == 1;
            down &= step == -1;
        }
        return up || down;
    }
}
