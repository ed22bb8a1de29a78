/*
 * Write-only holder for four strings, filled through its setters and then handed on whole. It has
 * no getters, so it is read through its fields, whose names become the JSON keys.
 */
package com.galbevel.wenwen.module.web.model;

/**
 * Device and user facts handed to the H5 page on fetchUserInfo.
 */
public class NativeInfoBean {

  private String device;
  private String deviceOs;
  private String ipAddress;
  private String userId;

  public void setDevice(String device) {
    this.device = device;
  }

  public void setDeviceOs(String deviceOs) {
    this.deviceOs = deviceOs;
  }

  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
