/*
 * Runs a search on the new search screen after each edit that leaves text in the box, showing go
 * instead of cancel; when the box is emptied it shows cancel and hides go without searching.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final SearchActivityNew activity;

    SearchTextWatcher(SearchActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero length alike, so clearing the field never calls
        // doSearch.
        if (!TextUtils.isEmpty(s)) {
            activity.doSearch();
            activity.cancelButton.setVisibility(View.GONE);
            activity.goButton.setVisibility(View.VISIBLE);
        } else {
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.goButton.setVisibility(View.GONE);
        }
    }
}
