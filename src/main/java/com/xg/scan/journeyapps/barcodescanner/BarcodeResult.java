/*
 * Extends the served barcode result so its text comes back through result() and its frame as this
 * package's SourceData.
 */
package com.xg.scan.journeyapps.barcodescanner;

import com.google.zxing.Result;

public class BarcodeResult extends com.journeyapps.barcodescanner.BarcodeResult {

    public BarcodeResult(Result result, SourceData sourceData) {
        super(result, sourceData);
    }

    /**
     * The decoded text.
     */
    public String result() {
        return getText();
    }

    public SourceData getSourceData() {
        // The constructor accepts only this package's SourceData, so this cast holds.
        return (SourceData) sourceData;
    }
}
