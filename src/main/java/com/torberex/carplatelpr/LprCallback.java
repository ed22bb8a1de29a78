/*
 * Callbacks for a recognized plate string, camera surface creation, and camera failure.
 */
package com.torberex.carplatelpr;

public interface LprCallback {

    void onResult(String plateNum);

    void onSurfaceCreated();

    void cameraFinish();
}
