/*
 * Connects CollectionListFragment's annotated fields to views in the inflated layout and routes
 * upload-button taps to onUploadButtonClick. The constructor looks up each required view by id and
 * fails with a message naming the field if the view is missing or of the wrong type. unbind
 * reverses this by clearing the fields and the click listener. The base binding handles the parts
 * belonging to BaseFragment.
 */
package com.galbevel.wenwen.lanshou;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment_ViewBinding;
import com.galbevel.wenwen.widget.SubTitleView;

public class CollectionListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CollectionListFragment target;

  private View btnUploadView;

  @UiThread
  public CollectionListFragment_ViewBinding(final CollectionListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextLabelLeft = Utils.findRequiredViewAsType(source, R.id.text_label_left, "field 'mTextLabelLeft'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView_collection, "field 'mListView'", ListView.class);
    target.mSwipeToRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeToRefreshView, "field 'mSwipeToRefreshView'", SwipeRefreshLayout.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle_collection, "field 'mSubTitle'", SubTitleView.class);
    // The upload button is fetched once as a plain View. It both fills mBtnUpload after a type
    // check and carries the click listener, and is kept in btnUploadView so unbind can remove that
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtnUpload' and method 'onUploadButtonClick'");
    target.mBtnUpload = Utils.castView(view, R.id.btn_upload, "field 'mBtnUpload'", TextView.class);
    btnUploadView = view;
    // The debouncing listener collapses rapid repeated taps into a single onUploadButtonClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionListFragment target = this.target;
    // Calling unbind twice is an error. target is cleared right after this check, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextLabelLeft = null;
    target.mListView = null;
    target.mSwipeToRefreshView = null;
    target.mSubTitle = null;
    target.mBtnUpload = null;

    btnUploadView.setOnClickListener(null);
    btnUploadView = null;

    // This class's fields and listener are released before the base binding releases its own.
    super.unbind();
  }
}
