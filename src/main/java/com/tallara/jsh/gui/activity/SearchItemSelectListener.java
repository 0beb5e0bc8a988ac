/*
 * Handles a picked search suggestion in RegisterLocationActivity. It hides the soft keyboard,
 * searches with the item's keyword, and then hides shadowLayout.
 */
package com.tallara.jsh.gui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tallara.jsh.bean.SearchAddressBean;
import com.tallara.jsh.util.ItemSelectListener;

class SearchItemSelectListener implements ItemSelectListener {

    final RegisterLocationActivity activity;

    SearchItemSelectListener(RegisterLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, Object object) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The selected object must be a SearchAddressBean; anything else throws ClassCastException
        // here.
        SearchAddressBean item = (SearchAddressBean) object;
        activity.searchByKeyword(item.getKeyWord());
        // shadowLayout is hidden only after the search call has returned.
        activity.shadowLayout.setVisibility(View.GONE);
    }
}
