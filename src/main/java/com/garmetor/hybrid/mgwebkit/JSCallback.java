/*
 * Reports a bridge call's outcome: an error code with a message, or success with or without data.
 */
package com.garmetor.hybrid.mgwebkit;

public interface JSCallback {

    void onError(int errorCode, String message);

    void onSucceed();

    void onSucceed(String dataString);
}
