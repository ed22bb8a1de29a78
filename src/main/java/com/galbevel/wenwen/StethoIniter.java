/*
 * An init entry point that does no work, and an interceptor getter that returns null.
 */
package com.galbevel.wenwen;

import android.content.Context;

import okhttp3.Interceptor;

public class StethoIniter {
    public static void init(Context context) {
    }

    public static Interceptor getInterptor() {
        return null;
    }
}
