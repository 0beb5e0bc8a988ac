package com.tallara.jsh.util;

import android.widget.Toast;

/**
 * Short toasts on the application context; Toast needs a Looper thread, usually the main one.
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }
}
