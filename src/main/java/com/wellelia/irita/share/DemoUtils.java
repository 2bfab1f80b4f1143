package com.wellelia.irita.share;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

/**
 * Tells whether the app a share goes through is installed.
 */
public class DemoUtils {

    public static boolean isValidClient(String packageName) {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** QQ comes in several packages; any one of them will do. */
    public static boolean isValidClientQQ(String[] packageNames) {
        for (String packageName : packageNames) {
            if (isValidClient(packageName)) {
                return true;
            }
        }
        return false;
    }
}
