/*
 * Handles a dialog choice on the settings screen: the first item opens the login screen and closes
 * settings, other positions do nothing. Unlike logout, no request is sent and no login data is
 * cleared.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;

import com.bigkoo.alertview.OnItemClickListener;
import com.tallara.jsh.util.AppContext;

class SettingsItemClickListener implements OnItemClickListener {

    final SettingsActivity activity;

    SettingsItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            Intent intent = new Intent(AppContext.getContext(), LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
