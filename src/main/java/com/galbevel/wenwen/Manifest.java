package com.galbevel.wenwen;

@SuppressWarnings("unused")
public final class Manifest {
  /**
   * Permission name strings that carry the com.galbevel.wenwen prefix.
   */
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.galbevel.wenwen.permission.C2D_MESSAGE";
    public static final java.lang.String MIPUSH_RECEIVE = "com.galbevel.wenwen.permission.MIPUSH_RECEIVE";
  }
}
