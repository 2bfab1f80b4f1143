/*
 * Tells whether a Context is still backed by a live Activity; a context with no Activity behind it
 * counts as valid.
 */
package com.wellelia.irita.tool;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {


    //判断activity是否存活
    public static boolean assertValidRequest(Context context) {
        // Activity is itself a ContextWrapper, so it has to be tested first. Returns false only
        // for an Activity, or a wrapper whose direct base is one, that is finishing or destroyed.
        // Null and other contexts give true, and only one level of wrapping is looked through.
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    //判断acticity是否销毁
    private static boolean isDestroy(Activity activity){
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }

        return false;
    }
}
