/*
 * Connects HomeFragment_trial to its layout. The constructor looks up each view by id, stores six
 * of them into the fragment's fields and attaches click listeners that call the fragment's handler
 * methods, keeping every clicked view in a field of its own. unbind reverses all of this: it
 * clears the fragment's fields, detaches each listener and drops the view references. It may run
 * once, and a second call throws IllegalStateException. Every lookup is required, so an id missing
 * from the layout fails during construction.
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

public class HomeFragment_trial_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind; a null value means the bindings were already
   * cleared.
   */
  private HomeFragment_trial target;

  /**
   * Each clicked view is held in its own field so that unbind can remove its listener later.
   */
  private View view7f0c00c1;

  private View view7f0c00c7;

  private View view7f0c00d1;

  private View view7f0c00d4;

  private View view7f0c00d7;

  private View view7f0c00d9;

  private View view7f0c00dd;

  private View view7f0c00de;

  private View view7f0c00e1;

  private View view7f0c00e3;

  @UiThread
  public HomeFragment_trial_ViewBinding(final HomeFragment_trial target, View source) {
    this.target = target;

    View view;
    // This throws when the id is missing or the view is not a Banner, and the quoted text names
    // the field in the error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // A single lookup serves both the mImageScan field and the toSearchScanFirst click handler.
    view = Utils.findRequiredView(source, R.id.image_scan_home, "field 'mImageScan' and method 'toSearchScanFirst'");
    target.mImageScan = view;
    view7f0c00c7 = view;
    // The debouncing listener drops rapid repeated clicks before they reach the fragment's
    // handler.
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
    // The view is checked to be a TextView before it is stored in the field.
    target.mTextSeeMore = Utils.castView(view, R.id.text_see_more, "field 'mTextSeeMore'", TextView.class);
    view7f0c00c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStorageFailed();
      }
    });
    // search_bg is only a click target; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.search_bg, "method 'toSearch'");
    view7f0c00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_transfer, "method 'toPackageTransfer'");
    view7f0c00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPackageTransfer();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_new_handover, "method 'toNewHandOver'");
    view7f0c00dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNewHandOver();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_trouble, "method 'toRetreatFragment'");
    view7f0c00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRetreatFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_sign, "method 'toSignFragment'");
    view7f0c00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSignFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_storage, "method 'toOnShelf'");
    view7f0c00d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOnShelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_ocr, "method 'toOcr'");
    view7f0c00d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOcr();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_exam_center, "method 'toExamCenter'");
    view7f0c00e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toExamCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment_trial target = this.target;
    // This guard makes a second unbind fail loudly instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a re-entrant call also hits the guard above.
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after they are released.
    target.mBanner = null;
    target.mImageScan = null;
    target.mEdit = null;
    target.mTextComingSoon = null;
    target.mTextStorageFailedCount = null;
    target.mTextSeeMore = null;

    // Detaching each listener breaks the link from the view back to the fragment through the
    // anonymous listener classes.
    view7f0c00c7.setOnClickListener(null);
    view7f0c00c7 = null;
    view7f0c00c1.setOnClickListener(null);
    view7f0c00c1 = null;
    view7f0c00d9.setOnClickListener(null);
    view7f0c00d9 = null;
    view7f0c00de.setOnClickListener(null);
    view7f0c00de = null;
    view7f0c00dd.setOnClickListener(null);
    view7f0c00dd = null;
    view7f0c00e1.setOnClickListener(null);
    view7f0c00e1 = null;
    view7f0c00d4.setOnClickListener(null);
    view7f0c00d4 = null;
    view7f0c00d1.setOnClickListener(null);
    view7f0c00d1 = null;
    view7f0c00d7.setOnClickListener(null);
    view7f0c00d7 = null;
    view7f0c00e3.setOnClickListener(null);
    view7f0c00e3 = null;
  }
}
