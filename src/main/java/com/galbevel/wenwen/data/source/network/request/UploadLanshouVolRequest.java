/*
 * Request body for a batch upload that stores one sender's address, name and phone and a
 * customerType alongside a list of CollectionData waybills, all exactly as passed.
 */
package com.galbevel.wenwen.data.source.network.request;

import com.galbevel.wenwen.data.CollectionData;

import java.util.List;

public class UploadLanshouVolRequest
{
    private String customerType;
    private String senderAddress;
    private String senderName;
    private String senderPhone;
    private List<CollectionData> waybills;

    public UploadLanshouVolRequest(String customerType, String senderAddress,
                                   String senderName, String senderPhone, List<CollectionData> dataSource)
    {
        this.customerType = customerType;
        this.senderAddress = senderAddress;
        this.senderName = senderName;
        this.senderPhone = senderPhone;
        // The list is kept by reference, so later changes the caller makes to it show up in this
        // request.
        this.waybills = dataSource;
    }
}
