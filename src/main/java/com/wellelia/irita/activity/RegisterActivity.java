/*
 * Registers a new account by mobile number. onCreate binds the form and builds a clickable consent
 * text, and onClick sends taps either to a verification-code request or to register(). Background
 * AsyncTasks report to the shared handler by message number: 3 and 0 open a progress dialog, 1
 * closes it, 5 closes it and starts the resend countdown, 7 closes it and shows the server's
 * message, and 6 opens MainActivity. A successful register() saves the mobile and password through
 * NativeDataService and then calls login(), which fills SystemConfig before message 6 is sent.
 */
package com.wellelia.irita.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.tool.CountDownTimerUtils;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;
import com.wellelia.irita.utility.util.StringUtils;
import com.wellelia.irita.view.NoLineClickSpan;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    TextView btn_vercode;

    TextView topbar_title;

    CheckBox check_privacy;

    TextView tv_privacy;

    TextView btn_rigister;

    EditText tv_login_mobile;

    EditText tv_login_verficode;

    EditText tv_login_pwd;

    EditText tv_login_pwdre;

    EditText edt_invate_code;

    LinearLayout backButton;

    /**
     * Counts down on btn_vercode before a new code can be requested; it is started only by message
     * 5, after the server accepts a code request, and cancelled in onDestroy.
     */
    CountDownTimerUtils mCountDownTimerUtils;

    private Context mContext;

    /**
     * The progress dialog that is showing now, shared by the register and verification-code flows;
     * messages 0 and 3 replace the reference each time, so the dismiss messages only close the
     * latest one.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The application context serves as the Intent's package context and for the toasts, while
        // startActivity itself is called on the activity.
        mContext = getApplicationContext();
        backButton = findViewById(R.id.layout_back);
        tv_login_mobile = findViewById(R.id.edt_userName);
        tv_login_verficode = findViewById(R.id.tv_login_verficode);
        tv_login_pwd = findViewById(R.id.tv_login_pwd);
        tv_login_pwdre = findViewById(R.id.tv_login_pwdre);
        btn_vercode = findViewById(R.id.btn_vercode);
        btn_rigister = findViewById(R.id.btn_rigister);
        topbar_title = findViewById(R.id.topbar_title);
        edt_invate_code = findViewById(R.id.edt_invate_code);
        topbar_title.setText(getString(R.string.mine_register));

        btn_vercode.setOnClickListener(this);

        btn_rigister.setOnClickListener(this);

        backButton.setOnClickListener(this);

        // The consent checkbox is bound to the view with id tv_height; register taps are refused
        // until it is checked.
        check_privacy = findViewById(R.id.tv_height);
        tv_privacy = findViewById(R.id.tv_privacy);

        // 60000 ms in total with a 1000 ms tick gives a 60-second countdown in one-second steps on
        // btn_vercode.
        mCountDownTimerUtils = new CountDownTimerUtils(mContext, btn_vercode, 60000, 1000);


        // The consent sentence is built as one spannable string so that two slices of it can open
        // two different pages in BrowserActivity.
        SpannableStringBuilder testSpanned = new SpannableStringBuilder();

        testSpanned.append(getString(R.string.register_privacy_read));


        NoLineClickSpan privacy =  new NoLineClickSpan(){

            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(RegisterActivity.this.mContext, BrowserActivity.class);
                intent.putExtra("url", "http://www.app.example/appuser.html");
                startActivity(intent);

            }
        };

        NoLineClickSpan agreement = new NoLineClickSpan(){
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(RegisterActivity.this.mContext, BrowserActivity.class);
                intent.putExtra("url", "http://www.app.example/app.html");
                startActivity(intent);

            }
        };

        ForegroundColorSpan  dayu = new ForegroundColorSpan(getColor(R.color.blue_4a41d9));



        // The span ranges are fixed character offsets into register_privacy_read, so they fit only
        // the current wording of that resource in each language. In English, characters 23 to 39
        // open the first page and the last 17 characters open the second; in any other language, 7
        // to 13 and then 14 to the end.
        if(Waiter.getlanguageType(SystemConfig.appLanguage).equals("en")) {

            testSpanned.setSpan(privacy,23,39,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            testSpanned.setSpan(agreement,testSpanned.length()-17,testSpanned.length(),SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else{

            testSpanned.setSpan(privacy,7,13,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            testSpanned.setSpan(agreement,14,testSpanned.length(),SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_privacy.setText(testSpanned);
        // Without LinkMovementMethod the click spans would receive no taps and the text would
        // behave as plain text.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());




    }

    @Override
    public void onClick(View view) {

        Map<String, String> params = new HashMap<String, String>();

        switch (view.getId()) {

            case R.id.btn_vercode:
                params.put("type", "register_vercode");

                // An empty mobile gets its own prompt before the format check runs, so the user
                // sees the more specific message.
                if (StringUtils.isEmpty(tv_login_mobile.getText().toString())) {

                    Waiter.alertErrorMessage(getString(R.string.mobile_input), getApplicationContext());
                    return;
                }

                if (Waiter.isValidMobileNumber(tv_login_mobile.getText().toString())) {

                    getVercode(tv_login_mobile.getText().toString());
                } else {
                    Waiter.alertErrorMessage(getString(R.string.common_mobile_error), getApplicationContext());
                }
                break;

            case R.id.layout_back:

                finish();
                break;

            case R.id.tv_privacy:

                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("url", "http://www.app.example/app.html");
                startActivity(intent);
                break;

            case R.id.btn_rigister:

                // The consent check comes before register(), so no field validation runs and
                // nothing is sent while the box is unchecked.
                if (!check_privacy.isChecked()){
                    Waiter.alertErrorMessageCenter(getString(R.string.create_privacy_check),mContext);
                    return;
                }

                params.put("type", "normal_register");
                register();
                break;
        }
    }

    /**
     * The handler is created on the main thread, which is why the background tasks post message
     * numbers here instead of touching views or dialogs directly.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Cases 0 and 3 differ only in the dialog text; cases 1 and default only dismiss
                // the dialog.
                case 0:

                    dialog = Waiter.initProgressDialog(RegisterActivity.this, getString(R.string.order_state_ing));
                    dialog.show();
                    break;

                case 1:
                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();
                    }
                    break;

                case 3:
                    dialog = Waiter.initProgressDialog(RegisterActivity.this, getString(R.string.login_loading_get_VerificationCode));
                    dialog.show();
                    break;

                case 5:
                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();
                    }
                    // The countdown starts only after a successful code request, so after a failed
                    // request the button can be used again at once.
                    mCountDownTimerUtils.start();
                    break;

                case 6:

                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                case 7:

                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();
                    }

                    if (msg.obj != null) {
                        Waiter.alertErrorMessage(msg.obj.toString(), mContext);

                    }
                    break;

                default:
                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();
                    }
                    break;
            }

        }
    };

    private String vercode = "";

    /**
     * 获取验证码
     *
     * @param mobile
     */
    private void getVercode(final String mobile) {
        // Message 3 shows the dialog before the task starts, and onPostExecute later sends 1 to
        // dismiss it whatever the result, so the dialog also closes on the failure path after
        // message 7.
        handler.sendEmptyMessage(3);
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... voids) {

                Map<String, Object> params = new HashMap<String, Object>();
                // The server gets request type REGISTER with the mobile number as the recipient.
                params.put("type", "REGISTER");
                params.put("to", mobile);
                JsonResult result = MemberStorage.getVerCode(params);

                // A null result or a null success flag counts as failure; the message text is
                // attached only when the server returned one, so message 7 may just close the
                // dialog without showing a toast.
                if (result != null && result.getSuccess() != null && result.getSuccess()) {
                    handler.sendEmptyMessage(5);

                    return 0;

                } else {

                    Message msg = new Message();

                    if (result != null && result.getMsg() != null)
                        msg.obj = result.getMsg();

                    msg.what = 7;
                    handler.sendMessage(msg);
                    return 1;
                }


            }

            /**
             * 便于UI显示执行结果
             */
            @Override
            protected void onPostExecute(Integer success) {
                // The returned code is not read here, because success and failure were already
                // reported from doInBackground.
                handler.sendEmptyMessage(1);
                if (success != null) {

                }
            }
        }.execute();
    }

    /**
     * Checks the form in order (required fields, a password of at least 8 characters, a matching
     * repeat) and stops at the first failure, then creates the account in the background and logs
     * in on success.
     */
    private void register() {
        Waiter.hideSoftKeyboard(this);
        final String mobile = tv_login_mobile.getText().toString();
        final String pwd = tv_login_pwd.getText().toString();
        final String pwdre = tv_login_pwdre.getText().toString();
        final String ver = tv_login_verficode.getText().toString();
        final String  inviteCode = edt_invate_code.getText().toString();

        // The invite code is not checked, so it may be sent empty.
        if (!Waiter.checkEditText(tv_login_mobile) || !Waiter.checkEditText(tv_login_pwd)
                || !Waiter.checkEditText(tv_login_verficode)) {

            Waiter.alertErrorMessageCenter("信息填写不完整", getApplicationContext());
            return;
        }

        if (pwd.length() < 8) {

            Waiter.alertErrorMessageCenter(getString(R.string.password_not_length), mContext);
            return;
        }

        if (!pwd.equals(pwdre)) {

            Waiter.alertErrorMessageCenter(getString(R.string.password_not_match), mContext);

            return;
        }


        // A mobile number that fails the format check ends the method here; nothing is sent and no
        // message is shown.
        if (Waiter.isValidMobileNumber(mobile)) {

            handler.sendEmptyMessage(0);

            new AsyncTask<Void, Void, Integer>() {

                @Override
                protected Integer doInBackground(Void... voids) {

                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("mobile", mobile);
                    // The password leaves the device only as its lower-case MD5 hex digest under
                    // the key salt. login() sends the same digest as password, so both places must
                    // hash the same way.
                    params.put("salt", MD5Util.MD5(pwd).toLowerCase());
                    params.put("code", ver);
                    params.put("inviteCode", inviteCode);
                    JsonResult<DidUserDto> userDtoJsonResult = MemberStorage.userCreate(params);

                    // A null result returns 1 without message 7, so on that path the user only
                    // sees the dialog close.
                    if (userDtoJsonResult != null && userDtoJsonResult.getSuccess() != null && userDtoJsonResult.getSuccess()) {

                    } else {

                        if (userDtoJsonResult != null) {
                            Message msg = new Message();
                            if (userDtoJsonResult.getMsg() != null) {
                                msg.obj = userDtoJsonResult.getMsg();
                            }
                            msg.what = 7;
                            handler.sendMessage(msg);

                        }



                        return 1;
                    }


                    return 0;

                }

                /**
                 * 便于UI显示执行结果
                 */
                @Override
                protected void onPostExecute(Integer success) {
                    handler.sendEmptyMessage(1);

                    // Credentials are saved and login starts only for code 0. saveWallet gets the
                    // raw password here, not the digest.
                    if (success != null && success == 0) {

                        Map<String,String>  params = new HashMap<String,String>();
                        params.put("mobile", mobile);
                        params.put("mobilePwd", pwd);
                        NativeDataService.getInstance().saveWallet(getApplicationContext(), params);
                        // login is called from onPostExecute on the main thread and runs its own
                        // background task; no progress dialog is shown for it.
                        login(mobile, pwd);


                    }
                }
            }.execute();
        }
    }


    /**
     * Hashes the password the same way register() does. On success it copies aceToken and address
     * into SystemConfig, and a missing token counts as failure. No error message is posted, so a
     * failed login leaves the user on this screen without feedback.
     */
    private void login(final String username, final String pwd) {


        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... voids) {

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("username", username);
                params.put("password", MD5Util.MD5(pwd).toLowerCase());
                JsonResult<Map<String, String>> result = MemberStorage.userLogin(params);

                if (result != null && result.getSuccess() != null && result.getSuccess()) {

                    Map<String, String> map = result.getData();
                    SystemConfig.aceToken = map.get("aceToken");
                    SystemConfig.address = map.get("address");
                    SystemConfig.pwd = pwd;
                    // A null or empty aceToken returns 1 even though the server reported success;
                    // the SystemConfig values assigned above stay set.
                    if (!StringUtils.isNotEmpty(SystemConfig.aceToken)) {
                        return 1;
                    } else {

                        // The login response map itself becomes the saved wallet record, with the
                        // raw password added under mobilePwd.
                        map.put("mobilePwd", pwd);
                        NativeDataService.getInstance().saveWallet(getApplicationContext(),map);

                        return 0;
                    }

                } else {
                    return 1;
                }
            }

            /**
             * 便于UI显示执行结果
             */
            @Override
            protected void onPostExecute(Integer result) {
                // Only a result of 0 sends message 6, which starts MainActivity and finishes this
                // screen.
                if (result != null && result.intValue() == 0) {
                    handler.sendEmptyMessage(6);
                }

            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating btn_vercode after the activity is destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
