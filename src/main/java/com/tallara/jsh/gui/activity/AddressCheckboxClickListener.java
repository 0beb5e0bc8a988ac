/*
 * Forwards a tap on an address row's default-checkbox area to the adapter, which requests that the
 * bound row become the default address.
 */
package com.tallara.jsh.gui.activity;

import android.view.View;

class AddressCheckboxClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final int position;

    AddressCheckboxClickListener(AddressListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setDefaultAddress(position);
    }
}
