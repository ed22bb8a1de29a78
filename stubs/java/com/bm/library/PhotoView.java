/* Stand-in for bm-x PhotoView (not served by any registry): an ImageView showing the photo, without the
 * library's zoom gestures, which nothing here calls. */
package com.bm.library;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    /**
     * Only a Context constructor, so unlike the library's PhotoView this stub cannot be inflated
     * from a layout.
     */
    public PhotoView(Context context) {
        super(context);
    }
}
