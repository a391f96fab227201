/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a constant.
 */
package com.tc168;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.tc168.permission.JPUSH_MESSAGE";
  }
}
