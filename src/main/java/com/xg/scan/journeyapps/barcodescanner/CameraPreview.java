/*
 * Adapts the served scanner's preview so that code in this package depends only on its own types.
 * addStateListener wraps a listener of the local interface in one of the served interface and
 * forwards each event to it. The two framing getters pass straight through to the served preview.
 */
package com.xg.scan.journeyapps.barcodescanner;

import android.graphics.Rect;

/**
 * The served scanner's preview view, seen through the listener ViewfinderView uses.
 */
public class CameraPreview {
    private final com.journeyapps.barcodescanner.CameraPreview mPreview;

    public CameraPreview(com.journeyapps.barcodescanner.CameraPreview preview) {
        mPreview = preview;
    }

    public void addStateListener(final StateListener listener) {
        // Each call creates a new wrapper around listener, so the served preview keeps one
        // registration per call.
        mPreview.addStateListener(new com.journeyapps.barcodescanner.CameraPreview.StateListener() {
            @Override
            public void previewSized() {
                listener.previewSized();
            }

            @Override
            public void previewStarted() {
                listener.previewStarted();
            }

            @Override
            public void previewStopped() {
                listener.previewStopped();
            }

            @Override
            public void cameraError(Exception error) {
                listener.cameraError(error);
            }

            // The local interface has no cameraClosed, so this event goes nowhere.
            @Override
            public void cameraClosed() {
            }
        });
    }

    /**
     * The scan box on screen; null until the preview is sized.
     */
    public Rect getFramingRect() {
        return mPreview.getFramingRect();
    }

    /**
     * The scan box in preview coordinates; null until the preview is sized.
     */
    public Rect getPreviewFramingRect() {
        return mPreview.getPreviewFramingRect();
    }

    /**
     * Mirrors the served StateListener without cameraClosed, so implementers need no served type.
     */
    public interface StateListener {
        void previewSized();

        void previewStarted();

        void previewStopped();

        void cameraError(Exception error);
    }
}
