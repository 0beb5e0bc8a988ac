/*
 * A single callback, so it can be given as a lambda.
 */
package com.tallara.jsh.util;

/**
 * 列表条目被选中的回调，object为该位置的数据
 */
public interface ItemSelectListener {
    void onItemSelected(int position, Object object);
}
