/*
 * Holds permission name strings as compile-time constants, reached through the nested class as
 * Manifest.permission.NAME.
 */
package io.miredex.companion;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="io.miredex.companion.permission.MAPS_RECEIVE";

    public static final String C2D_MESSAGE="io.miredex.companion.permission.C2D_MESSAGE";

    /**
     * This one uses the android namespace, not this package's own prefix.
     */
    public static final String INTERACT_ACROSS_USERS="android.permission.INTERACT_ACROSS_USERS";
  }
}
