/*
 * Reads versionName of the app's own package through AppContext; a NameNotFoundException becomes
 * an empty string rather than being thrown.
 */
package com.tallara.jsh.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getVersionName() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
