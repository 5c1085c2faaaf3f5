package com.lx.waimaiqishou.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "send code" button: shows the seconds left and disables it, then restores its
 * original text and enables it again.
 */
public class MyCountDownTimer extends CountDownTimer {

    private final TextView mButton;
    private final CharSequence mOriginalText;

    public MyCountDownTimer(Context context, TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        mOriginalText = button.getText();
        // Disabled at once: start() only posts the first tick.
        mButton.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setText(mOriginalText);
        mButton.setEnabled(true);
    }
}
