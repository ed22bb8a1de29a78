/*
 * Binds the change-password screen's three ClearEditText fields and its button to a
 * ModifyPwdActivity, and sends debounced button clicks to confirm. The button view is kept so that
 * unbind can remove its listener after clearing the fields. unbind may run only once.
 */
package com.galbevel.wenwen.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity_ViewBinding;
import com.xiaoguy.commonui.view.ClearEditText;

public class ModifyPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyPwdActivity target;

  private View btnView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Searches the window's whole decor view for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEditOldPwd = Utils.findRequiredViewAsType(source, R.id.edit_old_pwd, "field 'mEditOldPwd'", ClearEditText.class);
    target.mEditNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'mEditNewPwd'", ClearEditText.class);
    target.mEditConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_confirm_new_pwd, "field 'mEditConfirmNewPwd'", ClearEditText.class);
    // findRequiredView fails with the quoted description if R.id.btn is missing; castView then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'confirm'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind call fails here rather than acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditOldPwd = null;
    target.mEditNewPwd = null;
    target.mEditConfirmNewPwd = null;
    target.mBtn = null;

    btnView.setOnClickListener(null);
    btnView = null;

    super.unbind();
  }
}
