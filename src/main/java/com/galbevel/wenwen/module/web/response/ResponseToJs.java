/*
 * Read-only mirror of the page's JSON message. Its fields are filled by parsing, and callers read
 * them through the getters and Payload's public domain field.
 */
package com.galbevel.wenwen.module.web.response;

/**
 * Call from the H5 page: {"requestId":..,"type":..,"payload":{"domain":..}}.
 */
public class ResponseToJs {

  private String  requestId;
  private String  type;
  private Payload payload;

  public String getRequestId() {
    return requestId;
  }

  public String getType() {
    return type;
  }

  public Payload getPayload() {
    return payload;
  }

  public static class Payload {
    public String domain;
  }
}
