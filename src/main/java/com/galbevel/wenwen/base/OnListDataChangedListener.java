/*
 * Callback that receives the new item count after a list changes size.
 */
package com.galbevel.wenwen.base;

public interface OnListDataChangedListener {

    void onListItemCountChanged(int count);
}
