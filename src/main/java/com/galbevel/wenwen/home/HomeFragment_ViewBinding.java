/*
 * Connects HomeFragment to its inflated layout. The constructor looks up the seven view fields and
 * attaches debounced click listeners that call the fragment's seven shortcut methods, and unbind
 * undoes all of it. The clickable views are kept in fields only so that unbind can detach their
 * listeners. The constructor must run before the fragment touches any bound field, and unbind may
 * be called at most once per instance.
 */
package com.galbevel.wenwen.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment_ViewBinding;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeFragment target;

  private View layoutSearchView;
  private View indexDeliveryView;
  private View indexNewHandoverView;
  private View indexLanshouView;
  private View indexRetreatView;
  private View indexSignView;
  private View indexCollectView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // The base binding runs first, so whatever it binds is in place before this class adds its
    // own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type. A layout edit that drops one of these views therefore fails here, not later as a null
    // field.
    target.mTvStorage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'mTvStorage'", TextView.class);
    target.mTvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'mTvDelivery'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvNewArrived = Utils.findRequiredViewAsType(source, R.id.tv_new_arrived, "field 'mTvNewArrived'", TextView.class);
    target.mTvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
    target.mTvRetreat = Utils.findRequiredViewAsType(source, R.id.tv_retreat, "field 'mTvRetreat'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'toSearch'");
    layoutSearchView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_delivery, "method 'toZoneActivity'");
    indexDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toZoneActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_new_handover, "method 'toNewHandOver'");
    indexNewHandoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNewHandOver();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_lanshou, "method 'toCollectionExpressFragment'");
    indexLanshouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCollectionExpressFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_retreat, "method 'toRetreatFragment'");
    indexRetreatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRetreatFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_sign, "method 'toSignFragment'");
    indexSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSignFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_collect, "method 'toOnShelf'");
    indexCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOnShelf();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied and nulled first, so a second call finds null and throws instead of
    // clearing the views twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be collected while the
    // fragment object lives on.
    target.mTvStorage = null;
    target.mTvDelivery = null;
    target.mTvSign = null;
    target.mTvNewArrived = null;
    target.mTvCollection = null;
    target.mTvRetreat = null;
    target.mBanner = null;

    // Each listener captures target, so it is removed from its view and the view reference is
    // dropped.
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    indexDeliveryView.setOnClickListener(null);
    indexDeliveryView = null;
    indexNewHandoverView.setOnClickListener(null);
    indexNewHandoverView = null;
    indexLanshouView.setOnClickListener(null);
    indexLanshouView = null;
    indexRetreatView.setOnClickListener(null);
    indexRetreatView = null;
    indexSignView.setOnClickListener(null);
    indexSignView = null;
    indexCollectView.setOnClickListener(null);
    indexCollectView = null;

    // The base binding is cleared last, reversing the order the constructor used.
    super.unbind();
  }
}
