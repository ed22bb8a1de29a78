/*
 * Holds one static Application and one static Context, both null until other code assigns them.
 */
package com.selnotor.common.hotfix.util;

import android.app.Application;
import android.content.Context;

public class SampleApplicationContext {

    public static Application application = null;
    public static Context context = null;
}
