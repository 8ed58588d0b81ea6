// Stands in for com.bigkoo.pickerview.view.TimePickerView (Bigkoo/Android-PickerView 4.x, not
// served by Maven Central). Like the library it lays its custom layout over the bottom of the
// activity's content, on a dimmed background that closes it when tapped. The custom layout holds
// a LinearLayout with the id "timepicker" (the library's id, looked up by name); one wheel (the
// framework's NumberPicker) per field that setType turns on is added to it. The wheels keep the
// date inside the range given by setRangDate, and returnData hands the date to the listener.
// Line spacing, x offsets and the divider colour are kept but the framework wheel draws its own.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions mPickerOptions;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final int[] values = new int[FIELDS.length];

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Activity activity = (Activity) pickerOptions.context;
        decorView = (ViewGroup) activity.findViewById(android.R.id.content);

        rootView = new FrameLayout(activity);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) {
                dismiss();
            }
        });
        View contentView = LayoutInflater.from(activity).inflate(pickerOptions.layoutRes, rootView, false);
        contentView.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(contentView, params);
        if (contentView.getBackground() == null) {
            contentView.setBackgroundColor(Color.WHITE);
        }

        int timepickerId = activity.getResources().getIdentifier("timepicker", "id", activity.getPackageName());
        LinearLayout timePicker = (LinearLayout) contentView.findViewById(timepickerId);
        initWheels(timePicker);
        if (pickerOptions.customListener != null) {
            pickerOptions.customListener.customLayout(contentView);
        }
    }

    private void initWheels(LinearLayout timePicker) {
        Calendar date = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]);
        }
        float density = timePicker.getResources().getDisplayMetrics().density;
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(timePicker.getContext());
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // NumberPicker.setTextSize exists only from API 29, so on older devices the wheels
            // keep the framework's default size instead of the set content size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextSize(mPickerOptions.textSizeContent * density);
            }
            final int index = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                values[index] = newVal;
                updateWheels();
            });
            wheel.setVisibility(mPickerOptions.type[i] ? View.VISIBLE : View.GONE);
            timePicker.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        updateWheels();
    }

    /** Clamps each field, from the year down, to what the range and the fields above it allow. */
    private void updateWheels() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(values[0], i > 1 ? values[1] : 0, 1);
            int min = atStart ? start.get(FIELDS[i]) : month.getActualMinimum(FIELDS[i]);
            int max = atEnd ? end.get(FIELDS[i]) : month.getActualMaximum(FIELDS[i]);
            if (i == 0) {
                min = atStart ? min : 1900;
                max = atEnd ? max : 2100;
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart = atStart && values[i] == min;
            atEnd = atEnd && values[i] == max;

            NumberPicker wheel = wheels[i];
            String[] displayed = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                displayed[v - min] = (FIELDS[i] == Calendar.MONTH ? v + 1 : v) + mPickerOptions.labels[i];
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setDisplayedValues(displayed);
            wheel.setValue(values[i]);
        }
    }

    public void show() {
        if (!isShowing()) {
            // The picker appears at once, without the slide-in the library animates; dismiss
            // likewise removes it without the slide-out.
            decorView.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (isShowing()) {
            decorView.removeView(rootView);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
            mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), null);
        }
    }
}
