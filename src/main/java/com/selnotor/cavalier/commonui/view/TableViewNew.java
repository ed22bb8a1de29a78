/*
 * Row-style compound view that inflates a fixed layout into itself and fills an optional left icon
 * and title, a middle text or editable field, a right title or arrow, a head image and an on/off
 * toggle image. The constructor reads the styled attributes and pushes each one through the same
 * public setters that callers use later. Most setters act only on non-empty text, a non-zero
 * resource id or a colour other than -1, and they only ever make views visible, so passing empty
 * values never hides or clears anything. A head icon hides the right title and turns later
 * right-title calls into no-ops.
 */
package com.selnotor.cavalier.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotor.cavalier.commonui.R;

public class TableViewNew extends RelativeLayout {

    private ImageView iv_left_icon;
    private TextView tv_left_title;
    private TextView tv_middle_title;
    private EditText mEt_middle_title;
    private TextView tv_right_title;
    private ImageView iv_right_icon;
    private ImageView mImageHead;
    private View table_root;
    private boolean mShowRightArrowIcon;

    private Drawable mHeadIconDrawable;

    /**
     * Fixed at construction from the attributes; setToggleIcon can only switch between these two
     * ids and cannot change them.
     */
    private final boolean mShowRightToggleIcon;
    private final int mCloseToggleIcon;
    private final int mOpenToggleIcon;
    private boolean isToggle;
    private ImageView iv_right_toggle;

