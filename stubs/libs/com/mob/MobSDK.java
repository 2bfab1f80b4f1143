// Stand-in for MobSDK (no registry serves it), written for this app.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }

    /** The privacy-policy answer is taken as submitted. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) callback.onComplete(null);
    }
}
