/*
 * Holds the label and value text views for one mission detail row and fills them from an
 * ItemModel, resolving color resource ids through the context given at construction.
 */
package com.galbevel.wenwen.mission;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.wenwen.R;

public class MissionDetailViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_key)
    TextView mTvKey;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    private Context mContext;

    public MissionDetailViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        ButterKnife.bind(this, itemView);
    }

    public void render(ItemModel model) {
        if (model != null) {
            mTvKey.setText(model.key);
            mTvValue.setText(model.value);
            // A color id of 0 leaves the current text color in place. On a recycled holder, that
            // color may come from the row it showed before.
            if (model.valueColor != 0) {
                mTvValue.setTextColor(ContextCompat.getColor(mContext, model.valueColor));
            }
            if (model.keyColor != 0) {
                mTvKey.setTextColor(ContextCompat.getColor(mContext, model.keyColor));
            }
        }
    }
}
