/*
 * Runs one fingerprint match at a time. startAuthenticate creates a CancellationSignal and hands
 * it, with an AuthCallback, to FingerprintManager; that signal being set is the only mark of a
 * running match. The callback clears it on success or error, cancelAuthenticate clears it on
 * demand, and each outcome goes to the single listener given through setFingerprintManager.
 * onDestroy cancels any match and drops the manager, after which isSupport returns false.
 */
package com.wellelia.irita.fingerprintlib.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.wellelia.irita.fingerprintlib.FPLog;

/**
 * Fingerprint matching through the platform's FingerprintManager. A device without a fingerprint
 * reader (or before Android 6) is "not supported" and never starts a match.
 */
public class FingerprintCore {
    private FingerprintManager mFingerprintManager;
    private CancellationSignal mCancellationSignal;
    private IFingerprintResultListener mResultListener;

    public FingerprintCore(Context context) {
        // The manager stays null on older systems or without the feature, which is what makes
        // isSupport false there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            mFingerprintManager = context.getSystemService(FingerprintManager.class);
        }
    }

    public void setFingerprintManager(IFingerprintResultListener listener) {
        mResultListener = listener;
    }

    public boolean isSupport() {
        try {
            return mFingerprintManager != null && mFingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            // Reading the hardware state can throw without the fingerprint permission; that is
            // reported as no support.
            return false;
        }
    }

    public boolean isHasEnrolledFingerprints() {
        try {
            return isSupport() && mFingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isAuthenticating() {
        return mCancellationSignal != null;
    }

    public void startAuthenticate() {
        // A second start while one runs is refused with false and leaves the running match
        // untouched.
        if (!isSupport() || isAuthenticating()) {
            notifyStart(false);
            return;
        }
        mCancellationSignal = new CancellationSignal();
        try {
            // No crypto object, flags 0 and no handler: the match only verifies a finger and
            // unlocks no key.
            mFingerprintManager.authenticate(null, mCancellationSignal, 0, new AuthCallback(), null);
            notifyStart(true);
        } catch (SecurityException e) {
            FPLog.log("startAuthenticate " + e.getMessage());
            // Cleared so isAuthenticating does not report a match that never started.
            mCancellationSignal = null;
            notifyStart(false);
        }
    }

    public void cancelAuthenticate() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    public void onDestroy() {
        cancelAuthenticate();
        mResultListener = null;
        mFingerprintManager = null;
    }

    private void notifyStart(boolean isSuccess) {
        if (mResultListener != null) {
            mResultListener.onStartAuthenticateResult(isSuccess);
        }
    }

    private class AuthCallback extends FingerprintManager.AuthenticationCallback {
        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            mCancellationSignal = null;
            if (mResultListener != null) {
                mResultListener.onAuthenticateSuccess();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // A finger that did not match keeps the signal, so the same match goes on; helpId is
            // always 0 here.
            if (mResultListener != null) {
                mResultListener.onAuthenticateFailed(0);
            }
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // An error ends the match, so the signal is cleared and a later start is accepted.
            mCancellationSignal = null;
            if (mResultListener != null) {
                mResultListener.onAuthenticateError(errorCode);
            }
        }
    }

    public interface IFingerprintResultListener {
        void onAuthenticateSuccess();

        void onAuthenticateFailed(int helpId);

        void onAuthenticateError(int errMsgId);

        void onStartAuthenticateResult(boolean isSuccess);
    }
}
