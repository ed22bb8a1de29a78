/*
 * EditText that can resize only its hint through the text_size_hint attribute, and that can set
 * text with the cursor moved to its end.
 */
package com.selnotor.cavalier.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import com.selnotor.cavalier.commonui.R;

public class NormalEditText extends AppCompatEditText
{

    /**
     * This constructor reads no attributes, so it never applies a hint size.
     */
    public NormalEditText(Context context)
    {
        super(context);
    }

    public NormalEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NormalEditText);
        setTextSizeHint(ta.getDimensionPixelSize(R.styleable.NormalEditText_text_size_hint,-1));
        ta.recycle();
    }


    private void setTextSizeHint(int hintTextSize)
    {
        if (-1 != hintTextSize)
        {
            // getHint already returns the hint that super() read from XML, so this step has to run
            // after the super constructor.
            SpannableString ss = new SpannableString(getHint());
            // dip is false, so the size is in pixels, matching getDimensionPixelSize. For example,
            // 14sp at scaledDensity 2 gives a 28px hint while typed text keeps its own size.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(hintTextSize,false);
            ss.setSpan(ass,0,ss.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The span covers the whole hint, from 0 to its length.
            setHint(new SpannedString(ss));
        }
    }

    /**
     *
     * @param charSequence 设置文字后，对焦到文字的尾部
     */
    public void setNormalText(CharSequence charSequence)
    {
        setText(charSequence);
        // The check reads the text after setText, so null or empty input skips setSelection. Input
        // "abc" puts the cursor at 3.
        if (!TextUtils.isEmpty(getText()))
        {
            setSelection(getText().length());
        }
    }
}
