/*
 * Immutable event that carries one count about failed storage, set once in the constructor.
 */
package com.galbevel.wenwen.interfaces;

/**
 * 入库失败事件
 */
public class StorageFailedEvent {

    public final int conut;

    public StorageFailedEvent(int count) {
        conut = count;
    }
}
