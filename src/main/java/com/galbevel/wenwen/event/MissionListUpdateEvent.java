/*
 * Carries a key and value announcing a mission list update; only KEY_EVENT_UPDATE and EVENT_UPDATE
 * are predefined.
 */
package com.galbevel.wenwen.event;

public class MissionListUpdateEvent {
  public static final String KEY_EVENT_UPDATE = "KEY_EVENT_UPDATE";

  public static final int EVENT_UPDATE = 0;

  public String key;
  public int value;

  public MissionListUpdateEvent(String key, int value) {
    this.key = key;
    this.value = value;
  }
}
