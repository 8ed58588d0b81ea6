/*
 * Asks another app for a QR scan through the SCAN intent and reports the outcome to the callback
 * it takes from ZxingUtil. The retained instance carries the callback across configuration
 * changes. The scan starts only on the first creation, so a recreated screen waits for the same
 * result.
 */
package com.garmetor.mgscancode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.garmetor.mgscancode.tools.interfaces.ScanResultCallBack;

/**
 * Window-less screen that asks the device's scanner app for a scan and hands the result to
 * ZxingUtil's callback. A cancelled scan reports nothing.
 */
public class ScanCodeActivity extends Activity {
    static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    static final String EXTRA_RESULT = "SCAN_RESULT";
    private static final int REQUEST_SCAN = 1;
    private ScanResultCallBack callBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the retained callback is used, because takeCallBack hands
        // the callback over only once and would return null then.
        Object retained = getLastNonConfigurationInstance();
        callBack = retained != null
                ? (ScanResultCallBack) retained
                : ZxingUtil.getInstance().takeCallBack();
        // A restored instance already has a scan in flight; starting another would open a second
        // scanner.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(ACTION_SCAN);
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            // With no app for the SCAN action, the callback gets onFail and the screen closes at
            // once.
            if (callBack != null) callBack.onFail("camera", "no scanner");
            finish();
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return callBack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unknown result reports nothing, and the screen still finishes.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && callBack != null) {
            String result = data == null ? null : data.getStringExtra(EXTRA_RESULT);
            if (result != null) {
                callBack.onSuccess("camera", "", result);
            } else {
                callBack.onFail("camera", "no result");
            }
        }
        finish();
    }
}
