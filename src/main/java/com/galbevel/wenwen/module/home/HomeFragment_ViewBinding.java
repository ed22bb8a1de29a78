/*
 * Connects HomeFragment to its layout. The constructor looks up each required view by id, stores
 * it in the fragment's fields, and sets a debouncing click listener that forwards to the matching
 * fragment method. Every view given a listener is also kept in a view field here so unbind can
 * take the listener off again, including search_bg, which has no field in the fragment. unbind
 * clears the fragment's view fields and these references and may run only once; a second call
 * throws IllegalStateException.
 */
package com.galbevel.wenwen.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Views holding a click listener, kept only so unbind can remove it.
   */
  private View view2131821052;

  private View view2131821059;

  private View view2131821053;

  private View view2131821065;

  private View view2131821064;

  private View view2131821066;

  private View view2131821057;

  private View view2131821056;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method; findRequiredView and
    // findRequiredViewAsType put it in the exception thrown when the id is missing or the view has
    // the wrong type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.image_scan_home, "field 'mImageScan' and method 'toSearchScanFirst'");
    target.mImageScan = view;
    view2131821052 = view;
    // DebouncingOnClickListener drops clicks that arrive before the re-enable it posts to the main
    // thread has run, so a fast double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchScanFirst();
      }
    });
    target.mEdit = Utils.findRequiredView(source, R.id.edit, "field 'mEdit'");
    target.mTextComingSoon = Utils.findRequiredViewAsType(source, R.id.index_coming_soon, "field 'mTextComingSoon'", TextView.class);
    target.mTextStorageFailedCount = Utils.findRequiredViewAsType(source, R.id.text_storage_failed_count, "field 'mTextStorageFailedCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_see_more, "field 'mTextSeeMore' and method 'toStorageFailed'");
    // The same view serves as both the field and the click target; castView checks that it is a
    // TextView.
    target.mTextSeeMore = Utils.castView(view, R.id.text_see_more, "field 'mTextSeeMore'", TextView.class);
    view2131821059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStorageFailed();
      }
    });
    // search_bg has a click handler but no field, so the view is kept only here.
    view = Utils.findRequiredView(source, R.id.search_bg, "method 'toSearch'");
    view2131821053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_transfer, "method 'toPackageTransfer'");
    view2131821065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPackageTransfer();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_new_handover, "method 'toNewHandOver'");
    view2131821064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNewHandOver();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_trouble, "method 'toRetreatFragment'");
    view2131821066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRetreatFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_sign, "method 'toSignFragment'");
    view2131821057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSignFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_storage, "method 'toOnShelf'");
    view2131821056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOnShelf();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against unbinding twice: target is nulled just below, so a second call finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the fragment outlive its views without holding on to them.
    target.mBanner = null;
    target.mImageScan = null;
    target.mEdit = null;
    target.mTextComingSoon = null;
    target.mTextStorageFailedCount = null;
    target.mTextSeeMore = null;

    // The listeners capture target, so removing them lets the views stop referencing the fragment.
    view2131821052.setOnClickListener(null);
    view2131821052 = null;
    view2131821059.setOnClickListener(null);
    view2131821059 = null;
    view2131821053.setOnClickListener(null);
    view2131821053 = null;
    view2131821065.setOnClickListener(null);
    view2131821065 = null;
    view2131821064.setOnClickListener(null);
    view2131821064 = null;
    view2131821066.setOnClickListener(null);
    view2131821066 = null;
    view2131821057.setOnClickListener(null);
    view2131821057 = null;
    view2131821056.setOnClickListener(null);
    view2131821056 = null;
  }
}
