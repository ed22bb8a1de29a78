/*
 * Shows a wheel picker of strings inside a BaseDialog and, when the confirm button is pressed,
 * reports the picked index to a listener and by default dismisses itself. Static show helpers
 * build and display a dialog in one call, converting objects or a title resource as needed.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.galbevel.wenwen.R;

import java.util.List;

public class WheelSelectDialog extends BaseDialog {

  private NumberPickerView mWheelView;
  private boolean mAutoDismiss = true;
  private OnItemSelectedListener mOnItemSelectedListener;

  public interface OnItemSelectedListener {
    /**
     * 选择回调
     * @param index 最终选择的索引
     */
    void onItemSelected(int index);
  }

  public static void show(Context context, Object[] content, boolean cancelable,
      String title, OnItemSelectedListener listener) {
    int size = content.length;
    String[] stringArray = new String[size];
    for (int i = 0; i < size; i++) {
      // Each element's toString is shown, so a null element throws here; for content {1, 2} the
      // wheel shows "1" and "2".
      stringArray[i] = content[i].toString();
    }
    show(context, stringArray, cancelable, title, listener);
  }

  public static void show(Context context, String[] content, boolean cancelable,
      String title, OnItemSelectedListener listener) {
    WheelSelectDialog dialog = new WheelSelectDialog(context, content, cancelable, listener);
    dialog.setTitle(title);
    dialog.show();
  }

  public static void show(Context context, String[] content, boolean cancelable,
      @StringRes int titleRes, OnItemSelectedListener listener) {
    show(context, content, cancelable, context.getString(titleRes), listener);
  }

  public WheelSelectDialog(Context context, String[] content, boolean cancelable,
      OnItemSelectedListener listener) {
    super(context);
    // init calls setCancelable(false), so the cancelable argument has to be applied after it to
    // take effect.
    init(content);
    mOnItemSelectedListener = listener;
    setCancelable(cancelable);
  }

  public WheelSelectDialog(Context context, List<String> content, boolean cancelable,
      OnItemSelectedListener listener) {
    // The list is copied into a new String array, in list order, before the main constructor runs.
    this(context, content.toArray(new String[0]), cancelable, listener);
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    mOnItemSelectedListener = listener;
  }

  public void updateData(String[] content) {
    mWheelView.refreshByNewDisplayedValues(content);
  }

  /**
   * 设置点击确定时，对话框是否自动关闭，默认开启
   */
  public void setAutoDismiss(boolean autoDismiss) {
    mAutoDismiss = autoDismiss;
  }

  private void init(String[] content) {
    mWheelView = (NumberPickerView) LayoutInflater.from(getContext())
        .inflate(R.layout.dialog_content_wheel_view, null);
    mWheelView.setDisplayedValues(content, true);
    setView(mWheelView);
    setCancelable(false);
  }

  @Override public void onConfirmButtonClick() {
    if (mOnItemSelectedListener != null) {
      // Reports the picker's index relative to its raw displayed values, so the caller can look it
      // up in the array it passed in.
      mOnItemSelectedListener.onItemSelected(mWheelView.getPickedIndexRelativeToRaw());
    }
    // With setAutoDismiss(false) the dialog stays open after confirm, and the listener must
    // dismiss it.
    if (mAutoDismiss) dismiss();
  }
}
