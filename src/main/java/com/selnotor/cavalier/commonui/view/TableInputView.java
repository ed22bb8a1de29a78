/*
 * Builds a table-style row from a label, an input field and a right arrow, inflated into this
 * RelativeLayout and set up once from XML attributes in the constructor. setTextNote and
 * setEditTextHint are public, and getText reads the typed value.
 */
package com.selnotor.cavalier.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotor.cavalier.commonui.R;

/**
 * 表格式输入框
 */
public class TableInputView extends RelativeLayout {
    private TextView mTv_text;
    private EditText mEt_input;
    private ImageView mIvArrow;

    public TableInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.table_input_view, this);
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableInputView);
        String textNote = typedArray.getString(R.styleable.TableInputView_textNote);
        setTextNote(textNote);
        String editTextHint = typedArray.getString(R.styleable.TableInputView_editTextHint);
        setEditTextHint(editTextHint);
        boolean editTextShow = typedArray.getBoolean(R.styleable.TableInputView_showEditText, false);
        // When the showEditText attribute is false or missing, the field keeps whatever visibility
        // the layout gives it. showRightArrow works the same way for the arrow.
        if (editTextShow) {
            mEt_input.setVisibility(VISIBLE);
        }
        boolean arrowShow = typedArray.getBoolean(R.styleable.TableInputView_showRightArrow, false);
        if (arrowShow) {
            mIvArrow.setVisibility(VISIBLE);
        }
        // When the attribute is absent, input is capped at 20 characters.
        int editTextLength = typedArray.getInt(R.styleable.TableInputView_inputEditTextLength, 20);
        setEditTextLength(editTextLength);
    }

    private void setEditTextLength(int length) {
        // A length of zero or less adds no length filter, so input is not capped. Whenever a
        // filter is applied, the label is also made visible.
        if (mEt_input != null && length > 0) {
            mTv_text.setVisibility(VISIBLE);
            // setFilters replaces any filters the field already had; for example, a value of 11
            // limits input to 11 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(length)};
            mEt_input.setFilters(filters);
        }
    }

    public String getText() {
        if (mEt_input != null) {
            return mEt_input.getText().toString();
        }
        // Returns an empty string, not null, if the field was not found in the inflated layout.
        return "";
    }

    private void initView() {
        mTv_text = (TextView) findViewById(R.id.tv_text);
        mEt_input = (EditText) findViewById(R.id.et_input);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);

    }

    public void setTextNote(String pTextNote) {
        // Empty or null text changes nothing, so the label keeps its earlier text and visibility.
        if (mTv_text != null && !TextUtils.isEmpty(pTextNote)) {
            mTv_text.setVisibility(VISIBLE);
            mTv_text.setText(pTextNote);
        }
    }

    public void setEditTextHint(String pEditTextHint) {
        // Besides setting the hint, a non-empty hint also makes the label visible.
        if (mEt_input != null && !TextUtils.isEmpty(pEditTextHint)) {
            mTv_text.setVisibility(VISIBLE);
            mEt_input.setHint(pEditTextHint);
        }
    }

}
