/*
 * Lazily made singleton that keeps the callback for the next scan and opens ScanCodeActivity,
 * which takes the callback out with takeCallBack. A new scan started before that replaces the
 * stored callback.
 */
package com.garmetor.mgscancode;

import android.content.Context;
import android.content.Intent;

import com.garmetor.mgscancode.tools.interfaces.ScanResultCallBack;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Entry to QR code scanning. The scan itself is handed on to the device's scanner app (the ZXing
 * SCAN intent) by ScanCodeActivity, which reports the result to the callback: onSuccess with the
 * usage ("camera"), the source image path (none for a camera scan) and the decoded text; onFail
 * when no scanner app can take the scan.
 */
public class ZxingUtil {
    private static ZxingUtil instance;
    private ScanResultCallBack callBack;

    public static ZxingUtil getInstance() {
        if (instance == null) {
            instance = new ZxingUtil();
        }
        return instance;
    }

    /**
     * Opens the scanner. themeId and imageEngine style the scanner's own screens (its album
     * picker), which the device's scanner app provides here.
     */
    public void toActivityScannerCode(Context context, int themeId, ImageEngine imageEngine, ScanResultCallBack callBack) {
        this.callBack = callBack;
        Intent intent = new Intent(context, ScanCodeActivity.class);
        // A context that is not an activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The callback of the scan in progress, handed over once.
     */
    ScanResultCallBack takeCallBack() {
        ScanResultCallBack result = callBack;
        // Clearing the field releases the callback once it is handed over and makes a second take
        // return null.
        callBack = null;
        return result;
    }
}
