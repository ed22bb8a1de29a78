/*
 * A dialog holding one NumberPickerView wheel of strings. On confirm it reports the picked index
 * to the listener, if one is set, and then dismisses. The static show helpers build, title and
 * show the dialog in one call. The Object[] overload turns each item into text with toString
 * first.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.galbevel.wenwen.R;

import java.util.List;

public class NewWheelSelectDialog extends BaseDialog {

    private NumberPickerView mWheelView;

    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public static void show(Context context, Object[] items, boolean cancelable, String title, OnItemSelectedListener listener) {
        // Every element's toString is called, so a null element throws a NullPointerException.
        String[] tempItems = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            tempItems[i] = items[i].toString();
        }
        NewWheelSelectDialog.show(context, tempItems, cancelable, title, listener);
    }

    public static void show(Context context, String[] items, boolean cancelable, String title, OnItemSelectedListener listener) {
        NewWheelSelectDialog dialog = new NewWheelSelectDialog(context, items, cancelable, listener);
        dialog.setTitle(title);
        dialog.show();
    }

    public static void show(Context context, String[] items, boolean cancelable, @StringRes int titleResId, OnItemSelectedListener listener) {
        NewWheelSelectDialog dialog = new NewWheelSelectDialog(context, items, cancelable, listener);
        dialog.setTitle(context.getString(titleResId));
        dialog.show();
    }

    /**
     * init runs first and calls setCancelable(false); the setCancelable call after it overrides
     * that with the caller's choice.
     */
    public NewWheelSelectDialog(Context context, List<String> items, boolean cancelable, OnItemSelectedListener listener) {
        super(context);
        init(items);
        mOnItemSelectedListener = listener;
        setCancelable(cancelable);
    }

    public NewWheelSelectDialog(Context context, String[] items, boolean cancelable, OnItemSelectedListener listener) {
        super(context);
        init(items);
        mOnItemSelectedListener = listener;
        setCancelable(cancelable);
    }

    /**
     * No listener is set here, so confirm only dismisses unless setOnItemSelectedListener is
     * called.
     */
    public NewWheelSelectDialog(Context context, String[] items, boolean cancelable) {
        super(context);
        init(items);
        setCancelable(cancelable);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    private void init(List<String> items) {
        mWheelView = (NumberPickerView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_content_wheel_view, null);
        // The list is copied to an array because the picker takes a String array.
        mWheelView.setDisplayedValues(items.toArray(new String[0]), true);
        setView(mWheelView);
        setCancelable(false);
    }

    private void init(String[] items) {
        mWheelView = (NumberPickerView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_content_wheel_view, null);
        mWheelView.setDisplayedValues(items, true);
        setView(mWheelView);
        setCancelable(false);
    }

    @Override
    public void onConfirmButtonClick() {
        if (mOnItemSelectedListener != null)
            mOnItemSelectedListener.onItemSelected(mWheelView.getPickedIndexRelativeToRaw());
        // Dismisses whether or not a listener is set.
        dismiss();
    }
}
