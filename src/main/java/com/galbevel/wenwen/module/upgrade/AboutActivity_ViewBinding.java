/*
 * Binds four TextViews of AboutActivity by id and releases them again. The constructors look each
 * view up under a root view and assign it to the matching activity field. unbind sets those
 * fields, and its own target, back to null.
 */
package com.galbevel.wenwen.module.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is missing or the view is not a TextView.
    target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.text_app_version, "field 'mTextVersion'", TextView.class);
    target.mTextCopyright = Utils.findRequiredViewAsType(source, R.id.text_copyright, "field 'mTextCopyright'", TextView.class);
    target.mTextUpgrade = Utils.findRequiredViewAsType(source, R.id.text_upgrade, "field 'mTextUpgrade'", TextView.class);
    target.mTextUpgradeStatus = Utils.findRequiredViewAsType(source, R.id.text_upgrade_status, "field 'mTextUpgradeStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextVersion = null;
    target.mTextCopyright = null;
    target.mTextUpgrade = null;
    target.mTextUpgradeStatus = null;
  }
}
