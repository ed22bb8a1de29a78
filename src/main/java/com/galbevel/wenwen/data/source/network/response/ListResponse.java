/*
 * Generic list result pairing the returned items with a reported total size.
 */
package com.galbevel.wenwen.data.source.network.response;

import java.util.List;

public class ListResponse<T> {
    public int totalSize;
    public List<T> list;
}
