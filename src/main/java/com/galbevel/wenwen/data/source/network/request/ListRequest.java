/*
 * Generic wrapper that puts any list into one field named waybills.
 */
package com.galbevel.wenwen.data.source.network.request;

import java.util.List;

public class ListRequest<T> {

    public List<T> waybills;

    public ListRequest(List<T> waybills) {
        this.waybills = waybills;
    }
}
