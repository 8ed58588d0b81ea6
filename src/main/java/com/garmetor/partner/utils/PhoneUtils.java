/*
 * Starts a phone call or opens the dialer.
 */
package com.garmetor.partner.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

public class PhoneUtils {

    /**
     * Calls the number: straight away when the call permission is granted, otherwise through the
     * dialer with the number filled in.
     */
    public static void call(Context context, String phoneNumber) {
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // The number goes into the tel: URI exactly as given, with no trimming or checking.
        Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets a context that is not an activity, such as the application, start the call
        // or dial screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
