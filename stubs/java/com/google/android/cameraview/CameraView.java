/* Stand-in for Google's CameraView sample library (not served by any registry): a preview of the back camera
 * over android.hardware.Camera. start() opens the camera and starts the preview (Callback.onCameraOpened),
 * stop() releases it (onCameraClosed), takePicture() hands the JPEG bytes to onPictureTaken and resumes the
 * preview (one capture at a time). The flash is FLASH_OFF or FLASH_TORCH, applied only where the camera supports it. Inflatable from
 * a layout. */
package com.google.android.cameraview;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    public static final int FLASH_OFF = 0;
    /**
     * This stub has only off and torch; the CameraView library also offers FLASH_ON, FLASH_AUTO
     * and FLASH_RED_EYE.
     */
    public static final int FLASH_TORCH = 2;

    private final SurfaceView mPreview;
    private final List<Callback> mCallbacks = new ArrayList<>();
    private Camera mCamera;
    private int mFlash = FLASH_OFF;
    private boolean mCapturing;

    /**
     * Layout attributes such as flash, facing, autoFocus or aspectRatio are passed only to
     * FrameLayout and never read, unlike the CameraView library, which applies them from XML; the
     * flash always starts off here.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new SurfaceView(context);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mCamera != null) {
                    mCamera.stopPreview();
                    showPreview();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void start() {
        if (mCamera != null) {
            return;
        }
        mCamera = Camera.open();
        if (mCamera == null) {
            return;
        }
        setFlash(mFlash);
        showPreview();
        for (Callback callback : mCallbacks) {
            callback.onCameraOpened(this);
        }
    }

    /** The preview runs from start(); it is shown once the surface exists. */
    private void showPreview() {
        try {
            Surface surface = mPreview.getHolder().getSurface();
            if (surface != null && surface.isValid()) {
                mCamera.setPreviewDisplay(mPreview.getHolder());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        mCamera.startPreview();
    }

    public void stop() {
        if (mCamera == null) {
            return;
        }
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        mCapturing = false;
        for (Callback callback : mCallbacks) {
            callback.onCameraClosed(this);
        }
    }

    public void takePicture() {
        if (mCamera == null) {
            throw new IllegalStateException("Camera is not ready. Call start() before takePicture().");
        }
        if (mCapturing) {
            return;
        }
        mCapturing = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                mCapturing = false;
                camera.startPreview();
                for (Callback callback : mCallbacks) {
                    callback.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }

    public void setFlash(int flash) {
        if (mCamera == null) {
            mFlash = flash;
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        String mode = flash == FLASH_TORCH ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
            mFlash = flash;
        }
    }

    public int getFlash() {
        return mFlash;
    }

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
