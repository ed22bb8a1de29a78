/*
 * Popup menu with a delete action and a modify action, shown centred above an anchor view on
 * behalf of one list position. show records the position, and each button passes it to the
 * OnButtonClickListener before dismissing the popup. The popup's size comes from measuring its
 * inflated layout. Any change to the layout's children, as in hideModifyButton, must therefore be
 * followed by remeasuring and resizing before show.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbevel.wenwen.R;

/**
 * Storage popup window
 *
 * @see {@link #StoragePopupWindow(Context)}
 */
public class StoragePopupWindow extends PopupWindow {

    private TextView tvDelete, tvModifyPhone;
    private LinearLayout root;
    /**
     * Set by each show call and reported by both buttons; it stays 0 until show has been called.
     */
    private int position;

    private OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void onDeleteButtonClick(int position);
        void onModifyButtonClick(int position);
    }

    /**
     * No-op implementation, so callers can override only the callback they need.
     */
    public static class OnButtonClickAdapter
            implements OnButtonClickListener {
        @Override
        public void onDeleteButtonClick(int position) { }

        @Override
        public void onModifyButtonClick(int position) { }
    }

    public StoragePopupWindow(Context context) {
        root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_storage, null);

        tvDelete = (TextView) root.findViewById(R.id.text_delete);
        tvModifyPhone = (TextView) root.findViewById(R.id.text_modify_phone);

        setContentView(root);

        // Measured once here, so the window size and the offsets computed in show all use the
        // content's natural size.
        root.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(root.getMeasuredWidth());
        this.setHeight(root.getMeasuredHeight());
        // 设置点击窗口外边窗口消失
        this.setOutsideTouchable(true);
        // 设置可获得焦点
        this.setFocusable(true);
        // 设置全透明背景色
        this.setBackgroundDrawable(new ColorDrawable());

        tvDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is optional; the popup is dismissed whether or not one is set.
                if (mListener != null)
                    mListener.onDeleteButtonClick(position);
                dismiss();
            }
        });

        tvModifyPhone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onModifyButtonClick(position);
                dismiss();
            }
        });

    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public void hideModifyButton() {
        // Dividers are switched off along with removing the button, then the root is remeasured so
        // the popup shrinks to fit the remaining delete button.
        root.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        root.removeView(tvModifyPhone);
        root.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(root.getMeasuredWidth());
        this.setHeight(root.getMeasuredHeight());
    }

    public void show(View anchor, int position) {
        // Offsets are relative to the anchor's bottom-left corner. For a 200x100 anchor and a
        // 120x60 popup, x = 100 - 60 = 40 centres the popup, and y = -(50 + 60) = -110 lifts it so
        // its bottom edge sits at the anchor's vertical middle.
        this.position = position;

        // 在控件上方显示
        this.showAsDropDown(
                anchor, // 要依附的控件
                anchor.getWidth() / 2 - root.getMeasuredWidth() / 2, // 相对依附控件X轴居中对齐
                -(anchor.getHeight() / 2 + root.getMeasuredHeight()) // 要减去依附控件一半的高度，否则将覆盖依附控件
        );
    }
}
