/*
 * Applies the category picked from a popup menu on the old search screen: the title goes into the
 * type label and type is set from the activity's types array.
 */
package com.tallara.jsh.gui.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

class SearchCategoryMenuListener implements PopupMenu.OnMenuItemClickListener {

    final SearchActivity activity;

    SearchCategoryMenuListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.searchTypeText.setText(item.getTitle());
        // The 产品 title selects types[0] and leaves the views alone; any other title selects
        // types[1], shows cancel in place of go and hides the result pager and tabs.
        if (item.getTitle().equals("产品")) {
            activity.type = activity.types[0];
        } else {
            activity.type = activity.types[1];
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.goButton.setVisibility(View.GONE);
            activity.resultPager.setVisibility(View.INVISIBLE);
            activity.tabLayout.setVisibility(View.INVISIBLE);
        }
        return false;
    }
}
