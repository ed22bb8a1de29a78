/*
 * Tab label made of a text and a small bubble image, inflated from layout_tab into this
 * FrameLayout. Only a Context constructor exists, so it is created in code rather than from XML.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevel.wenwen.R;

/**
 * 带小红点的文本
 */

public class BubbleText extends FrameLayout {

    private TextView mText;
    private ImageView mImageBubble;

    public BubbleText(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_tab, this);
        mText = (TextView) findViewById(R.id.text);
        mImageBubble = (ImageView) findViewById(R.id.image_bubble);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void showBubble(boolean show) {
        if (show) {
            mImageBubble.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden bubble takes no space.
            mImageBubble.setVisibility(GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection only switches the text color between colorPrimary and colorText. super is not
        // called, so the view's own selected state is left unchanged.
        if (selected) {
            mText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            mText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
        }
    }

}
