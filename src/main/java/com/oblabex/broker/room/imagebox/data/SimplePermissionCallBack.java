/*
 * Implements all four permission callbacks as no-ops, so a caller overrides only the ones it
 * needs, as checkPermission does.
 */
package com.oblabex.broker.room.imagebox.data;

import com.garmetor.sdk.mgpermission.PermissionCallBack;

public class SimplePermissionCallBack implements PermissionCallBack {
    @Override
    public void onRequestAllow(String permission) {

    }

    @Override
    public void onRequestRefuse(String permission) {

    }

    @Override
    public void onRequestNeverAsk(String permission) {

    }

    @Override
    public void onRequestError(Throwable throwable) {

    }
}
