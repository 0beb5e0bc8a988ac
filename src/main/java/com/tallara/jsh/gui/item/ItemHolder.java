/*
 * Base class for list row holders: it builds the row view once and tags it with the holder, so
 * adapters can get the holder back from a recycled convertView and rebind it.
 */
package com.tallara.jsh.gui.item;

import android.view.View;

public abstract class ItemHolder<T> {

    private View view;
    private T data;

    protected abstract View createView();

    public ItemHolder() {
        view = createView();
        view.setTag(this);
    }

    public void bindData(T data) {
        this.data = data;
        render();
    }

    public T getData() {
        return data;
    }

    public View getView() {
        return view;
    }

    public abstract void render();

}
