/*
 * Single no-argument callback for a notification click or cancel event.
 */
package com.xg.updatelib.interfaces;

/**
 * 通知栏点击事件
 */
public interface INotificationCancel {
    void notificationCancelListener();
}
