/*
 * Binds AboutActivity's four TextView fields to their views by id after the base binding has run,
 * and nulls them again on unbind before releasing the base binding. findRequiredViewAsType fails
 * at bind time when a view is absent or has another type.
 */
package com.galbevel.wenwen.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no source view given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.text_app_version, "field 'mTextVersion'", TextView.class);
    target.mTextUpgradeStatus = Utils.findRequiredViewAsType(source, R.id.text_upgrade_status, "field 'mTextUpgradeStatus'", TextView.class);
    target.mTextCopyright = Utils.findRequiredViewAsType(source, R.id.text_copyright, "field 'mTextCopyright'", TextView.class);
    target.mTextUpgrade = Utils.findRequiredViewAsType(source, R.id.text_upgrade, "field 'mTextUpgrade'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextVersion = null;
    target.mTextUpgradeStatus = null;
    target.mTextCopyright = null;
    target.mTextUpgrade = null;

    super.unbind();
  }
}
