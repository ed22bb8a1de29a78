/*
 * Binds ExpiredWaybillRetreatActivity's RecyclerView and SwipeRefreshLayout fields to the views
 * with ids recycler_expired and swipe_expired. It looks them up under the window's decor view, or
 * under a given root view. unbind() clears the target reference and nulls both fields. Calling it
 * a second time throws IllegalStateException.
 */
package com.galbevel.wenwen.retreat;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity_ViewBinding;

public class ExpiredWaybillRetreatActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExpiredWaybillRetreatActivity target;

  @UiThread
  public ExpiredWaybillRetreatActivity_ViewBinding(ExpiredWaybillRetreatActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpiredWaybillRetreatActivity_ViewBinding(ExpiredWaybillRetreatActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_expired, "field 'mRecycler'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_expired, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExpiredWaybillRetreatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSwipe = null;

    super.unbind();
  }
}
