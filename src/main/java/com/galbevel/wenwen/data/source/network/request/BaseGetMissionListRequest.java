/*
 * Adds an optional update date to the paging fields of GetListRequest; subclasses pass it through,
 * and null is accepted.
 */
package com.galbevel.wenwen.data.source.network.request;

import javax.validation.constraints.Null;

public abstract class BaseGetMissionListRequest extends GetListRequest {

    /**
     * 更新日期, 可为null
     */
    public final Long updateDate;

    public BaseGetMissionListRequest(int pageNo, int pageSize, @Null Long updateDate) {
        super(pageNo, pageSize);
        this.updateDate = updateDate;
    }
}
