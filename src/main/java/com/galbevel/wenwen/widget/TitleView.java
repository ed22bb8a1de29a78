/*
 * Builds a title bar from an inflated layout holding a left text button, a scan-enabled input box,
 * a centred title and a right text button, and shows either the input box or the title depending
 * on a TitleMode. The constructor wires the three clickable views to this view's onClick, which
 * turns the clicked view id into one of the OnButtonClickListener codes. Setters for text, hint,
 * colour and image act directly on the held child views. The visibility helpers only touch a view
 * when its state actually changes.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbevel.wenwen.R;

/**
 * @name TitleView
 * @descrip 自定义标题，根据模式有三种不同的显示样式
 * <li/>
 * <ol>
 * MODE_INPUT: 默认模式，左边TextView - 输入框 - 右边TextView<br/>
 * MODE_TITLE: 左边TextView - 标题 - 右边TextView<br/>
 * MODE_NONE: 隐藏整个标题栏
 * </ol>
 */
public class TitleView extends FrameLayout implements View.OnClickListener {
  /**
   * Read by setHint and getEditText to decide whether the input box is in use; starts as
   * MODE_INPUT, which the constructor applies through setTitleMode.
   */
  TitleMode mTitleMode = TitleMode.MODE_INPUT;

  ScanEditText mEditPackageNo;
  TextView mTextTitle, mTextRight, mTextLeft;

  private OnButtonClickListener mOnButtonClickListener;

  public TitleView(Context context) {
    this(context, null);
  }

  public TitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflating with this view as the root attaches the layout's children directly, so the
    // findViewById calls below can resolve them.
    LayoutInflater.from(context).inflate(R.layout.title_view, this);
    mTextLeft = (TextView) findViewById(R.id.text_left);
    mEditPackageNo = (ScanEditText) findViewById(R.id.scanEdit);
    mTextTitle = (TextView) findViewById(R.id.text_title);
    mTextRight = (TextView) findViewById(R.id.text_right);

    mTextLeft.setOnClickListener(this);
    // The scan button inside the input box, not the box itself, is the click target; onClick
    // reports BUTTON_SCAN only when the clicked view has the id image_scan.
    mEditPackageNo.getScanButton().setOnClickListener(this);
    mTextRight.setOnClickListener(this);

