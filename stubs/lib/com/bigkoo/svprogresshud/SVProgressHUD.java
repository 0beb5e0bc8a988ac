// Stand-in for com.bigkoo.svprogresshud.SVProgressHUD of the SVProgressHUD library (not served by
// any registry here): a progress overlay on the activity's decor view, with a spinner or a progress
// bar and a status text. Success and error messages close themselves after a second.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    /**
     * Only Black exists here; the library's enum also has None, Clear, Gradient and their
     * cancelable forms.
     */
    public enum SVProgressHUDMaskType {
        Black
    }

    private final Activity activity;
    private final FrameLayout rootView;
    private final ProgressBar spinner;
    private final ProgressBar progressBar;
    private final TextView iconView;
    private final TextView statusView;
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        activity = (Activity) context;
        float dp = context.getResources().getDisplayMetrics().density;
        rootView = new FrameLayout(context);
        // The mask blocks touches on the screen below while the HUD shows.
        rootView.setBackgroundColor(0x66000000);
        rootView.setClickable(true);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xCC000000);
        int pad = (int) (16 * dp);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (120 * dp));
        rootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        spinner = new ProgressBar(context);
        box.addView(spinner);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        box.addView(progressBar, new LinearLayout.LayoutParams((int) (100 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
        iconView = new TextView(context);
        iconView.setTextColor(Color.WHITE);
        iconView.setTextSize(28);
        box.addView(iconView);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        box.addView(statusView);
    }

    private void show(View indicator, String icon, String status) {
        rootView.removeCallbacks(dismissRunnable);
        spinner.setVisibility(indicator == spinner ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(indicator == progressBar ? View.VISIBLE : View.GONE);
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        iconView.setText(icon);
        statusView.setVisibility(status == null ? View.GONE : View.VISIBLE);
        statusView.setText(status);
        if (!isShowing()) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(rootView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void show() {
        show(spinner, null, null);
    }

    public void showWithStatus(String status) {
        show(spinner, null, status);
    }

    public void showSuccessWithStatus(String status) {
        // The success mark is a text character here, where the library shows an image.
        show(null, "✓", status);
        rootView.postDelayed(dismissRunnable, 1000);
    }

    public void showErrorWithStatus(String status) {
        show(null, "✕", status);
        rootView.postDelayed(dismissRunnable, 1000);
    }

    /**
     * Shows the progress bar, whose value the caller sets through getProgressBar().
     */
    public void showWithProgress(String status, SVProgressHUDMaskType maskType) {
        // maskType is ignored in this stub, and the same fixed dark mask always shows, while the
        // library applies the mask type it is given.
        show(progressBar, null, status);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setText(String status) {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(status);
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Closes at once, just like dismissImmediately; the library's dismiss animates out first.
     */
    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        rootView.removeCallbacks(dismissRunnable);
        if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
