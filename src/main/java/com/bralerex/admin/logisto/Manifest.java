/*
 * Exposes the app's C2D_MESSAGE permission name as a constant for code.
 */
package com.bralerex.admin.logisto;

public final class Manifest
{
    public static final class permission
    {
        public final static String C2D_MESSAGE = "com.bralerex.admin.logisto.permission.C2D_MESSAGE";
    }

}
