/*
 * Callback that receives whether a list has become empty.
 */
package com.galbevel.wenwen.interfaces;

/**
 * 列表为空的监听事件
 */
public interface OnListEmptyListener {
    void onListEmpty(boolean isEmpty);
}
