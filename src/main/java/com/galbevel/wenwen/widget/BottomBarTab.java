/*
 * Built in code rather than inflated: the constructor stacks an ImageView over a centred TextView.
 * setSelected swaps the icon resource and the title colour as well as setting the view's own
 * selected flag.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevel.wenwen.R;

/**
 * One tab of {@link BottomBar}: an icon over a title, both following the selected state.
 */
public class BottomBarTab extends LinearLayout {

    private final int mIconUnselected;
    private final int mIconSelected;
    private final ImageView mIcon;
    private final TextView mTitle;

    public BottomBarTab(Context context, @DrawableRes int iconUnselected, @DrawableRes int iconSelected, @StringRes int title) {
        super(context);
        mIconUnselected = iconUnselected;
        mIconSelected = iconSelected;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        addView(mIcon);
        mTitle = new TextView(context);
        mTitle.setText(title);
        // The size is taken in scaled pixels.
        mTitle.setTextSize(11);
        mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mTitle);
        // Must come after mIcon and mTitle are created, because setSelected uses both. It gives
        // the tab its unselected look.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super keeps isSelected() in step with the icon and colour that BottomBar
        // switches through this override.
        super.setSelected(selected);
        mIcon.setImageResource(selected ? mIconSelected : mIconUnselected);
        mTitle.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.colorValue_9c));
    }
}
