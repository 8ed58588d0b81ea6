// Stands in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Bigkoo/Android-PickerView
// 4.x, not served by Maven Central): receives the date picked on the wheels.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
