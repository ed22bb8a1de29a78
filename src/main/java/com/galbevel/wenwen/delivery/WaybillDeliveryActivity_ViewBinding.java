/*
 * Binds mSubTitle on a WaybillDeliveryActivity by finding subTitle_delivery under the given root
 * view, on top of the bindings in BaseActivity_ViewBinding. unbind clears the field and may be
 * called only once.
 */
package com.galbevel.wenwen.delivery;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity_ViewBinding;
import com.galbevel.wenwen.widget.SubTitleView;

public class WaybillDeliveryActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private WaybillDeliveryActivity target;

    @UiThread
    public WaybillDeliveryActivity_ViewBinding(WaybillDeliveryActivity target)
    {
        // Uses the window's decor view as the root, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaybillDeliveryActivity_ViewBinding(WaybillDeliveryActivity target, View source)
    {
        super(target, source);

        this.target = target;

        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subTitle_delivery, "field 'mSubTitle'", SubTitleView.class);
    }

    @Override
    public void unbind()
    {
        WaybillDeliveryActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSubTitle = null;

        super.unbind();
    }
}
