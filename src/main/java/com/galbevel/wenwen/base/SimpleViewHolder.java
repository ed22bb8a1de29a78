/*
 * Looks up a row's root and its left and right labels once in the constructor, so adapters can set
 * them directly; a missing id leaves that field null.
 */
package com.galbevel.wenwen.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbevel.wenwen.R;

/**
 * 用于简单列表项的ViewHolder
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public TextView tvLeftLabel;
    public TextView tvRightLabel;

    public SimpleViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        tvLeftLabel = (TextView) itemView.findViewById(R.id.text_label_left);
        tvRightLabel = (TextView) itemView.findViewById(R.id.text_label_right);
    }
}
