/*
 * Request body carrying SignedWaybill entries plus the lsSignFlag boolean; both are stored exactly
 * as passed, and the list stays shared with the caller.
 */
package com.galbevel.wenwen.data.source.network.request;

import com.galbevel.wenwen.data.source.network.response.SignedWaybill;

import java.util.List;

public class SignWaybillRequest
{
    public boolean lsSignFlag;
    public List<SignedWaybill> waybills;

    public SignWaybillRequest(boolean lsSignFlag, List<SignedWaybill> waybills)
    {
        this.lsSignFlag = lsSignFlag;
        this.waybills = waybills;
    }
}
