/*
 * Reacts to the logout confirmation dialog: the first item shows a status message and sends a GET
 * to the logout endpoint with the stored token as a header, handing the reply to LogoutCallback.
 */
package com.tallara.jsh.gui.activity;

import com.bigkoo.alertview.OnItemClickListener;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.x;

class LogoutItemClickListener implements OnItemClickListener {

    final SettingsActivity activity;

    LogoutItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Any other position, such as a cancel item, sends nothing.
        if (position == 0) {
            activity.showStatus("退出中...");
            JshParams params = new JshParams("/user/logout.json");
            params.setHeader("token", PrefsUtil.getString("token", ""));
            x.http().get(params, new LogoutCallback(this));
        }
    }
}
