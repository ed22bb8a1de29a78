package com.torberex.carplatelpr.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dp2Px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
