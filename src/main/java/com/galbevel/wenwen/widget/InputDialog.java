/*
 * Shows a dialog with no title bar that the back key cannot close, asking for a code in one
 * EditText. The submit button is enabled only while the field holds at least minInputLength
 * characters. Its text goes to the OnCloseListener without closing the dialog, so the listener
 * decides when to dismiss. Cancel clears the field and dismisses, and the keyboard opens shortly
 * after showing and hides after dismissal.
 */
package com.galbevel.wenwen.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;

public class InputDialog extends Dialog implements View.OnClickListener {

    private View submitTxt,cancelTxt;
    private EditText contentTxt;
    private OnCloseListener listener;

    /**
     * Defaults to 6: with five characters submit stays disabled, and with six it is enabled. A new
     * value takes effect on the next text change, because the checker reads this field each time.
     */
    private int minInputLength = 6;

    public InputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_code);
        setCancelable(false);
        initView();
    }

    public void setListener(OnCloseListener listener){
        this.listener=listener;
    }

    private void initView(){
        contentTxt = (EditText) findViewById(R.id.etInputCode);
        submitTxt = findViewById(R.id.sure);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        InputChecker.checkInput(hasInput -> submitTxt.setEnabled(hasInput && contentTxt.getText().length() >= minInputLength),contentTxt);
        // Created on the thread that builds the dialog and shared by the show and dismiss
        // callbacks, each of which delays its keyboard call by 100 ms.
        Handler handler = new Handler();
        setOnShowListener(dialog -> handler.postDelayed(() -> SystemSettingsUtil.showKeyboard(contentTxt),100));
        setOnDismissListener(dialogInterface -> {
            handler.postDelayed(() -> SystemSettingsUtil.hideKeyboard(contentTxt), 100);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                clearInput();
                dismiss();
                new Handler().postDelayed(() -> SystemSettingsUtil.hideKeyboard(contentTxt), 200);
                break;
            case R.id.sure:
                if (listener!=null){
                    // The dialog stays open and the text is not cleared, so the listener must
                    // dismiss it.
                    listener.onClick(InputDialog.this,contentTxt.getText().toString());
                }
                break;
        }
    }

    public void clearInput(){
        contentTxt.setText("");
    }

    public EditText getEditText(){
        return contentTxt;
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView)findViewById(R.id.title)).setText(title);
    }

    public void setMinInputLength(int length) {
        this.minInputLength = length;
    }

    public interface OnCloseListener{
        void onClick(Dialog dialog, String inputCode);
    }
}
