/*
 * Acts on the choice made in an address's option dialog, for the list row whose position was fixed
 * when this listener was built.
 */
package com.tallara.jsh.gui.activity;

import android.content.DialogInterface;

class AddressDialogClickListener implements DialogInterface.OnClickListener {
    final AddressActivity activity;
    final int position;

    AddressDialogClickListener(AddressActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen item's index: 0 sets the default, 1 opens editing and 2 deletes,
        // while any other index does nothing.
        switch (which) {
            // 设为默认地址
            case 0:
                activity.addressAdapter.setDefaultAddress(position);
                break;
            // 编辑收货地址
            case 1:
                activity.openEditAddress(position);
                break;
            // 删除
            case 2:
                activity.addressAdapter.deleteAddress(position);
                break;
            default:
                break;
        }
    }
}
