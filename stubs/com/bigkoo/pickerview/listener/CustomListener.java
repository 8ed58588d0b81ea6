// Stands in for com.bigkoo.pickerview.listener.CustomListener (Bigkoo/Android-PickerView 4.x, not
// served by Maven Central): called with the inflated custom layout so the caller can wire it.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
