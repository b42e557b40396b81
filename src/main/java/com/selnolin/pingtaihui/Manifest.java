/*
 * Holds the name of the app's JPush message permission as a string constant.
 */
package com.selnolin.pingtaihui;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.selnolin.pingtaihui.permission.JPUSH_MESSAGE";
  }
}
