/*
 * Runs a fingerprint check inside a dialog and reports the outcome to a ClickListenerInterface.
 * onCreate builds the views and then creates a FingerprintCore, starting authentication at once if
 * the device supports it. Tapping the finger image starts a scan again, and the cancel text stops
 * the scan. Success dismisses the dialog, and once two failures have been counted the scan stops
 * and an error is reported. When hardware or enrolled fingerprints are missing, the fingerprint
 * option is switched off. The listener has to be set before show(), because initFingerprintCore
 * may call it during onCreate.
 */
package com.wellelia.irita.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.fingerprintlib.FPLog;
import com.wellelia.irita.fingerprintlib.KeyguardLockScreenManager;
import com.wellelia.irita.fingerprintlib.core.FingerprintCore;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.tool.Waiter;

import org.apache.commons.lang3.StringUtils;

/**
 * Discription: FingerDialog
 */

public class FingerDialog_ extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    TextView tv_finger_verify_cancel;
    TextView tv_finger_verify_result;
    private FingerprintCore mFingerprintCore;

    private KeyguardLockScreenManager mKeyguardLockScreenManager;

    public FingerDialog_(Context context) {
        super(context, R.style.checkinDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initFingerprintCore();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelFingerprintRecognition();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_finger, null);
        setContentView(view);
        tv_finger_verify_cancel = view.findViewById(R.id.tv_finger_verify_cancel);
        tv_finger_verify_result = view.findViewById(R.id.tv_finger_verify_result);
        ImageView imgFinger = view.findViewById(R.id.img_finger);
        RelativeLayout relaContent = view.findViewById(R.id.rela_content);
        LinearLayout linContent = view.findViewById(R.id.lin_body);

        linContent.setOnClickListener(new clickListener());
        tv_finger_verify_cancel.setOnClickListener(new clickListener());
        imgFinger.setOnClickListener(new clickListener());
        // rela_content and lin_body match no case in onClick, so taps on them do nothing.
        relaContent.setOnClickListener(new clickListener());
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_finger:
                    startFingerprintRecognition();
                    break;
                case R.id.tv_finger_verify_cancel:
                    cancelFingerprintRecognition();
                    clickListenerInterface.fingerCancel();
                    break;
            }
        }
    }

    /**
     * This count is only ever incremented in this class and never reset, so it keeps counting
     * across scans restarted from the finger image.
     */
    int verifyCount = 0;

    public interface ClickListenerInterface {
        public void fingerCancel();

        public void fingerSuccess();

        public void fingerError();
    }


    /**
     * These are the callbacks from FingerprintCore; initFingerprintCore hands this object to the
     * core before any scan starts.
     */
    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {

        @Override
        public void onAuthenticateSuccess() {
            // fingerSuccess fires only when SystemConfig.pwd is non-empty. With an empty pwd the
            // dialog still closes, but the listener hears nothing.
            Waiter.alertErrorMessage(context.getString(R.string.fingerprint_recognition_success), context);
            tv_finger_verify_result.setText(context.getString(R.string.fingerprint_recognition_success));
            if (StringUtils.isNotEmpty(SystemConfig.pwd)) {
                clickListenerInterface.fingerSuccess();
            }
            dismiss();
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            tv_finger_verify_result.setText(context.getString(R.string.fingerprint_recognition_failed));
            verifyCount = verifyCount + 1;
            FPLog.log("counr---" + verifyCount);
            // For example, the first failure sets the count to 1 and only updates the text. The
            // second sets it to 2, cancels the scan and calls fingerError, but it does not dismiss
            // the dialog.
            if (verifyCount >= 2) {
                cancelFingerprintRecognition();
                clickListenerInterface.fingerError();
            }
        }

        // Errors and the start result are ignored here, so the dialog stays open showing its last
        // message.
        @Override
        public void onAuthenticateError(int errMsgId) {
        }

        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {
        }
    };


    private void initFingerprintCore() {
        mFingerprintCore = new FingerprintCore(context);
        mFingerprintCore.setFingerprintManager(mResultListener);
        mKeyguardLockScreenManager = new KeyguardLockScreenManager(context);

        // An unsupported device is recorded as -1 both in SystemConfig and through
        // saveFingerVerify, and the caller is told through fingerError instead of a scan being
        // started.
        if (!mFingerprintCore.isSupport()) {
            SystemConfig.openedFinger = false;
            SystemConfig.openedFingerValue = -1;
            NativeDataService.getInstance().saveFingerVerify(context, -1);
            clickListenerInterface.fingerError();
        } else {
            startFingerprintRecognition();
        }
    }

    private void cancelFingerprintRecognition() {
        // Cancelling is attempted only while a scan is active, so onStop or the cancel text after
        // a finished scan has no effect on the core.
        if (mFingerprintCore.isAuthenticating()) {
            mFingerprintCore.cancelAuthenticate();
        }
    }


    private void startFingerprintRecognition() {

        // Unlike initFingerprintCore, this unsupported branch only updates the text and reports
        // the error, leaving SystemConfig and the stored setting unchanged.
        if (!mFingerprintCore.isSupport()) {
            tv_finger_verify_result.setText(context.getString(R.string.fingerprint_recognition_not_support));
            clickListenerInterface.fingerError();
            return;
        }
        if (mFingerprintCore.isHasEnrolledFingerprints()) {
            tv_finger_verify_result.setText(context.getString(R.string.fingerprint_recognition_tip));
            // If a scan is already running, an alert is shown through Waiter instead of starting a
            // second scan.
            if (mFingerprintCore.isAuthenticating()) {
                Waiter.alertErrorMessage(context.getString(R.string.fingerprint_recognition_authenticating), context);
            } else {
                mFingerprintCore.startAuthenticate();
            }
        } else {
            //取消指纹使用
            SystemConfig.openedFinger = false;
            SystemConfig.openedFingerValue = -1;
            NativeDataService.getInstance().saveFingerVerify(context, -1);
            clickListenerInterface.fingerError();
        }
    }

    private void resetGuideViewState() {
        dismiss();
        tv_finger_verify_result.setText(context.getString(R.string.fingerprint_recognition_tip));
    }
}
