/*
 * Two-valued signal telling listeners to hide or show the bottom bar.
 */
package com.galbevel.wenwen.event;

public enum BottomBarVisibilityEvent {

    HIDE, SHOW;
}
