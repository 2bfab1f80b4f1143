package com.wellelia.irita.fingerprintlib;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Holds the device's keyguard (lock screen) service for the fingerprint screens.
 */
public class KeyguardLockScreenManager {
    private KeyguardManager mKeyguardManager;

    public KeyguardLockScreenManager(Context context) {
        mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public void onDestroy() {
        mKeyguardManager = null;
    }
}
