package com.galbevel.wenwen.interfaces;

/**
 * 处理用户返回事件
 */
public interface FragmentBackHandler {
    /**
     * 返回true，表示已经处理了返回事件
     * 返回false表示Activity自身会去处理返回事件
     *
     * @return 是否已处理返回事件
     */
    boolean onBackPressed();
}
