/*
 * Receives the delayed MSG_INIT from SearchActivityNew. It uses the no-argument Handler
 * constructor, so it runs on the looper of the thread that creates it.
 */
package com.tallara.jsh.gui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

/**
 * 页面打开后延时收到MSG_INIT：让关键词输入框获得焦点并弹出输入法。
 */
class SearchInitHandler extends Handler {

    final SearchActivityNew activity;

    SearchInitHandler(SearchActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored. Focus is requested before showSoftInput because the
        // input method only opens for a view that has focus.
        if (msg.what == SearchActivityNew.MSG_INIT) {
            activity.keywordsInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.keywordsInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
