/*
 * Shows a title-less, white-backed dialog holding the OCR instruction layout, sized to the full
 * screen width and the full screen height once shown; the title bar button closes it.
 */
package com.galbevel.wenwen.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.ScreenUtil;

public class OCRInstructionDialog extends Dialog {

    public OCRInstructionDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ocr_instruction);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        TitleView titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitleMode(TitleView.TitleMode.MODE_TITLE);
        titleView.setTitleText(R.string.instruction);
        // The button index passed in is ignored, so any title button dismisses the dialog.
        titleView.setOnButtonClickListener(which -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), so the size is set on the already-shown window each time
        // the dialog is shown.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ScreenUtil.getScreenHeight());
    }
}
