/*
 * Handles the login prompt shown by HomeFragment: the first button, index 0, starts LoginActivity,
 * and any other index, including the second button, does nothing here.
 */
package com.tallara.jsh.gui.mine;

import android.content.Intent;

import com.bigkoo.alertview.OnItemClickListener;
import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.util.AppContext;

class LoginPromptListener implements OnItemClickListener {
    final HomeFragment fragment;

    LoginPromptListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object obj, int position) {
        switch (position) {
            case 0:
                Intent toLoginIntent = new Intent(AppContext.getContext(), LoginActivity.class);
                // Started through the fragment, so the login screen is launched from the
                // fragment's host activity.
                fragment.startActivity(toLoginIntent);
                break;
            case 1:
                break;
            default:
                break;
        }
    }
}
