/* Stand-in for RxPermissions' Permission (not served by any registry): the answer for one asked permission. */
package com.tbruyelle.rxpermissions2;

/**
 * Unlike RxPermissions' Permission, this carries no field naming the permission.
 */
public class Permission {
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
