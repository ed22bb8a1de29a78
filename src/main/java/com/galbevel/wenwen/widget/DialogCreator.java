/*
 * Static shortcuts for showing a WenwenAlertDialog. Every overload ends in the first one, which
 * sets the message as the dialog's title text, attaches the positive and negative actions, applies
 * cancelable and shows the dialog at once. The other overloads only resolve a string resource,
 * default cancelable to true or pass null as the negative action.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * Dialog 创建工具类
 */

public class DialogCreator {

    private DialogCreator() {

    }

    public static void showAlertDialog(Context context, String msg, boolean cancelable, WenwenAlertDialog.OnActionListener positiveAction, WenwenAlertDialog.OnActionListener negativeAction) {
        WenwenAlertDialog dialog = new WenwenAlertDialog(context)
                .setTitleText(msg)
                .setPositiveAction(positiveAction)
                .setNegativeAction(negativeAction);
        // setCancelable returns void, so it cannot join the chain above.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Resource variants resolve the id with context.getString and then follow the same path as the
     * String variant.
     */
    public static void showAlertDialog(Context context, @StringRes int msg, boolean cancelable, WenwenAlertDialog.OnActionListener positiveAction, WenwenAlertDialog.OnActionListener negativeAction) {
        showAlertDialog(context, context.getString(msg), cancelable, positiveAction, negativeAction);
    }

    public static void showAlertDialog(Context context, String msg, WenwenAlertDialog.OnActionListener positiveAction, WenwenAlertDialog.OnActionListener negativeAction) {
        // Omitting cancelable makes the dialog cancelable, so the back key closes it.
        showAlertDialog(context, msg, true, positiveAction, negativeAction);
    }

    public static void showAlertDialog(Context context, @StringRes int msg, WenwenAlertDialog.OnActionListener positiveAction, WenwenAlertDialog.OnActionListener negativeAction) {
        showAlertDialog(context, context.getString(msg), positiveAction, negativeAction);
    }


    public static void showAlertDialog(Context context, String msg, boolean cancelable, WenwenAlertDialog.OnActionListener listener) {
        // Single-listener variants pass null as the negative action, and WenwenAlertDialog decides
        // how a null action is shown.
        showAlertDialog(context, msg, cancelable, listener, null);
    }

    public static void showAlertDialog(Context context, @StringRes int msg, boolean cancelable, WenwenAlertDialog.OnActionListener listener) {
        showAlertDialog(context, context.getString(msg), cancelable, listener);
    }

    public static void showAlertDialog(Context context, String msg, WenwenAlertDialog.OnActionListener listener) {
        showAlertDialog(context, msg, true, listener);
    }


    public static void showAlertDialog(Context context, @StringRes int msg, WenwenAlertDialog.OnActionListener listener) {
        showAlertDialog(context, context.getString(msg), listener);
    }

}
