/*
 * Receives a scan outcome: the result text with its code type and format, or an error code and
 * message.
 */
package com.garmetor.mgscancode.tools.interfaces;

public interface ScanResultCallBack {
    void onSuccess(String scanResult, String codeType, String codeFormat);

    void onFail(String errorCode, String errorMsg);
}
