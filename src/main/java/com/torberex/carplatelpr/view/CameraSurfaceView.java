package com.torberex.carplatelpr.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torberex.carplatelpr.LprCallback;
import com.torberex.carplatelpr.utils.CarPlateUtil;

import java.util.List;

/**
 * Back camera preview whose frames go to CarPlateUtil for recognition while the surface lives.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CameraSurfaceView";
    /**
     * Degrees the camera image is turned to show upright; frames are rotated by it before OCR.
     */
    public static int mDegree = 90;
    private Camera mCamera;
    private LprCallback mLprCallback;
    private Activity mActivity;
    private boolean mFlashOn;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setLprCallback(LprCallback lprCallback) {
        mLprCallback = lprCallback;
    }

    /**
     * The activity's display rotation decides mDegree.
     */
    public void setLprCameraActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open(0);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            int rotation = mActivity == null ? 0 : mActivity.getWindowManager().getDefaultDisplay().getRotation() * 90;
            mDegree = (info.orientation - rotation + 360) % 360;
            mCamera.setDisplayOrientation(mDegree);
            Camera.Parameters params = mCamera.getParameters();
            List<String> modes = params.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(params);
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera open failed", e);
            releaseCamera();
            if (mLprCallback != null) {
                mLprCallback.cameraFinish();
            }
            return;
        }
        if (mLprCallback != null) {
            mLprCallback.onSurfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        CarPlateUtil.dealPreview(getContext(), data, camera, mLprCallback, getWidth(), getHeight());
    }

    /**
     * Frames are read all the time; a tap refocuses so the following ones are sharp.
     */
    public void takePicture() {
        if (mCamera != null) {
            try {
                mCamera.autoFocus(null);
            } catch (RuntimeException e) {
                Log.w(TAG, "focus failed", e);
            }
        }
    }

    public void flashOn() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void flashOff() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    public boolean isFlashOn() {
        return mFlashOn;
    }

    private void setFlash(String mode) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
            mCamera.setParameters(params);
            mFlashOn = Camera.Parameters.FLASH_MODE_TORCH.equals(mode);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mFlashOn = false;
        }
    }
}
