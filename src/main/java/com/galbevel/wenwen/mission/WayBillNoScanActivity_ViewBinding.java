/*
 * Binds WayBillNoScanActivity's two @BindView fields to the views with ids tv_no and
 * edit_scan_result. It looks them up under the window's decor view, or under a given root view.
 * unbind() nulls both fields, and a second unbind() throws IllegalStateException.
 */
package com.galbevel.wenwen.mission;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity_ViewBinding;

public class WayBillNoScanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WayBillNoScanActivity target;

  @UiThread
  public WayBillNoScanActivity_ViewBinding(WayBillNoScanActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WayBillNoScanActivity_ViewBinding(WayBillNoScanActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type.
    target.mTvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'mTvNo'", TextView.class);
    target.mEditScanResult = Utils.findRequiredViewAsType(source, R.id.edit_scan_result, "field 'mEditScanResult'", EditText.class);
  }

  @Override
  public void unbind() {
    WayBillNoScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNo = null;
    target.mEditScanResult = null;

    super.unbind();
  }
}
