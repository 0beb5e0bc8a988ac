/*
 * A button that counts down once a second on its own handler and passes clicks, the countdown
 * start and the countdown end to one TimeDownListener. The listener must be set before startTiming
 * or reset, since both call it directly; only onClick checks it for null.
 */
package com.tallara.jsh.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码的倒计时按钮：点击交给TimeDownListener，倒计时中每秒显示剩余秒数，结束后显示结束文字
 */
public class TimeDownButton extends Button implements View.OnClickListener, Runnable {

    private TimeDownListener timeDownListener;
    private String timingFinishedText;
    private int remainingSeconds;

    public TimeDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setTimeDownListener(TimeDownListener listener) {
        timeDownListener = listener;
    }

    public void setTimingFinishedText(String text) {
        timingFinishedText = text;
    }

    /**
     * 开始倒计时
     * @param seconds 倒计时秒数
     */
    public void startTiming(int seconds) {
        // Cancels a tick still pending, so a restart never leaves two countdowns running.
        removeCallbacks(this);
        remainingSeconds = seconds;
        timeDownListener.onShouldTimeDown(this);
        run();
    }

    /**
     * 停止倒计时，可以重新获取
     */
    public void reset() {
        removeCallbacks(this);
        remainingSeconds = 0;
        // With zero left, run shows the finished text and reports the end straight away.
        run();
    }

    /**
     * 每秒走一次：显示剩余秒数，到0时显示结束文字
     */
    @Override
    public void run() {
        if (remainingSeconds > 0) {
            setText(remainingSeconds + "秒");
            remainingSeconds--;
            // Example: startTiming(3) shows 3秒 at once, 2秒 and 1秒 a second apart, then the
            // finished text one second after 1秒.
            postDelayed(this, 1000);
        } else {
            setText(timingFinishedText);
            timeDownListener.onFinishedTimeDown(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (timeDownListener != null) {
            timeDownListener.onClick(v);
        }
    }
}
