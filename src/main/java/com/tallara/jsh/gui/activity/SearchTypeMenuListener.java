/*
 * Sets the new search screen's type from a popup menu pick: the 产品 title gives "1", any other
 * title gives "2", and the title is copied into typeText.
 */
package com.tallara.jsh.gui.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class SearchTypeMenuListener implements PopupMenu.OnMenuItemClickListener {

    final SearchActivityNew activity;

    SearchTypeMenuListener(SearchActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.typeText.setText(item.getTitle());
        if (item.getTitle().equals("产品")) {
            activity.type = "1";
        } else {
            activity.type = "2";
        }
        // Returning false leaves the click marked as not handled here.
        return false;
    }
}
