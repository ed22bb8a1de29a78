/*
 * String constants for ARouter generated classes: the routes root package, class-name suffixes,
 * the separator and a log tag. Derived values follow by concatenation, so TAG is "ARouter::" and
 * SUFFIX_AUTOWIRED is "$$ARouter$$Autowired".
 */
package com.selnotor.common.utils;

public final class Consts {
    public static final String SDK_NAME = "ARouter";
    public static final String TAG = SDK_NAME + "::";

    public static final String ROUTE_ROOT_PAKCAGE = "com.alibaba.android.arouter.routes";

    public static final String SUFFIX_ROOT = "Root";
    public static final String SUFFIX_INTERCEPTORS = "Interceptors";
    public static final String SUFFIX_PROVIDERS = "Providers";

    public static final String SEPARATOR = "$$";

    public static final String DOT = ".";

    public static final String SUFFIX_AUTOWIRED = SEPARATOR + SDK_NAME + SEPARATOR + "Autowired";
}
