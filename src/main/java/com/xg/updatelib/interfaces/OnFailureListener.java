/*
 * Single callback that receives an UpdateError when an operation fails.
 */
package com.xg.updatelib.interfaces;

import com.xg.updatelib.error.UpdateError;

/**
 * @Description: 失败回调
 */
public interface OnFailureListener{
    void onFailure(UpdateError error);
}
