/*
 * Builds a vertical LinearLayout whose only child at first is the decorated scanner view, given
 * all the height by weight. It lays a ViewfinderView over that view and wires it to the inner
 * preview through the CameraPreview adapter. Every lifecycle, state-saving and permission callback
 * goes to mCapture, with no null check. That is why initCaptureManager must run in onCreate,
 * before onResume.
 */
package com.xg.scan.journeyapps.barcodescanner;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Scan screen: an optional title bar above the served scanner view, whose own viewfinder and
 * status line give way to this package's ViewfinderView. The served CaptureManager runs the camera,
 * decodes and returns the result. Subclasses call setCustomTitleBar, then initCaptureManager, in
 * onCreate.
 */
public class CaptureActivityBase extends Activity {
    private LinearLayout mRoot;
    private DecoratedBarcodeView mBarcodeView;
    private CaptureManager mCapture;
    /**
     * Kept from onCreate so that initCaptureManager, which the subclass calls later, can hand it
     * to the manager for restoring state.
     */
    private Bundle mSavedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
        mRoot = new LinearLayout(this);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mBarcodeView = new DecoratedBarcodeView(this);
        // The served viewfinder and status line are hidden but kept as children, so the
        // ViewfinderView added below is the only overlay that shows.
        mBarcodeView.getViewFinder().setVisibility(View.GONE);
        mBarcodeView.getStatusView().setVisibility(View.GONE);
        ViewfinderView viewfinder = new ViewfinderView(this, null);
        viewfinder.setCameraPreview(new CameraPreview(mBarcodeView.getBarcodeView()));
        // Added after the barcode view's existing children, so it draws on top of them and matches
        // the preview's full size.
        mBarcodeView.addView(viewfinder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the scanner whatever height the title bar leaves over.
        mRoot.addView(mBarcodeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(mRoot);
    }

    protected void setCustomTitleBar(View titleBar) {
        // Index 0 puts the bar above the scanner. This needs mRoot, so it only works once this
        // class's onCreate has run.
        mRoot.addView(titleBar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Reads the scan options from the intent and starts a single decode.
     */
    protected void initCaptureManager() {
        mCapture = new CaptureManager(this, mBarcodeView);
        // The saved bundle is null on a first start and filled after the activity is recreated.
        mCapture.initializeFromIntent(getIntent(), mSavedState);
        mCapture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCapture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCapture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCapture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCapture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super is not called; only the capture manager receives the permission result.
        mCapture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
