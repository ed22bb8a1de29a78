/*
 * A dialog that collects a sender's name, phone and address and hands the three raw strings to a
 * listener on confirm. Whether the button is enabled follows the allFieldInput callback that
 * InputChecker gives for the three fields.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;

public class SenderInfoSettingDialog extends BaseDialog {

  private OnSetSenderInfoCompleteListener mListener;

  private EditText mEditSenderName;
  private EditText mEditSenderPhone;
  private EditText mEditSenderAddress;

  /**
   * The fields are inflated and wired in the constructor, so the dialog can be reused after
   * clearInput instead of being rebuilt.
   */
  public SenderInfoSettingDialog(Context context, OnSetSenderInfoCompleteListener listener) {
    super(context);
    mListener = listener;
    init();
  }

  private void init() {
    Context context = getContext();
    View contentView = LayoutInflater.from(context)
        .inflate(R.layout.dialog_content_sender_info, null);
    mEditSenderName = (EditText) contentView.findViewById(R.id.edit_sender_name);
    mEditSenderPhone = (EditText) contentView.findViewById(R.id.edit_sender_phone);
    mEditSenderAddress = (EditText) contentView.findViewById(R.id.edit_sender_address);

    setTitle(R.string.sender_info);
    setView(contentView);
    // One listener instance is shared by the name and address fields; the phone field gets the
    // soft-keyboard setup instead.
    final View.OnFocusChangeListener senderFocusChangeListener = new FocusChangedListener();
    mEditSenderName.setOnFocusChangeListener(senderFocusChangeListener);
    mEditSenderAddress.setOnFocusChangeListener(senderFocusChangeListener);
    SystemSettingsUtil.enabledSoftKeyboard(mEditSenderPhone);
    InputChecker.checkInput(new InputChecker.InputListener() {
      @Override
      public void allFieldInput(boolean allInput) {
        setButtonEnabled(allInput);
      }
    }, mEditSenderName, mEditSenderPhone, mEditSenderAddress);
  }

  @Override
  public void onConfirmButtonClick() {
    if (mListener != null) {
      String name = mEditSenderName.getText().toString();
      String phone = mEditSenderPhone.getText().toString();
      String address = mEditSenderAddress.getText().toString();
      mListener.onSetInfoComplete(name, phone, address);
    }
  }

  /**
   * Empties all three fields and moves focus back to the name field, ready for new entry.
   */
  public void clearInput() {
    mEditSenderName.setText("");
    mEditSenderPhone.setText("");
    mEditSenderAddress.setText("");
    firstEditTextRequestFocus();
  }

  private void firstEditTextRequestFocus() {
    mEditSenderName.requestFocus();
  }

  public interface OnSetSenderInfoCompleteListener {
    void onSetInfoComplete(String senderName, String senderPhone, String senderAddress);
  }
}