    mEditPackageNo.setBackgroundResource(R.drawable.shape_bg_search_edit);
    mEditPackageNo.setScanButtonPosition(ScanEditText.ScanButtonPosition.LEFT);
    setTitleMode(mTitleMode);
    // Runs after inflation so the left text view already carries the compound drawables set in the
    // layout.
    tintImage(mTextLeft);
  }

  public void setOnButtonClickListener(OnButtonClickListener listener) {
    mOnButtonClickListener = listener;
  }

  public void setTitleText(@StringRes int resId) {
    // A value of -1 means no title and leaves the current text unchanged.
    if (resId == -1) return;
    mTextTitle.setText(resId);
  }

  public void setTitleText(CharSequence text) {
    mTextTitle.setText(text);
  }

  public void setTitleMode(@NonNull TitleMode mode) {
    if (mode == null) return;
    // Showing the bar first lets a switch from MODE_NONE back to a visible mode undo the GONE set
    // in the else branch.
    if (mode != TitleMode.MODE_NONE) setVisible(this);
    if (mode == TitleMode.MODE_INPUT) {
      setVisible(mEditPackageNo);
      setGone(mTextTitle);
    } else if (mode == TitleMode.MODE_TITLE) {
      setGone(mEditPackageNo);
      setVisible(mTextTitle);
    } else {
      // MODE_NONE hides this whole view and leaves the children's visibilities as they were.
      setVisibility(GONE);
    }
  }

  public void setHint(String hint) {
    // Outside MODE_INPUT the hint is dropped without any effect.
    if (mTitleMode == TitleMode.MODE_INPUT) mEditPackageNo.setHint(hint);
  }

  public void setHint(@StringRes int resId) {
    setHint(getContext().getString(resId));
  }

  public ScanEditText getScanEditText() {
    return mEditPackageNo;
  }

  public EditText getEditText() {
    // Returns null unless mTitleMode is MODE_INPUT, so callers must check before using the result.
    return mTitleMode == TitleMode.MODE_INPUT ? mEditPackageNo.getEdit() : null;
  }

  public void hideLeftButton() {
    setGone(mTextLeft);
  }

  public void hideScanButton() {
    mEditPackageNo.hideScanButton();
  }

  public TextView getRightTextView() {
    return mTextRight;
  }

  public void setLeftText(String text) {
    mTextLeft.setText(text);
  }

  public void setLeftText(@StringRes int resId) {
    setLeftText(getContext().getString(resId));
  }

  public void setRightText(String text) {
    // Null or empty text leaves the right button unchanged, and hidden if it was hidden; non-empty
    // text makes it visible before setting the text.
    if (!TextUtils.isEmpty(text)) {
      setVisible(mTextRight);
      mTextRight.setText(text);
    }
  }

  public void setRightText(@StringRes int resId) {
    if (resId == -1) return;
    setRightText(getContext().getString(resId));
  }

  public void setRightTextColor(@ColorRes int color) {
    mTextRight.setTextColor(ContextCompat.getColor(getContext(), color));
  }

  public void setRightImage(Drawable drawable) {
    // A null drawable is ignored rather than clearing the existing right image.
    if (drawable != null)
      mTextRight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
  }

  public void setRightImage(@DrawableRes int resId) {
    setRightImage(ContextCompat.getDrawable(getContext(), resId));
  }

  @Override public void onClick(View view) {
    // With no listener set, clicks on all three buttons do nothing.
    if (mOnButtonClickListener != null) {
      switch (view.getId()) {
        case R.id.text_left:
          mOnButtonClickListener.onButtonClick(OnButtonClickListener.BUTTON_BACK);
          break;
        case R.id.image_scan:
          mOnButtonClickListener.onButtonClick(OnButtonClickListener.BUTTON_SCAN);
          break;
        case R.id.text_right:
          mOnButtonClickListener.onButtonClick(OnButtonClickListener.BUTTON_RIGHT);
          break;
        default:
          break;
      }
    }
  }

  /**
   * 给TextView左边的图片着色
   */
  private void tintImage(TextView textView) {
    // Index 0 of getCompoundDrawables is the left drawable; the top, right and bottom drawables
    // become null when it is set back below.
    Drawable drawable = textView.getCompoundDrawables()[0];
    drawable = tint(drawable);
    // setCompoundDrawables keeps the drawable's existing bounds instead of applying intrinsic
    // bounds.
    textView.setCompoundDrawables(drawable, null, null, null);
    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.cv_33));
  }

  /**
   * 图片着色
   */
  private Drawable tint(Drawable drawable) {
    // Wrapping through DrawableCompat lets the tint list apply on older platform versions too.
    Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
    ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), R.color.cv_33);
    DrawableCompat.setTintList(wrappedDrawable, colorStateList);
    return wrappedDrawable;
  }

  private void setVisible(View view) {
    if (view != null && view.getVisibility() != VISIBLE) view.setVisibility(VISIBLE);
  }

  private void setGone(View view) {
    if (view != null && view.getVisibility() == VISIBLE) view.setVisibility(GONE);
  }

  public enum TitleMode {
    // 使用输入框模式
    MODE_INPUT,
    // 纯文字标题模式
    MODE_TITLE,
    // 隐藏整个标题栏
    MODE_NONE
  }

  public interface OnButtonClickListener {
    /**
     * onClick passes one of these three distinct codes to onButtonClick to say which button was
     * pressed.
     */
    int BUTTON_BACK = 129;
    int BUTTON_RIGHT = 481;
    int BUTTON_SCAN = 537;

    void onButtonClick(int button);
  }
}
