// Stand-in for com.bigkoo.alertview.AlertView of the AlertView library (not served by any registry
// here): a dialog laid over the activity's decor view, with title, message and one clickable
// TextView per button. Buttons of destructive and others are numbered 0, 1, ... in that order; the
// cancel button reports -1. Tapping any button closes the dialog, then tells the listener.
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private final Activity activity;
    private final OnItemClickListener onItemClickListener;
    private final FrameLayout rootView;
    private boolean cancelable;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.activity = (Activity) context;
        this.onItemClickListener = onItemClickListener;
        float dp = context.getResources().getDisplayMetrics().density;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x99000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        int pad = (int) (16 * dp);
        content.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, style == Style.Alert ? Gravity.CENTER : Gravity.BOTTOM);
        if (style == Style.Alert) {
            lp.leftMargin = lp.rightMargin = (int) (40 * dp);
        }
        rootView.addView(content, lp);

        if (title != null) {
            TextView titleView = addText(content, title, 18, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (msg != null) {
            addText(content, msg, 15, Color.DKGRAY);
        }

        List<String> names = new ArrayList<>();
        if (destructive != null) {
            names.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            names.addAll(Arrays.asList(others));
        }
        int destructiveCount = destructive == null ? 0 : destructive.length;
        int total = names.size() + (cancel == null ? 0 : 1);
        // An alert with up to two buttons puts them in one row, cancel first; otherwise one per line,
        // cancel last.
        boolean row = style == Style.Alert && total <= 2;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        content.addView(buttons);
        if (cancel != null && row) {
            addButton(buttons, cancel, CANCELPOSITION, Color.GRAY, row);
        }
        for (int i = 0; i < names.size(); i++) {
            addButton(buttons, names.get(i), i, i < destructiveCount ? Color.RED : 0xFF007AFF, row);
        }
        if (cancel != null && !row) {
            addButton(buttons, cancel, CANCELPOSITION, Color.GRAY, row);
        }
    }

    private TextView addText(LinearLayout parent, String text, int sp, int color) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 0, 0, (int) (12 * parent.getResources().getDisplayMetrics().density));
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void addButton(LinearLayout parent, String text, final int position, int color, boolean row) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int height = (int) (44 * parent.getResources().getDisplayMetrics().density);
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        parent.addView(button, row ? new LinearLayout.LayoutParams(0, height, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Whether a tap outside the dialog closes it (without telling the listener).
     */
    public AlertView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    /**
     * Attaches the overlay at once, with no entry animation, where the library animates the dialog
     * in.
     */
    public void show() {
        if (!isShowing()) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(rootView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Removes the overlay at once and tells no dismiss listener; the library animates the dialog
     * out first and offers setOnDismissListener, which this stub lacks.
     */
    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
