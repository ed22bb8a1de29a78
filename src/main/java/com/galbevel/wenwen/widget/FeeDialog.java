/*
 * A dialog with two number fields for freight and payment that hands both texts to a listener on
 * confirm, then clears the fields and closes. The constructor builds the views through init, so
 * showData can fill the fields at any time after construction. The confirm button's enabled state
 * is driven by the InputChecker callback on the two fields.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.watcher.DoubleTextWatcher;

public class FeeDialog extends BaseDialog {

    private EditText mEditFreight;
    private EditText mEditPayment;

    private OnFeeFillCompleteListener mOnFeeFillCompleteListener;

    public FeeDialog(Context context, OnFeeFillCompleteListener listener) {
        super(context);
        mOnFeeFillCompleteListener = listener;
        // The listener is stored before init, and init must run here because mEditFreight and
        // mEditPayment stay null until it inflates the layout.
        init();
    }

    @Override
    public void onConfirmButtonClick() {
        // With no listener the confirm click does nothing at all: the dialog stays open and the
        // typed values are kept.
        if (mOnFeeFillCompleteListener != null) {
            mOnFeeFillCompleteListener.onFeeFillComplete(mEditFreight.getText().toString(), mEditPayment.getText().toString());
            // Clearing before dismiss means a reused instance opens blank unless showData is
            // called again.
            clearInput();
            dismiss();
        }
    }

    public void showData(String freight, String payment) {
        mEditFreight.setText(freight);
        mEditPayment.setText(payment);
    }

    private void init() {
        // Inflated with a null root because setView supplies the container.
        View fillView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_content_fee, null);

        mEditFreight = (EditText) fillView.findViewById(R.id.edit_freight);
        mEditPayment = (EditText) fillView.findViewById(R.id.edit_payment);

        mEditFreight.addTextChangedListener(new DoubleTextWatcher());
        mEditPayment.addTextChangedListener(new DoubleTextWatcher());

        setTitle(R.string.common_fee_dialog_title);
        setView(fillView);

        // Each report from the checker passes straight to setButtonEnabled, so confirm is enabled
        // only while the checker says all fields are filled.
        InputChecker.checkInput(new InputChecker.InputListener() {
            @Override
            public void allFieldInput(boolean allInput) {
                setButtonEnabled(allInput);
            }
        }, mEditFreight, mEditPayment);
    }

    private void clearInput() {
        mEditFreight.setText("");
        mEditPayment.setText("");
    }

    public interface OnFeeFillCompleteListener {
        void onFeeFillComplete(String freight, String payment);
    }
}
