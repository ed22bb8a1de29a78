/*
 * Callback that receives whether the current update is mandatory.
 */
package com.xg.updatelib.interfaces;

/**
 * 监听是否强制更新
 */
public interface IForceUpdate {

    void forceUpdate(boolean isForceUpdate);
}
