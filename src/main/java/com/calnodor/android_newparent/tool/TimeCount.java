/*
 * Counts down on a TextView: on each tick it disables clicks and shows the seconds left, and on
 * finish it restores the fixed label and makes the view clickable again.
 */
package com.calnodor.android_newparent.tool;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView codeButton;

    public TimeCount(TextView btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        codeButton = btn;
    }

    @Override
    public void onFinish() {
        codeButton.setText("获取验证码");
        codeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeButton.setClickable(false);
        // The integer division rounds down, so 59500 ms left shows 59.
        codeButton.setText((millisUntilFinished / 1000) + "秒后重新获取");

    }
}
