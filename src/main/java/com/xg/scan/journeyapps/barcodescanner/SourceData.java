/*
 * Keeps the served frame type and adds JPEG encoding of its raw bytes through YuvImage.
 */
package com.xg.scan.journeyapps.barcodescanner;

import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * The served scanner's camera frame, which can also be taken as a JPEG.
 */
public class SourceData extends com.journeyapps.barcodescanner.SourceData {

    public SourceData(byte[] data, int dataWidth, int dataHeight, int imageFormat, int rotation) {
        super(data, dataWidth, dataHeight, imageFormat, rotation);
    }

    /**
     * The whole frame as it came from the camera, JPEG-compressed at quality (0-100).
     */
    public byte[] getJpegData(int quality) {
        // The image format must be one that YuvImage accepts (NV21 or YUY2). The strides are null,
        // so rows are read as tightly packed.
        YuvImage image = new YuvImage(getData(), getImageFormat(), getDataWidth(), getDataHeight(), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The rect covers the whole frame, so neither the framing crop nor the rotation is
        // applied.
        image.compressToJpeg(new Rect(0, 0, getDataWidth(), getDataHeight()), quality, out);
        return out.toByteArray();
    }
}
