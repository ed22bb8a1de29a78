/*
 * Base view contract that adds full-screen-width success toasts, from a string resource or from
 * text, and error toasts from text only.
 */
package com.galbevel.wenwen.interfaces;

import android.support.annotation.StringRes;

import com.xg.core.base.mvp.MvpView;

public interface PdaMvpView extends MvpView {

    void showFullScreenWidthToastSuccess(@StringRes int msgId);

    void showFullScreenWidthToastSuccess(String msg);

    void showFullScreenWidthToastError(String msg);

}
