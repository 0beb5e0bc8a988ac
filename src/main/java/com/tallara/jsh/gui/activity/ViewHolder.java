/*
 * Keeps an address row's name view, stored as the row's tag by AddressAdapter.
 */
package com.tallara.jsh.gui.activity;

import android.widget.TextView;

class ViewHolder {

    public TextView nameView;
}
