/*
 * Receives a camera preview frame, wrapped in SourceData, through a single callback.
 */
package com.xg.scan.journeyapps.barcodescanner.camera;

import com.xg.scan.journeyapps.barcodescanner.SourceData;

public interface PreviewCallback {
    public void onPreview(SourceData sourceData);
}
