/*
 * Shows short or long messages through two lazily created, reused Toast instances held in static
 * fields: a centred one with a custom text layout, and a top-anchored one stretched to the screen
 * width that shows a success or error icon and colours. Each show call rewrites the text, duration
 * and, for the wide one, colours and icon on the existing instance before calling show. A new
 * message therefore replaces the previous one instead of queueing. init must run first with the
 * application context, since every toast is built from mContext and the string resource overloads
 * read from it.
 */
package com.galbevel.wenwen.widget;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.ScreenUtil;

import java.lang.reflect.Field;

/**
 * Toast 辅助类，使用Toast时，先调用init方法初始化
 * 使用自定义的Toast进行显示
 */
public class ToastUtil {

  /**
   * Held statically for the life of the process, which is why only an Application context is
   * accepted.
   */
  private static Context mContext;
  private static Toast mToast;
  private static TextView mMsgText;

  private static Toast mFullScreenWidthToast;
  private static TextView mFullScreenMsgText;
  private static View mView;

  /**
   * 使用Toast前先调用此方法初始化
   *
   * @param context 应用的Context实例
   */
  public static void init(Context context) {
    // Only the first call stores a context; later calls are ignored whatever they pass, and a
    // non-Application argument on the first call throws.
    if (mContext == null) {
      if (context instanceof Application) {
        mContext = context;
      } else {
        throw new IllegalArgumentException("Only application context accept");
      }
    }
  }

  /**
   * 显示Toast
   */
  public static void showToast(String msg) {
    prepareToast(msg, Toast.LENGTH_SHORT).show();
  }

  public static void showToast(@StringRes int resId) {
    showToast(mContext.getString(resId));
  }

  /**
   * 显示长时间的Toast
   */
  public static void showToastLong(String msg) {
    prepareToast(msg, Toast.LENGTH_LONG).show();
  }

  public static void showToastLong(@StringRes int resId) {
    showToastLong(mContext.getString(resId));
  }

  /**
   * 自定义布局的Toast
   */
  private static Toast prepareToast(String msg, int length) {
    // Created on first use only; the text given to makeText is replaced by the custom layout set
    // through setView.
    if (mToast == null) {
      mToast = Toast.makeText(mContext, msg, length);
      View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_toast, null);
      mMsgText = (TextView) layout.findViewById(R.id.text);
      mMsgText.setText(msg);
      mMsgText.setGravity(Gravity.CENTER_HORIZONTAL);
      mToast.setView(layout);
      mToast.setGravity(Gravity.CENTER, 0, 0);
    }
    mMsgText.setText(msg);
    mToast.setDuration(length);
    return mToast;
  }

  /**
   * 显示满屏的错误toast
   */
  public static void showFullScreenWidthToastError(String msg) {
    prepareFullScreenWidthToast(msg, Toast.LENGTH_SHORT, false, Color.parseColor("#ff4e08"),
        Color.parseColor("#fff2ef")).show();
  }

  /**
   * 显示满屏的成功toast
   */
  public static void showFullScreenWidthToastSuccess(String msg) {
    prepareFullScreenWidthToast(msg, Toast.LENGTH_SHORT, true, Color.parseColor("#09bd26"),
        Color.parseColor("#f3ffef")).show();
  }

  /**
   * 准备Toast (横向撑满屏幕)
   *
   * @param msg 显示消息
   */
  private static Toast prepareFullScreenWidthToast(String msg, int duration, boolean success,
      @ColorInt int txtColor, @ColorInt int backgrdColor) {
    if (mFullScreenWidthToast == null) {
      mFullScreenWidthToast = Toast.makeText(mContext, msg, duration);
      mView = LayoutInflater.from(mContext).inflate(R.layout.layout_toast, null);
      mView.setPadding(0, 0, 0, 0);
      mFullScreenMsgText = (TextView) mView.findViewById(R.id.text);
      mFullScreenMsgText.setTextSize(16);
      mFullScreenMsgText.setCompoundDrawablePadding(ScreenUtil.dp2px(10));
      mFullScreenMsgText.setGravity(Gravity.CENTER_HORIZONTAL);
      mFullScreenWidthToast.setView(mView);
      // Anchored to the top with a 45 dp vertical offset, unlike the centred normal toast.
      mFullScreenWidthToast.setGravity(Gravity.TOP, 0, ScreenUtil.dp2px(45));

      //make toast fullScreen width
      makeToastFullScreenWidth(mFullScreenWidthToast);
    }

    mFullScreenMsgText.setText(msg);
    mFullScreenMsgText.setTextColor(txtColor);
    // The icon and both colours are set on every call because success and error messages share
    // this one instance.
    int rsIconId = success ? R.drawable.icon_toast_ok : R.drawable.icon_toast_err;
    mFullScreenMsgText.setCompoundDrawablesWithIntrinsicBounds(rsIconId, 0, 0, 0);
    mView.setBackgroundColor(backgrdColor);
    mFullScreenWidthToast.setDuration(duration);
    return mFullScreenWidthToast;
  }

  /**
   * 设置Toast横向拉升撑满屏幕
   */
  private static void makeToastFullScreenWidth(Toast toast) {
    try {
      // Reads the toast's mTN field and its mParams object by reflection, then sets the window
      // layout to full width and 45 dp high; if any step throws, the exception is printed and the
      // toast keeps its default size.
      Field mTN = Toast.class.getDeclaredField("mTN");
      mTN.setAccessible(true);
      Object mTNObj = mTN.get(toast);
      Field mParams = mTNObj.getClass().getDeclaredField("mParams");
      mParams.setAccessible(true);
      ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) mParams.get(mTNObj);
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      params.height = ScreenUtil.dp2px(45);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void cancelToast() {
    // Cancels both instances, since either may be showing.
    if (mToast != null) mToast.cancel();
    if (mFullScreenWidthToast != null) mFullScreenWidthToast.cancel();
  }
}
