/*
 * Sends the after-share credit request for a share type and only logs the outcome at warning
 * level, without reporting anything back to the caller. The Disposable returned by the repository
 * is not kept, so the call cannot be cancelled from here.
 */
package com.oblabex.commonlib.share;

import android.util.Log;

import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;

public class ShareCreditUtil {

    private static final String TAG = "ShareCreditUtil";

    public static void requestShareCredit(String shareType) {
        ShareRepository.getInstance()
                .requestShareCredit(shareType, new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.w(TAG, "share ApiException: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Log.w(TAG, "share onSuccess: " + o.toString());
                    }
                });
    }

}
