/*
 * Outcome of a permission request: either granted, or the denied names joined into one string.
 */
package com.tormetor.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String deniedPermissions);
}
