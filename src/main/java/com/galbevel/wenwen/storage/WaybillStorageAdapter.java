/*
 * Shows StorageWaybill items as rows with a phone, an area number and a pay icon, and writes phone
 * edits made in a row back to that item. Each phone change is then reported to the registered
 * listener with the row's adapter position. convert rebinds a row each time it is shown: it fills
 * the text, replaces the row's text watcher with one bound to the new item, and stores that
 * watcher in the EditText's tag.
 */
package com.galbevel.wenwen.storage;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.data.StorageWaybill;

import java.util.List;

public class WaybillStorageAdapter extends BaseAdapter<StorageWaybill> {
    public interface OnStorageWaybillChangedListener {
        void onStorageWaybillChanged(StorageWaybill storageWaybill, int pos);
    }

    /**
     * True only while convert sets row text. At that point the EditText still carries the previous
     * item's watcher, which would otherwise copy the new phone into the old item.
     */
    private boolean mInTextWatcher;
    private OnStorageWaybillChangedListener mListener;

    public WaybillStorageAdapter(List<StorageWaybill> data) {
        super(R.layout.item_express_storage, data);
    }

    public void setOnStorageWaybillChangedListener(OnStorageWaybillChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StorageWaybill item) {
        mInTextWatcher = true;
        helper.setText(R.id.text_phone, item.realmGet$receiverPhone())
                .setText(R.id.text_area_no, item.realmGet$areaNum());
        mInTextWatcher = false;

        TextView iconPay = helper.getView(R.id.text_icon_pay);
        // The icon shows when either fee is non-zero. For example, payFreight 0 and payment 5
        // shows it, while both 0 hides it.
        if (item.realmGet$payFreight() == 0 && item.realmGet$payment() == 0) {
            iconPay.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable d = ContextCompat.getDrawable(mContext, R.drawable.icon_pay);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size or it would draw with empty bounds.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            iconPay.setCompoundDrawables(d, null, null, null);
        }

        // The same text_phone ID filled above is used as an EditText here, so the user can edit
        // the phone in place.
        EditText editText = helper.getView(R.id.text_phone);
        // A recycled view still carries the watcher of the item it showed before
        Object oldWatcher = editText.getTag(R.id.text_phone);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignores the change made by convert itself, so only user edits reach the item and
                // the listener.
                if (!mInTextWatcher) {
                    item.realmSet$receiverPhone(s.toString());
                    if (mListener != null) {
                        // getAdapterPosition gives the row's current position and can be -1 for a
                        // detached row. modifyWaybill ignores positions outside the list.
                        mListener.onStorageWaybillChanged(item, helper.getAdapterPosition());
                    }
                }
            }
        };
        editText.addTextChangedListener(watcher);
        // The tag holds the watcher so the next convert of this recycled view can remove it.
        editText.setTag(R.id.text_phone, watcher);
    }
}
