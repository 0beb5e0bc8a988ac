/*
 * Hides the soft keyboard of the new search screen whenever the view it is attached to is touched.
 */
package com.tallara.jsh.gui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.tallara.jsh.application.MyApplication;

class KeyboardHideTouchListener implements View.OnTouchListener {

    final SearchActivityNew activity;

    KeyboardHideTouchListener(SearchActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MyApplication.hideKeyboard(activity);
        // Returning false leaves the touch unconsumed, so the view's own handling, such as
        // scrolling or clicks, still runs.
        return false;
    }
}
