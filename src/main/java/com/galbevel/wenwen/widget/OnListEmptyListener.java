/*
 * Callback told whether a list has turned empty or non-empty.
 */
package com.galbevel.wenwen.widget;

public interface OnListEmptyListener {

    /**
     * 空与非空切换时的监听器
     */
    void onListEmpty(boolean isEmpty);
}
