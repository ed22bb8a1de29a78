/*
 * Bridges scaling strategies to the served camera code. The served overrides copy each served Size
 * into this package's Size and call the abstract overloads. A subclass therefore implements only
 * the local-typed getScore and scalePreview, and the served camera code still calls it through its
 * own signatures.
 */
package com.xg.scan.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.xg.scan.journeyapps.barcodescanner.Size;

/**
 * Lets a strategy written against this package's Size serve the served camera preview.
 */
public abstract class PreviewScalingStrategy extends com.journeyapps.barcodescanner.camera.PreviewScalingStrategy {

    /**
     * Java picks an overload by the argument's static type. Because of that, the bridging
     * overrides below call these abstract methods rather than calling themselves.
     */
    protected abstract float getScore(Size size, Size desired);

    public abstract Rect scalePreview(Size previewSize, Size viewfinderSize);

    @Override
    protected float getScore(com.journeyapps.barcodescanner.Size size, com.journeyapps.barcodescanner.Size desired) {
        return getScore(new Size(size.width, size.height), new Size(desired.width, desired.height));
    }

    @Override
    public Rect scalePreview(com.journeyapps.barcodescanner.Size previewSize, com.journeyapps.barcodescanner.Size viewfinderSize) {
        return scalePreview(new Size(previewSize.width, previewSize.height),
                new Size(viewfinderSize.width, viewfinderSize.height));
    }
}
