/*
 * Both callbacks receive the button itself; onFinishedTimeDown also fires on reset, not only when
 * the count reaches zero.
 */
package com.tallara.jsh.gui.views;

import android.view.View;

/**
 * TimeDownButton的回调：点击交给onClick，开始倒计时调用onShouldTimeDown，倒计时结束调用onFinishedTimeDown
 */
public interface TimeDownListener extends View.OnClickListener {

    void onFinishedTimeDown(View view);

    void onShouldTimeDown(View view);
}
