/*
 * An Animator listener that carries a direction flag: setCompress stores it and subclasses read
 * isCompress in their callbacks.
 */
package com.xg.scan.journeyapps.barcodescanner;

import android.animation.Animator;

/**
 * Listener of ViewfinderView.viewFinderAnimate, told whether the box collapses (true) or opens.
 */
public abstract class BarcodeAnimatorListener implements Animator.AnimatorListener {
    protected boolean isCompress;

    public void setCompress(boolean compress) {
        isCompress = compress;
    }
}
