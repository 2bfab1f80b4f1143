/*
 * A settings screen that shows one of two toggles, chosen by the "action" intent extra:
 * fingerprint security or "timemint". Each choice is persisted through NativeDataService and
 * mirrored in SystemConfig static flags. Turning security on opens a confirmation dialog, then
 * starts FingerprintCore authentication. Its listener either re-verifies the password or reveals
 * the manual password panel lin_next. That password is checked on a pool thread by
 * UserStorage.checkPwd, and the outcome is posted to handler, which updates flags and views on the
 * main thread. onCreate must run initFingerprintCore before any switch listener can start
 * recognition.
 */
package com.wellelia.irita.activity.wallet;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.fingerprintlib.KeyguardLockScreenManager;
import com.wellelia.irita.fingerprintlib.core.FingerprintCore;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class WalletUpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the Context for Waiter messages and
     * NativeDataService saves, including the save made from the background thread in checkPwd.
     */
    WalletUpdateActivity mContext;

    LinearLayout topbar_back;
    LinearLayout lin_update_name, lin_update_pwd;
    EditText edt_wallet_oldpwd, edt_wallet_newpwd, edt_wallet_repwd, edt_wallet_name;
    TextView tv_resetpwd;
    TextView topbar_title;

    LinearLayout lin_timemint, lin_security;
    Switch switch_security;
    Switch switch_timemint;
    LinearLayout lin_commit;
    boolean ispost = false;

    LinearLayout lin_next;
    EditText wallet_send_pwd;
    TextView wallet_send_commit;

    /**
     * The empty defaults are overwritten in onCreate by intent extras; action must be supplied
     * because onCreate calls action.equals on it.
     */
    String address = "";
    String name = "";
    String action = "";
    String linktype="";

    /**
     * Message codes shared between the background task in checkPwd and handler, so results cross
     * back to the UI thread.
     */
    private static final int CHECK_SUCCESS = 2;
    private static final int ERROR = 3;

    LinearLayout dialog_finger;
    TextView tv_finger_verify_cancel;
    TextView tv_finger_verify_result;


    /**
     * Counts failed fingerprint matches; the shown code only increments it, and from the third
     * failure on recognition is cancelled and the manual password panel shown.
     */
    private int verifyCount = 0;
    private String errormsg = "";
    private FingerprintCore mFingerprintCore;
    private KeyguardLockScreenManager mKeyguardLockScreenManager;

    /**
     * Created by a field initializer while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main Looper and may touch views when checkPwd posts from
     * its worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case CHECK_SUCCESS:
                    // Successful password check: fingerprint login becomes enabled, 1 is persisted
                    // and the manual password panel is hidden.
                    SystemConfig.openedFinger = true;
                    NativeDataService.getInstance().saveFingerVerify(mContext, 1);
                    lin_next.setVisibility(View.GONE);
                    break;
                case ERROR:
                    // obj carries the storage message when one exists; without it only the switch
                    // and flag are reset.
                    if (msg.obj != null) {
                        Waiter.alertErrorMessage(msg.obj.toString(), mContext);
                    }
                    // Unchecking re-enters the security switch listener, whose else branch also
                    // persists 0.
                    switch_security.setChecked(false);
                    SystemConfig.openedFinger = false;
                    break;
                case 0:
                    Waiter.alertErrorMessage(getString(R.string.done), mContext);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_update);
        this.mContext = this;

        // The extras are read before any view setup because action decides below which panel is
        // shown.
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        name = intent.getStringExtra("name");
        action = intent.getStringExtra("action");
        linktype=intent.getStringExtra("linktype");
        topbar_back = (LinearLayout) findViewById(R.id.topbar_back);

        lin_update_name = (LinearLayout) findViewById(R.id.lin_update_name);
        lin_update_pwd = (LinearLayout) findViewById(R.id.lin_update_pwd);
        lin_security = (LinearLayout) findViewById(R.id.lin_security);
        lin_timemint = findViewById(R.id.lin_timemint);


        topbar_back = (LinearLayout) findViewById(R.id.topbar_back);
        TextView topbar_save = (TextView) findViewById(R.id.topbar_save);
        topbar_save.setText(getString(R.string.wallet_save));
        topbar_save.setVisibility(View.VISIBLE);
        edt_wallet_oldpwd = (EditText) findViewById(R.id.edt_wallet_oldpwd);
        edt_wallet_newpwd = (EditText) findViewById(R.id.edt_wallet_newpwd);
        edt_wallet_repwd = (EditText) findViewById(R.id.edt_wallet_repwd);
        edt_wallet_name = (EditText) findViewById(R.id.edt_wallet_name);
        tv_resetpwd = (TextView) findViewById(R.id.tv_resetpwd);
        topbar_title = (TextView) findViewById(R.id.topbar_title);
        switch_security = (Switch) findViewById(R.id.switch_security);
        switch_timemint = (Switch) findViewById(R.id.switch_timemint);


        lin_commit = findViewById(R.id.lin_commit);
        lin_next = (LinearLayout) findViewById(R.id.lin_next);
        wallet_send_pwd = (EditText) findViewById(R.id.wallet_send_pwd);
        wallet_send_commit = (TextView) findViewById(R.id.wallet_send_commit);
        wallet_send_commit.setOnClickListener(this);
        lin_next.setOnClickListener(this);
        lin_commit.setOnClickListener(this);

        dialog_finger = (LinearLayout) findViewById(R.id.dialog_finger);
        tv_finger_verify_cancel = (TextView) findViewById(R.id.tv_finger_verify_cancel);
        tv_finger_verify_result = (TextView) findViewById(R.id.tv_finger_verify_result);
        tv_finger_verify_cancel.setOnClickListener(this);
        // Runs before the branches so mFingerprintCore exists when the switch listener fires, and
        // so an unsupported device has already reset SystemConfig.openedFinger before it is read
        // to set the switch state.
        initFingerprintCore();
        if (action.equals("security")) {
            topbar_title.setText(getString(R.string.title_setting_Security));
            topbar_save.setVisibility(View.GONE);
            lin_update_name.setVisibility(View.GONE);
            lin_update_pwd.setVisibility(View.GONE);
            lin_security.setVisibility(View.VISIBLE);
            // The initial state is set before the listener is attached, so restoring it neither
            // opens the fingerprint dialog nor saves again.
            if (SystemConfig.openedFinger) {
                switch_security.setChecked(true);
            } else {
                switch_security.setChecked(false);
            }

            switch_security.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Confirming persists 1 before recognition starts, though
                    // startFingerprintRecognition may downgrade it to -1. Cancelling unchecks the
                    // switch, which re-enters this listener's else branch and saves 0 a second
                    // time.
                    if (isChecked) {
                        final NormalDialog fingerDialog = Waiter.showFingerDialog(mContext, lin_next);
                        fingerDialog.show();
                        fingerDialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                fingerDialog.dismiss();
                                SystemConfig.openedFinger = true;
                                NativeDataService.getInstance().saveFingerVerify(mContext, 1);
                                SystemConfig.openedFingerValue = 1;
                                startFingerprintRecognition();
                            }

                            @Override
                            public void doCancel() {
                                fingerDialog.dismiss();
                                switch_security.setChecked(false);
                                NativeDataService.getInstance().saveFingerVerify(mContext, 0);
                                SystemConfig.openedFingerValue = 0;
                                SystemConfig.openedFinger = false;
                            }
                        });
                    } else {
                        SystemConfig.openedFinger = false;
                        NativeDataService.getInstance().saveFingerVerify(mContext, 0);
                    }
                }
            });
        } else if (action.equals("timemint")) {
            topbar_title.setText(getString(R.string.title_setting_timemint));
            topbar_save.setVisibility(View.GONE);
            lin_update_name.setVisibility(View.GONE);
            lin_update_pwd.setVisibility(View.GONE);
            lin_security.setVisibility(View.GONE);
            lin_timemint.setVisibility(View.VISIBLE);
            if (SystemConfig.openTimeMint) {
                switch_timemint.setChecked(true);
            } else {
                switch_timemint.setChecked(false);
            }
            switch_timemint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        SystemConfig.openTimeMint = true;
                        NativeDataService.getInstance().saveTimeMint(mContext, 1);
                    } else {
                        SystemConfig.openTimeMint = false;
                        NativeDataService.getInstance().saveTimeMint(mContext, 0);
                    }
                }
            });
        }

        topbar_back.setOnClickListener(this);

        topbar_save.setOnClickListener(this);
        tv_resetpwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the manual password panel simply hides it.
            case (R.id.lin_next):
                lin_next.setVisibility(View.GONE);
                break;
            case R.id.topbar_back:
                finish();
                break;
            // Hides the fingerprint dialog, stops any running authentication and falls back to the
            // manual password panel.
            case R.id.tv_finger_verify_cancel:
                dialog_finger.setVisibility(View.GONE);
                cancelFingerprintRecognition();
                lin_next.setVisibility(View.VISIBLE);
                break;
            // The keyboard is hidden first; an empty field is rejected with a message, and only
            // input that Waiter.checkPwd accepts reaches the verification in checkPwd.
            case R.id.wallet_send_commit:
                Waiter.hideSoftKeyboard(mContext);
                if (!Waiter.checkEditText(wallet_send_pwd)) {
                    Waiter.alertErrorMessage(getString(R.string.password_not_null), mContext);
                    return;
                }
                if (Waiter.checkPwd(wallet_send_pwd.getText().toString(), mContext)) {
                    checkPwd();
                }
                break;
        }
    }

    /**
     * Reads the password text on the UI thread before starting the task. It is also reached after
     * fingerprint success, where it still uses whatever text wallet_send_pwd holds. Results travel
     * only through handler; the Integer result and onPostExecute carry nothing.
     */
    private void checkPwd() {
        final String pwd = wallet_send_pwd.getText().toString();

        handler.sendEmptyMessage(4);
        // THREAD_POOL_EXECUTOR lets the check run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    JsonResult result = UserStorage.checkPwd(pwd);
                    // getSuccess returns a Boolean, so the null check comes before unboxing it in
                    // the condition.
                    if (result != null && result.getSuccess() != null && result.getSuccess()) {
                        // The verified password is stored under the key "mobilePwd" only when it
                        // is non-empty.
                        if (com.wellelia.irita.utility.util.StringUtils.isNotEmpty(pwd)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("mobilePwd", pwd);
                            NativeDataService.getInstance().saveWallet(mContext, map);
                        }
                        handler.sendEmptyMessage(CHECK_SUCCESS);
                    } else if (result != null && result.getMsg() != null) {
                        Message message = new Message();
                        message.obj = result.getMsg();
                        message.what = ERROR;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(ERROR);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(ERROR);
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }


    private void initFingerprintCore() {
        // 指纹库核心管理类
        mFingerprintCore = new FingerprintCore(this);
        // mResultListener is a field with an initializer, so it is already set when onCreate
        // reaches this call.
        mFingerprintCore.setFingerprintManager(mResultListener);
        // 锁屏Key管理类
        mKeyguardLockScreenManager = new KeyguardLockScreenManager(this);
        // The stored finger value uses three states here: 1 on, 0 off, and -1 when the device
        // lacks support or has no enrolled fingerprints.
        if (!mFingerprintCore.isSupport()) {
            SystemConfig.openedFinger = false;
            SystemConfig.openedFingerValue = -1;
            NativeDataService.getInstance().saveFingerVerify(mContext, -1);
        }
    }

    private void cancelFingerprintRecognition() {
        // Does nothing unless authentication is running; it is called from the cancel button and
        // after the third failed match.
        if (mFingerprintCore.isAuthenticating()) {
            mFingerprintCore.cancelAuthenticate();
            resetGuideViewState();
        }
    }

    /**
     * 开始指纹识别
     */
    private void startFingerprintRecognition() {
        if (mFingerprintCore.isSupport()) {
            // With no enrolled fingerprints, setChecked(false) first fires the switch listener,
            // which saves 0; the following lines then store -1, so -1 is the final persisted
            // value.
            if (!mFingerprintCore.isHasEnrolledFingerprints()) {
                switch_security.setChecked(false);
                SystemConfig.openedFinger = false;
                SystemConfig.openedFingerValue = -1;
                NativeDataService.getInstance().saveFingerVerify(mContext, -1);
                return;
            }
            dialog_finger.setVisibility(View.VISIBLE);
            tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_tip));
            // A running authentication is not restarted; the user only gets a message.
            if (mFingerprintCore.isAuthenticating()) {
                Waiter.alertErrorMessage(getString(R.string.fingerprint_recognition_authenticating), mContext);
            } else {
                mFingerprintCore.startAuthenticate();
            }
        } else {
            // In this branch dialog_finger is not made visible, so only the tip text changes.
            tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_not_support));
        }
    }


    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        @Override
        public void onAuthenticateSuccess() {
            // On a match the dialog closes. If SystemConfig.pwd is non-empty the password is
            // re-verified through checkPwd; otherwise the user must type it in the manual panel.
            Waiter.alertErrorMessage(getString(R.string.fingerprint_recognition_success), mContext);
            tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_success));
            dialog_finger.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(SystemConfig.pwd)) {
                checkPwd();
            } else {
                lin_next.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_failed));
            // For example, the first and second failures only update the tip text; the third hides
            // the dialog, cancels authentication and shows the password panel.
            verifyCount++;
            if (verifyCount >= 3) {
                lin_next.setVisibility(View.VISIBLE);
                dialog_finger.setVisibility(View.GONE);
                cancelFingerprintRecognition();
            }
        }

        // Authentication errors and the start result leave the dialog and switch as they are.
        @Override
        public void onAuthenticateError(int errMsgId) {

        }

        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {

        }
    };


    /**
     * 重置提示视图
     */
    private void resetGuideViewState() {
        dialog_finger.setVisibility(View.GONE);
        tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_tip));
    }


    @Override
    protected void onDestroy() {
        // Both managers are released and the references dropped, along with the listener, before
        // super.onDestroy completes teardown.
        if (mFingerprintCore != null) {
            mFingerprintCore.onDestroy();
            mFingerprintCore = null;
        }
        if (mKeyguardLockScreenManager != null) {
            mKeyguardLockScreenManager.onDestroy();
            mKeyguardLockScreenManager = null;
        }
        mResultListener = null;
        super.onDestroy();
    }
}
