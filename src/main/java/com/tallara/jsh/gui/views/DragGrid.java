/*
 * Measures with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size a MeasureSpec holds
 * beside its two mode bits, so every row gets laid out instead of scrolled.
 */
package com.tallara.jsh.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 用户已关注产品的网格，高度随条目数展开，显示全部条目
 */
public class DragGrid extends GridView {

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
