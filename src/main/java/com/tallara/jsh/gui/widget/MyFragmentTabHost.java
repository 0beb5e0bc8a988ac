/*
 * Adds nothing to FragmentTabHost; having only the AttributeSet constructor, it can be created
 * only by layout inflation.
 */
package com.tallara.jsh.gui.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 主页底部tab的容器，由布局activity_main以android:id/tabhost加载
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
