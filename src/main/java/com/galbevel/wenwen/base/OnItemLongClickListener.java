package com.galbevel.wenwen.base;

/**
 * recyclerView的item长按监听器
 */
public interface OnItemLongClickListener {
    /**
     * item被长按
     * @param position
     */
    void onItemLongClick(int position);
}
