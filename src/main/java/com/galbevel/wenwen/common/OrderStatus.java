/*
 * Maps three order states to the fixed integer codes 0, 1 and 2, returned by getValue.
 */
package com.galbevel.wenwen.common;

public enum OrderStatus {
    WAIT_PICKING(0), DISPATCHER(1), FINISHED(2);
    int value;

    OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