    public TableViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root puts the layout's children inside this RelativeLayout,
        // so findView and every setter below must come after this call.
        LayoutInflater.from(context).inflate(R.layout.table_view, this);
        findView();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableView);
        setLeftTitle(typedArray.getString(R.styleable.TableView_leftTitle));
        setMiddleTitle(typedArray.getString(R.styleable.TableView_middleTitle));
        setMiddleEditTextTitle(typedArray.getString(R.styleable.TableView_middleEditTextTitle));
        setMiddleEditTextHint(typedArray.getString(R.styleable.TableView_middleEditTextHintTitle));
        setRightTitle(typedArray.getString(R.styleable.TableView_rightTitle));
        setLeftIcon(typedArray.getResourceId(R.styleable.TableView_leftIcon, 0));

        // -1 is the "attribute absent" default that the colour setters skip; an explicit colour
        // whose int value is also -1 (opaque white) is skipped in the same way.
        setLeftTitleColor(typedArray.getColor(R.styleable.TableView_leftTitleColor, -1));
        setRightTitleColor(typedArray.getColor(R.styleable.TableView_rightTitleColor, -1));
        setMiddleTitleColor(typedArray.getColor(R.styleable.TableView_middleTitleColor, -1));

        mShowRightArrowIcon = typedArray.getBoolean(R.styleable.TableView_showRightArrowIcon, false);
        // setRightIcon depends on mShowRightArrowIcon, so it is applied after reading it
        setRightIcon(typedArray.getResourceId(R.styleable.TableView_rightIcon, 0));

        // A missing open or close attribute yields 0, which setRightToggleIcon ignores, so the
        // toggle keeps whatever image it already shows.
        mCloseToggleIcon = typedArray.getResourceId(R.styleable.TableView_showRightToggleCloseIcon, 0);

        mOpenToggleIcon = typedArray.getResourceId(R.styleable.TableView_showRightToggleOpenIcon, 0);
        // Makes the arrow visible even when no rightIcon resource was given, so the image from the
        // layout is shown.
        if (mShowRightArrowIcon) {
            iv_right_icon.setVisibility(View.VISIBLE);
        }
        mShowRightToggleIcon = typedArray.getBoolean(R.styleable.TableView_showRightToggle, false);
        // The toggle starts in the closed image, matching isToggle's initial false.
        if (mShowRightToggleIcon) {
            setRightToggleIcon(mCloseToggleIcon);
            iv_right_toggle.setVisibility(View.VISIBLE);
        }

        //添加头像功能
        mHeadIconDrawable = typedArray.getDrawable(R.styleable.TableView_headIcon);
        // setRightTitle already ran before this drawable was read, so any right title text was set
        // and is now hidden, and later setRightTitle calls do nothing.
        if (mHeadIconDrawable != null) {
            mImageHead.setVisibility(VISIBLE);
            mImageHead.setImageDrawable(mHeadIconDrawable);
            tv_right_title.setVisibility(GONE);
        }

        // The TypedArray is recycled only after every attribute is read; no attribute can be read
        // from it after this.
        typedArray.recycle();
    }

    public void setToggleListener(OnClickListener listener) {
        iv_right_toggle.setOnClickListener(listener);
    }

    public void setTableViewBg(@ColorInt int color) {
        table_root.setBackgroundColor(color);
    }


    /**
     * Both the showRightToggle attribute and a non-zero id are required; for example,
     * setToggleIcon(true) with no open icon leaves the previous image in place.
     */
    private void setRightToggleIcon(@DrawableRes int resId) {
        if (iv_right_toggle != null && mShowRightToggleIcon && resId != 0) {
            iv_right_toggle.setVisibility(View.VISIBLE);
            iv_right_toggle.setImageResource(resId);
        }
    }


    private void setMiddleTitleColor(int color) {
        if (-1 != color) {
            tv_middle_title.setTextColor(color);
        }
    }

    /**
     * Each id must exist in the layout or the field stays null; most setters check for null before
     * use.
     */
    private void findView() {
        iv_left_icon = (ImageView) findViewById(R.id.iv_left_icon);
        iv_right_icon = (ImageView) findViewById(R.id.iv_right_icon);
        iv_right_toggle = (ImageView) findViewById(R.id.iv_toggle);
        tv_left_title = (TextView) findViewById(R.id.tv_left_title);
        tv_right_title = (TextView) findViewById(R.id.tv_right_title);
        tv_middle_title = (TextView) findViewById(R.id.tv_middle_title);
        mImageHead = (ImageView) findViewById(R.id.image_head);
        table_root = findViewById(R.id.table_root);
        mEt_middle_title = (EditText) findViewById(R.id.et_edittext_title);
    }

    /**
     * An id of 0 is ignored, and the icon is revealed only once a real image has been set.
     */
    public void setLeftIcon(@DrawableRes int resId) {
        if (iv_left_icon != null && resId != 0) {
            iv_left_icon.setImageResource(resId);
            iv_left_icon.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftTitle(String title) {
        if (!TextUtils.isEmpty(title) && tv_left_title != null) {
            tv_left_title.setText(title);
            tv_left_title.setVisibility(View.VISIBLE);
        }
    }

    public void setMiddleTitle(String title) {
        if (tv_middle_title != null) {
            if (!TextUtils.isEmpty(title)) {
                tv_middle_title.setText(title);
                tv_middle_title.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reveals the middle title even when its text is empty.
     */
    public void setMiddleTitleVisable() {
        if (tv_middle_title != null) {
            tv_middle_title.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns an empty string rather than null when the view is missing.
     */
    public String getMiddleTitle() {
        return tv_middle_title != null ? tv_middle_title.getText().toString() : "";
    }

    public void setMiddleEditTextTitle(String title) {
        if (mEt_middle_title != null) {
            if (!TextUtils.isEmpty(title)) {
                mEt_middle_title.setText(title);
                mEt_middle_title.setVisibility(View.VISIBLE);
            }
        }
    }

    public String getMiddleEditTextTitle() {
        return mEt_middle_title != null ? mEt_middle_title.getText().toString() : "";
    }

    /**
     * Restricts the editable field to numeric input; this class has no call that restores the
     * earlier input type.
     */
    public void setInputType() {
        if (mEt_middle_title != null) {
            mEt_middle_title.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * A hint alone also reveals the edit field, so either the text attribute or the hint attribute
     * makes it visible.
     */
    public void setMiddleEditTextHint(String title) {
        if (mEt_middle_title != null) {
            if (!TextUtils.isEmpty(title)) {
                mEt_middle_title.setHint(title);
                mEt_middle_title.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setLeftTitleColor(@ColorInt int color) {
        if (-1 != color) {
            tv_left_title.setTextColor(color);
        }
    }

    public void setRightTitleColor(@ColorInt int color) {
        if (-1 != color) {
            tv_right_title.setTextColor(color);
        }
    }

    /**
     * Has an effect only if showRightArrowIcon was true in the XML; otherwise resId is ignored.
     */
    public void setRightIcon(@DrawableRes int resId) {
        if (iv_right_icon != null) {
            if (mShowRightArrowIcon && resId != 0) {
                iv_right_icon.setImageResource(resId);
                iv_right_icon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignored once a head icon drawable was supplied, because the head image takes the right
     * title's place.
     */
    public void setRightTitle(String title) {
        if (!TextUtils.isEmpty(title) && tv_right_title != null) {
            if (mHeadIconDrawable == null) {
                tv_right_title.setText(title);
                tv_right_title.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns null here when the view is missing, unlike the middle-title getters, which return
     * "".
     */
    public String getRightTitle() {
        return tv_right_title != null ? tv_right_title.getText().toString() : null;
    }



    /**
     * Only the root's enabled state changes; the child views keep their own enabled state.
     */
    public void setTableViewEnable(boolean enable) {
       if(table_root!=null) {
           table_root.setEnabled(enable);
       }
    }


    /**
     * The flag is stored even when the image cannot change, so getToggle always reports the last
     * requested state.
     */
    public void setToggleIcon(boolean isToggle) {
        this.isToggle = isToggle;
        if (isToggle) {
            setRightToggleIcon(mOpenToggleIcon);
        } else {
            setRightToggleIcon(mCloseToggleIcon);
        }
    }

    public boolean getToggle() {
        return isToggle;
    }

    /**
     * A disabled view does not pass clicks to the listener set through setToggleListener.
     */
    public void setToggleEnable(boolean enable) {
        iv_right_toggle.setEnabled(enable);
    }

}
