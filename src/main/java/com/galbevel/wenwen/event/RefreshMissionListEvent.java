/*
 * Four constants, each with a fixed int code read through getValue; ALL is 4, not 3.
 */
package com.galbevel.wenwen.event;

public enum RefreshMissionListEvent {
    RECEIVE(0),
    HANDLE(1),
    FINISHED(2),
    ALL(4);

    int value;
    RefreshMissionListEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
