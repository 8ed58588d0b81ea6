// Stands in for UnionPay's payment control SDK (UPPayAssistEx), which Maven Central doesn't serve
// and whose billing service can't be reached here: startPay opens the control (uppay.PayActivity)
// for a result, as the SDK does, and the control answers unpaid. Only a test's own call to
// setPaid makes it answer paid for that order.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UPPayAssistEx {

    /**
     * The request code the control's result comes back with.
     */
    public static final int REQUEST_CODE = 10;

    private static final Set<String> paidOrders = Collections.synchronizedSet(new HashSet<String>());

    /**
     * For tests: the order with this transaction number is paid the next time it is presented.
     */
    public static void setPaid(String tn) {
        paidOrders.add(tn);
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    /**
     * Whether a test has set this order paid; read by the control.
     */
    public static boolean paid(String tn) {
        return paidOrders.contains(tn);
    }
}
