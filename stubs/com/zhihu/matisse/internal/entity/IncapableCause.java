// Stands in for com.zhihu.matisse.internal.entity.IncapableCause (zhihu/Matisse, not served by
// Maven Central): why a filter turned a picked item down; its message is shown as a toast.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.widget.Toast;

public class IncapableCause {

    private final String mMessage;

    public IncapableCause(int form, String message) {
        // form is ignored. Matisse can also show a dialog, or nothing, instead of a toast.
        mMessage = message;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
    }
}
