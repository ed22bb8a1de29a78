/*
 * Binds the title, message, cancel and confirm views of a WenwenAlertDialog by id into its fields,
 * and clears those fields again on unbind.
 */
package com.galbevel.wenwen.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;

public class WenwenAlertDialog_ViewBinding implements Unbinder {
  private WenwenAlertDialog target;

  @UiThread
  public WenwenAlertDialog_ViewBinding(WenwenAlertDialog target) {
    // Without an explicit source view, the lookups search the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WenwenAlertDialog_ViewBinding(WenwenAlertDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the field in
    // the message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'mTextMsg'", TextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WenwenAlertDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextMsg = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
  }
}
