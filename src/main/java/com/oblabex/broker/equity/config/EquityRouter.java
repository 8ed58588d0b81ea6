/*
 * Lazily created singleton that launches the payment screen through an implicit intent action
 * carrying goodsId. The result returns to the calling activity under requestCode.
 */
package com.oblabex.broker.equity.config;

import android.app.Activity;
import android.content.Intent;

/**
 * 只关心页面逻辑, 不关心数据的路由器
 */
public class EquityRouter {
    private EquityRouterCallback mCallback;
    private static EquityRouter sInstance;

    private EquityRouter(){
    }

    public static EquityRouter getInstance() {
        if (sInstance == null) {
            synchronized (EquityRouter.class) {
                if (sInstance == null) {
                    sInstance = new EquityRouter();
                }
            }
        }
        return sInstance;
    }

    public void setEquityRouterCallback(EquityRouterCallback callback){
        this.mCallback = callback;
    }

    /**
     * The target activity is resolved from the action string alone, so one must be registered for
     * it, or startActivityForResult throws ActivityNotFoundException; the result arrives in the
     * caller's onActivityResult with requestCode.
     */
    public void displayMoGoPayment(Activity activity, int goodsId, int requestCode){
        Intent intent = new Intent("com.oblabex.broker.pay.open");
        intent.putExtra("goodsId", goodsId);
        activity.startActivityForResult(intent, requestCode);
    }


    public interface EquityRouterCallback {

    }
}
