/*
 * Holds compile-time constants: a newline string, character sets and length limits for package,
 * waybill and area numbers, screen sizing figures, a PDA key code, and limits for search history
 * and suggestion timing.
 */
package com.galbevel.wenwen.common;

/**
 * 属性值
 */
public class Params {
    /** 换行符 */
    public static final String ENTER = "\n";

    /**
     * Named as a count of seconds; nothing here converts it.
     */
    public static final int HTTP_TIMEOUT_SECOND = 30;

    /** pda上面的OK键 keyCode */
    public static final int N2S_PDA_OK_KEYCODE = 96;

    /** 最小屏幕宽度 */
    public static final int MIN_SCREEN_WIDTH = 320;

    /** 设计图高 */
    public static final double DESIGN_HEIGHT = 667;

    /** 包裹号可接收的字符 */
    public static final String PACKAGE_NO_ACCEPTABLE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /** 包裹号可接收的字符 */
    public static final String PACKAGE_NO_ACCEPTABLE_CHARS_WITH_ENTER = PACKAGE_NO_ACCEPTABLE_CHARS
            + "\r\n";

    /** 扫描包裹或运单号多长触发搜索 */
    public static final int MIN_SEARCH_LENGTH = 8;

    /**
     * Area number length caps: 3 characters in shelf mode and 6 in number mode.
     */
    public static final int AREA_NUM_SHELF_MODE_MAX_LENGTH = 3;
    public static final int AREA_NUM_NUMBER_MODE_MAX_LENGTH = 6;


    /**
     * Together with MIN_WAYBILL_NO_LENGTH, this bounds waybill numbers to lengths from 8 to 21.
     */
    public static final int MAX_WAYBILL_NO_LENGTH = 21;

    public static final int MIN_WAYBILL_NO_LENGTH = 8;//运单最短8位

    public static final int SPECIAL_SHELF_LENGTH = 2;

    /**
     * Evaluates to 2000.
     */
    public static final int WAYBILL_NO_CHECK_INTERVAL = 2 * 1000;

    public static final int WAYBILL_NO_REAR_LENGTH = 4;

    /** 最多保存搜索记录 */
    public static final int MAX_SEARCH_HISTORY_COUNT = 10;

    /** 联想延迟 */
    public static final int ASSOCIATION_DELAY = 800;

    /** 联想手机号最少4位 */
    public static final int ASSOCIATION_PHONE_LENGTH = 4;
}
