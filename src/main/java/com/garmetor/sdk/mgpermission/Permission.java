/*
 * Immutable value holding one permission answer emitted by RxPermissions, with public final fields
 * and a toString for logging.
 */
package com.garmetor.sdk.mgpermission;

/**
 * The answer for one requested permission: granted, or refused with or without "never ask again"
 * (shouldShowRequestPermissionRationale is true while the system would still ask).
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * RxPermissions sets this to false for names that were already granted before asking.
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
