/*
 * Locks a button for 60 seconds and rewrites its text every second with the seconds left. At the
 * end it unlocks the button and puts back the send-code label. Callers keep the returned timer so
 * they can cancel it.
 */
package com.oblabex.broker.user.view;

import android.os.CountDownTimer;
import android.widget.Button;

import com.oblabex.broker.user.R;

/**
 * The 60-second wait before an SMS code can be asked for again: the button shows the seconds left
 * and takes clicks again at the end.
 */
class SmsCodeCountDown extends CountDownTimer {

    private final Button button;

    private SmsCodeCountDown(Button button) {
        super(60000, 1000);
        this.button = button;
    }

    static CountDownTimer start(Button button) {
        button.setClickable(false);
        return new SmsCodeCountDown(button).start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,400 ms left shows as 59.
        button.setText(button.getContext().getString(R.string.user_count_down, (int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setText(R.string.user_send_code);
    }
}
