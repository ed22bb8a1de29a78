/*
 * An init entry point that takes a Context and does no work.
 */
package com.galbevel.wenwen;

import android.content.Context;

public class LeakcanaryIniter {
    public static void init(Context context) {
    }
}
