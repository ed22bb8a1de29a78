/*
 * Combines an EditText and a scan ImageView inflated from a layout. The scan button is hidden on
 * devices without a camera, and the background and padding come from XML attributes. Input filters
 * set through setDigits, setInputLength and addFilter are kept in one list, and each call
 * reapplies the whole list to the EditText. The button's position is tracked so that hiding the
 * button gives the text field a right margin instead.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.common.utils.CameraUtil;
import com.galbevel.wenwen.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanEditText extends RelativeLayout {

    public enum ScanButtonPosition {
        LEFT,
        RIGHT
    }

    /**
     * Resolved once when the class loads, through the application instance, which must exist
     * before the first ScanEditText is created.
     */
    private static final int DEFAULT_EDIT_BACKGROUND_COLOR = ContextCompat.getColor(MyApplication.getInstance().getApplication(), R.color.colorValue_f0);
    private static final int DEFAULT_EDIT_PADDING = ScreenUtil.dp2px(10);

    private ImageView mScanButton;
    private EditText mEdit;
    private List<InputFilter> mInputFilters;
    /**
     * hideScanButton reads this to decide whether the EditText needs a right margin.
     */
    private ScanButtonPosition mScanButtonPosition = ScanButtonPosition.RIGHT;

    public ScanEditText(Context context) {
        this(context, null);
    }

    public ScanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        //加载布局文件
        LayoutInflater.from(context).inflate(R.layout.scan_edit, this);

        //获取控件的引用
        mEdit = (EditText) findViewById(R.id.edit);
        mScanButton = (ImageView) findViewById(R.id.image_scan);

        //没有照相功能的设备，隐藏扫码按钮
        if (!CameraUtil.hasCamera(context)) {
            // This runs before the attributes are read, so with the default right position the
            // EditText gets its 10dp right margin here.
            hideScanButton();
        }

        //获取并设置自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScanEditText);
        int editBackground = typedArray.getColor(R.styleable.ScanEditText_scanEditBackground, DEFAULT_EDIT_BACKGROUND_COLOR);
        int editPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.ScanEditText_scanEditPadding, DEFAULT_EDIT_PADDING);
        // The same attribute is read twice with different defaults. If it is set, both sides get
        // its value; if it is absent, the left is 10dp and the right 0.
        int editPaddingRight = typedArray.getDimensionPixelSize(R.styleable.ScanEditText_scanEditPadding, 0);
        setBackgroundColor(editBackground);
        setPadding(editPaddingLeft, 0, editPaddingRight, 0);
        //清理资源
        typedArray.recycle();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    public void setHint(String str) {
        mEdit.setHint(str);
    }

    public void setText(String str) {
        mEdit.setText(str);
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    public void setOnScanButtonClickListener(View.OnClickListener listener) {
        mScanButton.setOnClickListener(listener);
    }

    /**
     * Only a change to LEFT does anything: the button is pinned to the parent's left, and the
     * EditText is placed to its right with a 10dp right margin.
     */
    public void setScanButtonPosition(ScanButtonPosition positon) {
        if (positon != mScanButtonPosition) {
            if (positon == ScanButtonPosition.LEFT) {
                RelativeLayout.LayoutParams lp = generaLayoutParams(mScanButton.getLayoutParams());
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mScanButton.setLayoutParams(lp);

                lp = generaLayoutParams(mEdit.getLayoutParams());
                lp.addRule(RelativeLayout.RIGHT_OF, mScanButton.getId());
                lp.rightMargin = ScreenUtil.dp2px(10);
                mEdit.setLayoutParams(lp);
            }
        }
    }

    /**
     * Only width and height are copied, so rules and margins from the inflated layout are dropped
     * and must be added again by the caller.
     */
    private RelativeLayout.LayoutParams generaLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params.width, params.height);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        mEdit.addTextChangedListener(textWatcher);
    }

    public void hideScanButton() {
        if (mScanButton.getVisibility() == View.VISIBLE) {
            //如果原本拥有扫码按钮，则将其隐藏
            //如果扫码按钮在右侧，需要给EditText右侧增加外边距
            if (mScanButtonPosition == ScanButtonPosition.RIGHT) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) mEdit.getLayoutParams();
                layoutParams.rightMargin = ScreenUtil.dp2px(10);
            }
            mScanButton.setVisibility(View.GONE);
        }
    }

    public void showScanButton() {
        MarginLayoutParams layoutParams = (MarginLayoutParams) mEdit.getLayoutParams();
        // The margin is reset unconditionally, which undoes the one hideScanButton may have added.
        layoutParams.rightMargin = 0;
        mScanButton.setVisibility(View.VISIBLE);
    }

    public void setDigits(String acceptChars) {
        // A null or empty string is ignored, and the current filters stay in place.
        if (!TextUtils.isEmpty(acceptChars)) {
            createInputFiltersIfNeed();
            //移除之前添加的DigitsKeyListener
            //此处保证只有一个DigitsKeyListener
            for (int i = 0; i < mInputFilters.size(); i++) {
                if (mInputFilters.get(i) instanceof DigitsKeyListener) {
                    mInputFilters.remove(i);
                }
            }
            mInputFilters.add(DigitsKeyListener.getInstance(acceptChars));
            // setFilters replaces every filter on the EditText, including any from its XML, with
            // the list's contents in order.
            mEdit.setFilters(mInputFilters.toArray(new InputFilter[0]));
        }
    }

    public void setInputLength(int maxLength) {
        // A zero or negative length is ignored.
        if (maxLength > 0) {
            createInputFiltersIfNeed();
            for (int i = 0; i < mInputFilters.size(); i++) {
                if (mInputFilters.get(i) instanceof InputFilter.LengthFilter) {
                    mInputFilters.remove(i);
                }
            }
            // Any earlier LengthFilter is removed first, so setInputLength(11) followed by
            // setInputLength(8) caps input at 8 characters.
            mInputFilters.add(new InputFilter.LengthFilter(maxLength));
            mEdit.setFilters(mInputFilters.toArray(new InputFilter[0]));
        }
    }

    /**
     * There is no duplicate check here: adding the same kind of filter twice keeps both, and all
     * run in insertion order.
     */
    public void addFilter(InputFilter inputFilter) {
        createInputFiltersIfNeed();
        mInputFilters.add(inputFilter);
        mEdit.setFilters(mInputFilters.toArray(new InputFilter[0]));
    }

    public EditText getEdit() {
        return mEdit;
    }

    public ImageView getScanButton() {
        return mScanButton;
    }

    private void createInputFiltersIfNeed() {
        // The list stays null until the first filter call, so filters the EditText already has are
        // left alone until then.
        if (mInputFilters == null) {
            mInputFilters = new ArrayList<>();
        }
    }

}
