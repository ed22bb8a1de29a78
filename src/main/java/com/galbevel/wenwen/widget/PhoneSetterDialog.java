/*
 * Dialog for changing a phone number. It opens with the old number filled in and checks the entry
 * when confirm is pressed. A new, different number is then handed to the listener and the dialog
 * closes. The entry must pass a length check, then a validity check the user may override, then a
 * comparison with the old number.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.InputCheckUtil;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.common.utils.UIHelper;

public class PhoneSetterDialog extends BaseDialog {

    private String mOriginNumber;
    private EditText mEditPhone;

    private OnConfirmListener mListener;

    /**
     * number must not be null, since init reads its length to place the cursor.
     */
    public PhoneSetterDialog(Context context, String number, OnConfirmListener listener) {
        super(context);
        this.mOriginNumber = number;
        this.mListener = listener;
        init();
    }

    public static void show(Context context, String number, OnConfirmListener listener) {
        PhoneSetterDialog dialog = new PhoneSetterDialog(context, number, listener);
        dialog.show();
    }

    @Override
    public void onConfirmButtonClick() {
        String input = UIHelper.getInput(mEditPhone);

        // An entry of fewer than 11 characters only shows a toast, and the dialog stays open.
        if (input.length() < 11) {
            ToastUtil.showToast(R.string.alert_mobile_phone_limit);
        } else if (!InputCheckUtil.isValidPhone(input)) {
            // An entry of 11 or more characters that fails validation asks the user: the first
            // callback goes on with it anyway, the second clears the field.
            DialogCreator.showAlertDialog(getContext(), R.string.alert_phone_invalid, () -> {
                checkOrigin(input);
            }, () -> {
                mEditPhone.setText("");
            });
        } else {
            checkOrigin(input);
        }
    }

    private void checkOrigin(String input) {
        if (input.equals(mOriginNumber)) {
            ToastUtil.showToast("和原号码相同");
        } else if (mListener != null) {
            mListener.onConfirm(input);
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after dismissal means the same instance shows an empty field if shown again,
        // not the old number.
        mEditPhone.setText("");
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_content_phone_setter, null);
        mEditPhone = (EditText) view.findViewById(R.id.edit_phone);
        mEditPhone.setText(mOriginNumber);
        mEditPhone.setSelection(mOriginNumber.length());
        SystemSettingsUtil.enabledSoftKeyboard(mEditPhone);
        InputChecker.checkInput(is -> setButtonEnabled(is), mEditPhone);
        setTitle(R.string.modify_phone_number);
        setView(view);
    }

    public interface OnConfirmListener {

        /**
         * 点击确定时的回调方法
         * @param newNumber 重新设置的号码
         */
        void onConfirm(String newNumber);
    }
}
