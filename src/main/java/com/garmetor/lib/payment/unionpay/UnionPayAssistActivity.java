/*
 * Host activity that reads a UnionPayInfo from its launching intent, starts UnionPay.pay with it
 * once, and passes any returned activity result to UnionPay.handleResult. Without the extra it
 * finishes immediately.
 */
package com.garmetor.lib.payment.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class UnionPayAssistActivity extends AppCompatActivity {
    UnionPayInfo unionPayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        Intent intent = getIntent();
        unionPayInfo = (UnionPayInfo) intent.getParcelableExtra("unionpay_info");
        if(unionPayInfo==null) {
            finish();
        } else if (savedInstanceState == null) {
            UnionPay.pay(this, unionPayInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UnionPay.handleResult(this, data) ;
    }
}
