package com.ralrobex.charitable;

public final class Manifest {
  public static final class permission {
    /**
     * Package-qualified permission name; declarations and checks must use exactly this string.
     */
    public static final String JPUSH_MESSAGE="com.ralrobex.charitable.permission.JPUSH_MESSAGE";
  }
}
