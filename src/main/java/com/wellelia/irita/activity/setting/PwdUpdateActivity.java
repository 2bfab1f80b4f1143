/*
 * Shows either a password-change form or a fingerprint on/off switch, chosen by the "action" extra
 * in onCreate. In password mode, the save button checks the three fields in onClick. updateWallet
 * then reads the stored mobile number from the local wallet, and resetPwd sends lowercased MD5
 * digests of the new and old passwords to MemberStorage.userResetPwd on an AsyncTask. On success
 * it stores the new password locally and closes the screen. On failure it posts an ERROR message
 * to a Handler, which shows the server text on the UI thread. The ispost flag, shared by
 * updateWallet and the task, stops a second request while one is running.
 */
package com.wellelia.irita.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class PwdUpdateActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Holds this activity as a Context, so the anonymous switch listener and handler can pass it
	 * to services and alerts.
	 */
	Context mainActivity;
	LinearLayout topbar_back;
	EditText edt_wallet_oldpwd;//旧密码
	EditText edt_wallet_newpwd;//新密码
	EditText edt_wallet_repwd;//重复密码
	TextView tv_findpwd;
	TextView topbar_title;
	/**
	 * "security" selects the fingerprint layout; null or any other value leaves the password form
	 * showing.
	 */
	String action = "";
	LinearLayout lin_update_pwd;
	LinearLayout lin_security;
	TextView tv_close_account;
	Switch switch_security;
	Handler handler;
	
	/**
	 * Set when a request starts. It is cleared when the mobile number is missing or the request
	 * fails. On success it stays set, because the screen then finishes.
	 */
	boolean ispost = false;//防止重复提交
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_update);
		mainActivity = this;
		Intent intent = getIntent();
		topbar_back = findViewById(R.id.topbar_back);
		lin_update_pwd = findViewById(R.id.lin_update_pwd);
		topbar_back = findViewById(R.id.topbar_back);
		TextView topbar_save = findViewById(R.id.topbar_save);
		topbar_save.setText(getString(R.string.wallet_save));
		topbar_save.setVisibility(View.VISIBLE);
		edt_wallet_oldpwd = findViewById(R.id.edt_wallet_oldpwd);
		edt_wallet_newpwd = findViewById(R.id.edt_wallet_newpwd);
		edt_wallet_repwd = findViewById(R.id.edt_wallet_repwd);
		topbar_title = findViewById(R.id.topbar_title);
		lin_security = findViewById(R.id.lin_security);
		tv_close_account =findViewById(R.id.tv_close_account);
		tv_findpwd = findViewById(R.id.tv_findpwd);
		switch_security = findViewById(R.id.switch_security);

		topbar_title.setText(getString(R.string.change_password));
		topbar_back.setOnClickListener(this);
		topbar_save.setOnClickListener(this);
		tv_close_account.setOnClickListener(this);
		tv_findpwd.setOnClickListener(this);

		action = intent.getStringExtra("action");
   	 	if (action != null && action.equals("security")) {
   	 		topbar_save.setVisibility(View.GONE);
			topbar_title.setText(getString(R.string.desc_setting_Security));
			lin_update_pwd.setVisibility(View.GONE);
			lin_security.setVisibility(View.VISIBLE);
			// The starting state is set before the listener is attached, so restoring it does not
			// save the fingerprint setting again.
			if (SystemConfig.openedFinger) {
				switch_security.setChecked(true);
			} else {
				switch_security.setChecked(false);
			}
   	 		
   	 		switch_security.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Each toggle updates the in-memory flag and stores 1 or 0 through
					// NativeDataService.
					if (isChecked) {
						SystemConfig.openedFinger = true;;
						NativeDataService.getInstance().saveFingerVerify(mainActivity,1);
					} else {
						SystemConfig.openedFinger = false;
						NativeDataService.getInstance().saveFingerVerify(mainActivity,0);
					}
				}
			});
		}
		
		//----------------------- handler处理同步UI ---------------------------------------------
		handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	super.handleMessage(msg);
	            // Only ERROR is handled. An ERROR message without obj shows nothing.
	            switch (msg.what) {
		            case ERROR:  // 请求失败
		        		if (msg.obj != null) {
		        			Waiter.alertErrorMessageCenter(msg.obj.toString(), mainActivity);
		        		}
		                break;
	            }
	        }
		};
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.topbar_back:
				finish();
				break;
				
				
			// Checks run in order, and the first failure stops the save: each field through
			// Waiter.checkEditText, then new equals repeat, then new length. For example,
			// "abc12345" twice passes, while "abc1234" is rejected at length 7.
			case R.id.topbar_save:
				Waiter.hideSoftKeyboard(this);
				if (!Waiter.checkEditText(edt_wallet_oldpwd)) {
					break;
				}
				if (!Waiter.checkEditText(edt_wallet_newpwd)) {
					break;
				}
				if (!Waiter.checkEditText(edt_wallet_repwd)) {
					break;
				}
				if (!edt_wallet_newpwd.getText().toString().equals(edt_wallet_repwd.getText().toString())) {
					Waiter.alertErrorMessageCenter(getString(R.string.password_not_match), mainActivity );
					break;
				}
				if (edt_wallet_newpwd.getText().toString().length() < 8) {
					Waiter.alertErrorMessageCenter(getString(R.string.password_not_length), mainActivity );
					break;
				}
				updateWallet();
				break;

			case R.id.tv_close_account:
				Intent intent = new Intent(mainActivity, AccountCloseActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_findpwd:
                Intent i = new Intent(this, ThirdBindActivity.class);
                i.putExtra("source", "findpwd");
                startActivity(i);
                finish();
				break;
				
		}
	}
	/**
     * 重置密码
     */
    public void updateWallet() {

    	// The fields are read before the ispost check, so a repeated tap still reads them but
    	// returns before any request.
    	String oldpwd = edt_wallet_oldpwd.getText().toString();
    	String newpwd= edt_wallet_newpwd.getText().toString();
        if (ispost) return;
        ispost = true;
        // Without a non-empty "mobile" in the stored wallet there is nothing to send, so ispost is
        // reset and the user can tap save again.
        Map<String, String> sourceData = NativeDataService.getInstance().loadWallet(getApplicationContext());
        if (!(sourceData.get("mobile") !=null && sourceData.get("mobile").length() > 0)) {
            ispost = false;
            return;
        }
		resetPwd(sourceData.get("mobile") != null ? sourceData.get("mobile") : "", newpwd, oldpwd);
    }
	private void resetPwd(final String mobile, final String newPwd, final String oldPwd){
        new AsyncTask<Void, Void, Integer>(){
            @Override
            protected Integer doInBackground(Void... voids) {
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", mobile);

                // Only digests go to the server: "salt" carries the new password and "oldsalt" the
                // old one, both lowercased.
                params.put("salt", MD5Util.MD5(newPwd).toLowerCase());
                params.put("oldsalt", MD5Util.MD5(oldPwd).toLowerCase());
                // Runs on the worker thread. A null result is treated the same as a failed one.
                JsonResult result = MemberStorage.userResetPwd(params);
                if (result != null && result.getSuccess()) {
                    Map<String, String> localWalletMap = new HashMap<>();
                    // The local wallet stores the entered new password itself under "mobilePwd",
                    // not its digest.
                    localWalletMap.put("mobilePwd", newPwd);
                    NativeDataService.getInstance().saveWallet(getApplicationContext(), localWalletMap);
                    return 0;
                } else {
                    ispost = false;
                    Message message = new Message();
                    message.what = ERROR;
                    if (result != null && result.getMsg() != null) {
                        message.obj = result.getMsg();
                    }
                    // The UI cannot be touched from doInBackground, so the error text travels to
                    // the main thread through the handler.
                    handler.sendMessage(message);
                    return 1;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                // 0 means success and closes the screen. On 1 the form stays open, because the
                // error was already posted.
                if (integer != null && integer == 0) {
                    finish();
                    return;
                }
            }
        }.execute();

    }
	
	
	
	//--请求失败的消息
	private final int ERROR = 4;
	
}
