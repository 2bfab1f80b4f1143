/*
 * Phone-and-password login screen, with links to registration, password recovery and WeChat
 * sign-in. A login tap checks the fields in order, then runs a background thread that sends the
 * username and a lowercase MD5 of the password to MemberStorage.userLogin. On success it sets
 * SystemConfig, may save the wallet and posts code 2; on failure it posts code 6 with a message.
 * The handler then acts on the main thread: it either navigates or shows the error. If the saved
 * wallet holds a mobile number, it is prefilled as the username.
 */
package com.wellelia.irita.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.setting.ThirdBindActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.entity.event.SetPushEvent;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Points to this activity so inner classes and the login thread can use it as a Context.
     */
    public LoginActivity mContext;
    EditText edt_password,edt_userName,edt_password_re;
    TextView btn_login,tv_import,topbar_title,tv_findpwd;
    private NormalDialog normalDialog;
    LinearLayout topbar_back;
    ImageView img_wechat,img_mobile;
    LinearLayout dialog_finger,lin_login_finger;
    TextView tv_finger_verify_cancel,tv_finger_verify_result;
    private Dialog dialog;
    /**
     * Written by the login thread on success and read later by handler case 3.
     */
    Map<String,String> loginResult;
    /**
     * Set from the "goLogin" extra; when true, a successful login only finishes, returning to the
     * caller instead of opening MainActivity.
     */
    private boolean fromNotEmpty=false;
    private boolean ispost=false;
    private boolean fingerSupport=true;//设备是否有指纹模块
    private IWXAPI api;
    String words="";
    /**
     * Updated only while the username field is visible; otherwise the login sends whatever value
     * it last held, initially "".
     */
    String mobile="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_login);
        fromNotEmpty=getIntent().getBooleanExtra("goLogin",false);
        edt_password = (EditText)findViewById(R.id.edt_password);
        edt_userName = (EditText)findViewById(R.id.edt_userName);
        edt_password_re = (EditText)findViewById(R.id.edt_password_re);
        btn_login= (TextView) findViewById(R.id.btn_login);
        tv_import=(TextView) findViewById(R.id.tv_import);
        topbar_title=(TextView) findViewById(R.id.topbar_title);
        topbar_title.setText(getString(R.string.title_login));
        tv_findpwd=(TextView) findViewById(R.id.tv_findpwd);
        TextView edittitle=(TextView) findViewById(R.id.topbar_edit);
        topbar_back=(LinearLayout) findViewById(R.id.topbar_back);
        edittitle.setVisibility(View.GONE);
        topbar_back.setOnClickListener(this);
        dialog_finger=(LinearLayout) findViewById(R.id.dialog_finger);
        lin_login_finger=(LinearLayout) findViewById(R.id.lin_login_finger);
        tv_finger_verify_cancel=(TextView) findViewById(R.id.tv_finger_verify_cancel);
        tv_finger_verify_result=(TextView)findViewById(R.id.tv_finger_verify_result);
        img_wechat=(ImageView)findViewById(R.id.img_wechat);
        img_mobile=(ImageView)findViewById(R.id.img_mobile);
        btn_login.setOnClickListener(this);
        tv_import.setOnClickListener(this);
        tv_findpwd.setOnClickListener(this);
        img_wechat.setOnClickListener(this);
        img_mobile.setOnClickListener(this);
        lin_login_finger.setOnClickListener(this);
        tv_finger_verify_cancel.setOnClickListener(this);
        Map<String,String> map=NativeDataService.getInstance().loadWallet(this);
        // The username is prefilled only when the saved wallet has a non-empty mobile value.
        if(map!=null&&map.get("mobile")!=null&&map.get("mobile").length()>0){
            String nickName=map.get("mobile");
            if(StringUtils.isNotEmpty(map.get("mobilePwd"))) {
                String mobilePwd =map.get("mobilePwd");
            }
            edt_userName.setText(nickName);
        }

        regToWx();
    }
    /**
     * Creates the WeChat API object and registers the app id. It also registers a receiver that
     * registers the id again whenever WeChat broadcasts its refresh action.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            // Checks run in this order: password present, username present if shown, password at
            // least 6 characters, then confirmation equal if shown. The first failure shows an
            // alert and stops; for example "12345" fails on length.
            case R.id.btn_login:
                Waiter.hideSoftKeyboard(mContext);
                if(!Waiter.checkEditText(edt_password)){
                    return;
                }
                if(edt_userName.getVisibility()==View.VISIBLE) {
                    if(!Waiter.checkEditText(edt_userName)){
                        return;
                    }
                    mobile=edt_userName.getText().toString();
                }
                String pwd=edt_password.getText().toString();
                if(pwd.length()<6){
                    Waiter.alertErrorMessageCenter(getString(R.string.wallet_password_error),this);
                    return;
                }
                if(edt_password_re.getVisibility()==View.VISIBLE){
                    if(!pwd.equals(edt_password_re.getText().toString())){

                        Waiter.alertErrorMessageCenter(getString(R.string.password_not_match), this);
                        return;
                    }
                }
                login(mobile,pwd);
                break;
            case R.id.tv_findpwd:
                intent = new Intent(this, ThirdBindActivity.class);
                intent.putExtra("source", "findpwd");
                startActivity(intent);
                break;
            case R.id.tv_import:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.img_wechat:
                SendAuth.Req req = new SendAuth.Req();
                // 发送用户信息
                req.scope = "snsapi_userinfo";
                // sendReq returns false when the request cannot be sent; the screen closes only
                // when it was sent, and the sign-in result is handled elsewhere.
                req.state = "wechat_sdk_demo_test";
                // 如果手机没有安装微信，那么结果是false
                boolean result = api.sendReq(req);
                if (result) {
                    finish();
                }
                break;
            case R.id.img_mobile:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /*用户登录*/
    private void login(String mobile,String password){
        // Runs the network call on a plain thread; results reach the UI only through handler
        // messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> param = new HashMap<>();
                param.put("username", mobile);
                // The server receives the MD5 hex digest in lower case, never the typed password.
                String passwordmd5 = MD5Util.MD5(password).toLowerCase();
                param.put("password", passwordmd5);
                JsonResult<Map<String,String>> result=MemberStorage.userLogin(param);
                if(result!=null&&result.getSuccess()!=null&&result.getSuccess()){
                    loginResult=result.getData();
                    SystemConfig.aceToken = loginResult.get("aceToken");
                    SystemConfig.address = loginResult.get("address");
                    SystemConfig.pwd=password;
                    // The wallet, with mobilePwd added, is saved only when the response carries a
                    // non-empty aceToken; SystemConfig is updated either way.
                    if(StringUtils.isNotEmpty(SystemConfig.aceToken)) {
                        loginResult.put("mobilePwd",password);
                        NativeDataService.getInstance().saveWallet(mContext, loginResult);
                    }
                    handler.sendEmptyMessage(2);
                }else if(result!=null&&result.getMsg()!=null){
                    Message message=new Message();
                    message.what=6;
                    if(result.getMsg().equals("密码错误")){
                        message.obj=getString(R.string.login_error_wrong_password);
                    }else if(result.getMsg().equals("用户不存在")){
                        message.obj=getString(R.string.login_error_un_known_account);
                    }else{
                        message.obj=result.getMsg();
                    }
                    handler.sendMessage(message);
                }else{
                    // Used when there is no response or the response has no message.
                    Message message=new Message();
                    message.what=6;
                    message.obj="系统异常";
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    Handler handler=new Handler(){
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Codes: 0 hides and 1 shows the progress dialog, 2 means login succeeded, 3 handles a
            // third-party account, and 6 shows message.obj as an alert.
            switch (message.what) {
                case 0:
                    // Expects code 1 to have run first, because dialog is only created there.
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                    break;
                case 1:
                    dialog=Waiter.initProgressDialog(LoginActivity.this, getString(R.string.title_loading));
                    dialog.show();
                    break;
                case 2:
                    // Tags are built after the login thread has set SystemConfig.address, so the
                    // address tag is present.
                    setJpushTag();
                    if(!fromNotEmpty){
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                    break;
                case 3:
                    // A thirdAccount in the login result clears the token and address and moves
                    // the user to account binding; without one, a network error is shown.
                    if(loginResult.get("thirdAccount")!=null) {
                        SystemConfig.aceToken = "";
                        SystemConfig.address = "";
                        Intent intent = new Intent(LoginActivity.this, ThirdBindActivity.class);
                        intent.putExtra("thirdAccount", loginResult.get("thirdAccount"));
                        startActivity(intent);
                        finish();
                    }else {
                        Waiter.alertErrorMessageCenter(getString(R.string.network_error), mContext);
                    }
                    break;
                case 6:
                    if(message.obj!=null){
                        Waiter.alertErrorMessageCenter(message.obj.toString(),LoginActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Same tagging as on the entry screen: the address with every "iaa" removed, followed by the
     * language string. It is skipped when there is no address.
     */
    private void setJpushTag(){
        if(com.wellelia.irita.utility.util.StringUtils.isEmpty(SystemConfig.address)){

            return ;
        }
        Set<String> set = new LinkedHashSet<String>();//去重

        set.add(SystemConfig.address.replace("iaa",""));
        set.add(SystemConfig.appLanguagestr);

    }

    /**
     * Runs on the main thread and sets a true flag in the event back to false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPushSuccess(SetPushEvent event) {

        if (event.getBoolean()) {

            event.setBoolean(false);

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
