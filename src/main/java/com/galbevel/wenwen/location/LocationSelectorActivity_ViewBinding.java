/*
 * Connects LocationSelectorActivity's annotated field and click method to views found in the given
 * root view. The one-argument constructor uses the window's decor view as that root. unbind
 * releases everything it set, then lets the base binding release its own part.
 */
package com.galbevel.wenwen.location;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity_ViewBinding;
import com.galbevel.wenwen.widget.LocationSelectorView;

public class LocationSelectorActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LocationSelectorActivity target;

    private View confirmView;

    @UiThread
    public LocationSelectorActivity_ViewBinding(LocationSelectorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationSelectorActivity_ViewBinding(final LocationSelectorActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout change fails here at bind time.
        target.mLocationSelector = Utils.findRequiredViewAsType(source, R.id.location_selector, "field 'mLocationSelector'", LocationSelectorView.class);
        View view = Utils.findRequiredView(source, R.id.btn_confirm_location, "method 'confirm'");
        confirmView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled, so a rapid double tap calls confirm only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    /**
     * Calling unbind a second time throws. Clearing the listener as well as the field stops a
     * stale button from calling back into a finished activity.
     */
    @Override
    public void unbind() {
        LocationSelectorActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLocationSelector = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        super.unbind();
    }
}
