/* Stand-in for youth Banner's ImageLoader (not served by any registry): puts one banner image (any source the
 * app's loader understands) into an ImageView. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Unlike youth Banner's ImageLoader, this has no createImageView, so Banner makes its own
 * ImageViews.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
