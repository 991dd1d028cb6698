/*
 * Exposes the app's one custom permission name as a string constant.
 */
package com.ixsavik.vcr;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.ixsavik.vcr.permission.C2D_MESSAGE";
  }
}
