package com.selnotor.cavalier.commonui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class NoteContentEditText extends AppCompatEditText
{
    /**
     * It starts at 0, so there is no restriction until setSelectionAction is called.
     */
    private int mSelection;

    public NoteContentEditText(Context context)
    {
        super(context);
    }

    public NoteContentEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public NoteContentEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // 光标不能移动到 mSelection 之前
    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
        // A start before the limit moves the cursor to the limit, which collapses any selected
        // range there.
        if (selStart < mSelection)
        {
            // setSelection calls back into this method; the second call passes because selStart
            // then equals mSelection. Text shorter than mSelection puts the cursor at its end, and
            // setting it there again changes nothing and calls back no more.
            setSelection(Math.min(mSelection, length()));
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    public void setSelectionAction(int mSelection)
    {
        this.mSelection = mSelection;
    }
}
