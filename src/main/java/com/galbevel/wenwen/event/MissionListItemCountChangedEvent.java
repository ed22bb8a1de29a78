/*
 * Carries a mission status and whether that status's list has become empty, for posting between
 * components.
 */
package com.galbevel.wenwen.event;

import com.galbevel.wenwen.data.MissionData;

public class MissionListItemCountChangedEvent {
  public final MissionData.Status status;
  public final boolean empty;

  public MissionListItemCountChangedEvent(MissionData.Status status, boolean empty) {
    this.status = status;
    this.empty = empty;
  }
}
