/*
 * Reads connectivity and screen size from system services. isNetworkAvailable returns false when
 * there is no ConnectivityManager or no active network. getScreenSize needs AppContext initialised
 * and returns the width first, and getResourceIds always hands back a new empty array.
 */
package com.tallara.jsh.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class NetworkUtil {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 屏幕宽高（像素）：{宽, 高}
     */
    public static int[] getScreenSize() {
        DisplayMetrics dm = AppContext.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 资源id列表；MyInfoFragment只保存，不读取，所以没有任何id
     */
    public static int[] getResourceIds() {
        return new int[0];
    }
}
