/*
 * Receives the outcome of each requested permission: granted, refused, refused with never-ask, or
 * an error in the request stream.
 */
package com.garmetor.sdk.mgpermission;

public interface PermissionCallBack {
    void onRequestAllow(String permissionName);

    void onRequestRefuse(String permissionName);

    void onRequestNeverAsk(String permissionName);

    void onRequestError(Throwable e);
}
