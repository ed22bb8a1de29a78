/*
 * Account input row that inflates input_account_view into itself, styles the note and phone-number
 * views from XML attributes, and switches visibility as the user types. findView attaches the text
 * watcher, so it is active from construction. When the phone field has any text, the delete icon
 * shows and the note hides; when the field is empty, the two swap back. Each styling setter is
 * private and runs only from the constructor, where -1 from the TypedArray means the attribute is
 * absent.
 */
package com.selnotor.cavalier.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotor.cavalier.commonui.R;

public class InputAccountView extends RelativeLayout {
    private TextView        mPhoneNote;
    private ImageView       mPhoneNumDelece;
    private AutoCompleteTextView mPhoneNum;

    public InputAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before findView, because findView looks the child views up by id.
        LayoutInflater.from(context).inflate(R.layout.input_account_view, this);
        findView();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputAccountView);
        setTextNote(ta.getString(R.styleable.InputAccountView_textAccountNote));
        // getColor falls back to -1 when textNoteColor is unset, and setTextNoteColor then skips
        // the call.
        setTextNoteColor(ta.getColor(R.styleable.InputAccountView_textNoteColor, -1));
        // getDimensionPixelSize falls back to -1 when the attribute is unset, and the setter then
        // leaves the layout's size alone.
        setTextNoteSize(ta.getDimensionPixelSize(R.styleable.InputAccountView_textNoteSize, -1));
        setTextPhoneSize(ta.getDimensionPixelSize(R.styleable.InputAccountView_textPhoneSize, -1));
        setTextPhoneColor(ta.getColor(R.styleable.InputAccountView_textPhoneColor, -1));
        ta.recycle();
    }

    private void setTextPhoneColor(@ColorInt int num_color) {
        if (num_color != -1) {
            mPhoneNum.setTextColor(num_color);
        }
    }

    private void setTextPhoneSize(@Dimension int textPhoneSize) {
        if (textPhoneSize != -1)
        {
            // The size is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX keeps
            // it from being scaled again. For example, 16sp with scaledDensity 3 arrives as 48 and
            // is applied as 48px.
            mPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPhoneSize);
        }
    }

    private void setTextNoteSize(@Dimension int textNoteSize) {
        if (textNoteSize != -1)
        {
            mPhoneNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, textNoteSize);
        }
    }

    private void setTextNoteColor(@ColorInt int color) {
        if (color != -1)
        {
            mPhoneNote.setTextColor(color);
        }
    }

    private void setTextNote(String textAccountNote) {
        if (!TextUtils.isEmpty(textAccountNote) && mPhoneNote != null)
        {
            mPhoneNote.setText(textAccountNote);
        }
    }

    private void findView() {
        mPhoneNote = (TextView) findViewById(R.id.phone_note);
        mPhoneNumDelece = (ImageView) findViewById(R.id.phone_num_delete);
        mPhoneNum = (AutoCompleteTextView) findViewById(R.id.phone_num);
        // Field initializers run before the constructor body, so mPhoneTextWatcher is already
        // assigned when this line runs.
        mPhoneNum.addTextChangedListener(mPhoneTextWatcher);
    }

    /**
     * The anonymous watcher reads the enclosing view's fields, so it works only after findView has
     * set them.
     */
    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is read from mPhoneNum rather than from s, but both refer to the same
            // field's content.
            String phoneNum = mPhoneNum.getText().toString();
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11 )// TODO: 正则匹配手机号码
            {

            }

            // 有输入时显示删除按钮并隐藏提示，否则相反
            if (!TextUtils.isEmpty(phoneNum))
            {
                mPhoneNumDelece.setVisibility(VISIBLE);
                mPhoneNote.setVisibility(GONE);
            } else
            {
                mPhoneNumDelece.setVisibility(GONE);
                mPhoneNote.setVisibility(VISIBLE);
            }
        }
    };

}
