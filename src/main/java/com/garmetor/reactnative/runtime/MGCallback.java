/*
 * Supplies the host app's user info as a JSON string on request.
 */
package com.garmetor.reactnative.runtime;

public interface MGCallback {
    /**
     * @return userInfo json string
     */
    String getUserInfo();
}
