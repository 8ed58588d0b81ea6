// Stands in for UnionPay's payment control screen (part of the UnionPay SDK, see
// com.unionpay.UPPayAssistEx): it answers at once with pay_result "fail" (unpaid), or "success"
// for an order a test has set paid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra("tn");
        Intent data = new Intent();
        data.putExtra("pay_result", UPPayAssistEx.paid(tn) ? "success" : "fail");
        // The UnionPay SDK can also answer "cancel". This control never does.
        setResult(RESULT_OK, data);
        finish();
    }
}
