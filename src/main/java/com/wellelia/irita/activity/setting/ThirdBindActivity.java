/*
 * Drives one form screen that either binds a third-party account to a mobile-number login or
 * resets a password, depending on the extras in the launching intent. onCreate picks the mode and
 * the titles. onClick sends the code button to getVercode and the submit button to findPwd or
 * bindUser. Each request runs in an AsyncTask whose background step calls MemberStorage and posts
 * integer codes to the shared handler, which owns the progress dialog, the resend countdown and
 * navigation. On success the returned token and address go into SystemConfig, are saved through
 * NativeDataService, and the screen hands over to MainActivity.
 */
package com.wellelia.irita.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.BrowserActivity;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.tool.CountDownTimerUtils;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reuses the registration layout; onCreate hides that layout's privacy checkbox and privacy text.
 */
public class ThirdBindActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout backButton;
	EditText tv_login_mobile, edt_invate_code;
	EditText tv_login_verficode, tv_login_pwd, tv_login_pwdre;
	TextView topbar_title;
	// 注册btn
	TextView btn_vercode, btn_rigister;
	/**
	 * Shared by every handler case: codes 0 and 3 put a fresh progress dialog here, and codes 1,
	 * 5, 7 and onDestroy dismiss whatever it holds at that moment.
	 */
	private Dialog dialog;
	private Context mContext;
	/**
	 * Disables the code button and counts down after a code is sent; only handler code 5 starts
	 * it.
	 */
	CountDownTimerUtils mCountDownTimerUtils;
	private String vercode = "";
	TextView tv_privacy;
	CheckBox check_privacy;
	Map<String, String> loginResult;
	/**
	 * Stays empty unless the intent carries a thirdAccount extra, and is sent as-is in the bind
	 * request.
	 */
	String thirdAccount = "";
	/**
	 * Any non-null source extra switches type to FINDPWD, but submit calls findPwd only when the
	 * value is exactly findpwd.
	 */
	String source = "";
	/**
	 * Sent as the type of each verification-code request, so the server is asked for a binding
	 * code by default and a FINDPWD code once a source extra is present.
	 */
	String type = "BINDING";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载xml布局
		setContentView(R.layout.activity_register);

		mContext = this;
		Intent mIntent = getIntent();
		// 初始化视图
		backButton = (LinearLayout) findViewById(R.id.btn_topbar_back);
		tv_login_mobile = (EditText) findViewById(R.id.edt_userName);
		tv_login_verficode = (EditText) findViewById(R.id.tv_login_verficode);
		tv_login_pwd = (EditText) findViewById(R.id.tv_login_pwd);
		tv_login_pwdre = (EditText) findViewById(R.id.tv_login_pwdre);
		edt_invate_code = (EditText) findViewById(R.id.edt_invate_code);
		btn_vercode = (TextView) findViewById(R.id.btn_vercode);
		btn_rigister = (TextView) findViewById(R.id.btn_rigister);
		topbar_title = (TextView) findViewById(R.id.topbar_title);
		check_privacy = (CheckBox) findViewById(R.id.check_privacy);
		tv_privacy = (TextView) findViewById(R.id.tv_privacy);
		btn_vercode.setOnClickListener(this);
		btn_rigister.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// 60000 ms in total with 1000 ms steps gives 60 ticks before the button can be used again.
		mCountDownTimerUtils = new CountDownTimerUtils(mContext, btn_vercode, 60000, 1000);

		// 有第三方账号时设置绑定标题
		if (mIntent.getStringExtra("thirdAccount") != null) {
			thirdAccount = mIntent.getStringExtra("thirdAccount");
			topbar_title.setText(getString(R.string.title_trans_pwd));
		}
		tv_privacy.setVisibility(View.GONE);
		check_privacy.setVisibility(View.GONE);

		// 有source时为找回密码
		if (mIntent.getStringExtra("source") != null) {
			source = mIntent.getStringExtra("source");
			type = "FINDPWD";
			topbar_title.setText(getString(R.string.password_forget));
			edt_invate_code.setVisibility(View.GONE);
		}

		String re = getString(R.string.register_privacy_read);

		// 高亮书名号内的文字
		re = re.replace("《", "<font color='#4a41d9'>《");
		re = re.replace("》", "》</font>");
		tv_privacy.setText(Html.fromHtml(re));
		tv_privacy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Map<String, String> userName = new HashMap<String, String>();

		switch (v.getId()) {
		// 获取验证码
		case R.id.btn_vercode:
			userName.put("type", "register_vercode");
			// An empty field and a malformed number each get their own toast, and neither case
			// reaches the network.
			if (StringUtils.isEmpty(tv_login_mobile.getText().toString())) {
				Waiter.alertErrorMessage(getString(R.string.mobile_input), getApplicationContext());
				return;
			} else {
				if (Waiter.isValidMobileNumber(tv_login_mobile.getText().toString())) {
					// 获取验证码
					getVercode(tv_login_mobile.getText().toString());
				} else {
					Waiter.alertErrorMessage(getString(R.string.common_mobile_error), getApplicationContext());
					return;
				}
			}
			break;
		// 返回按钮
		case R.id.btn_topbar_back:
			finish();
			break;
		// 注册按钮
		case R.id.btn_rigister:
			Waiter.hideSoftKeyboard(this);

			// source为findpwd时找回密码，否则为绑定
			if (StringUtils.isNotEmpty(source) && source.equals("findpwd")) {
				findPwd();
			} else {
				userName.put("type", "normal_register");
				bindUser();
			}
			break;
		case R.id.tv_privacy:
			Intent intent = new Intent(mContext, BrowserActivity.class);
			intent.putExtra("url", "http://www.privacy-page.example/privacy.html");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/*
	 * 获取验证码
	 */
	private void getVercode(final String username) {
		// Shows the code-loading dialog before the task starts. Code 5 on success or code 7 on
		// failure dismisses it, and onPostExecute then sends code 1 as a second dismiss.
		handler.sendEmptyMessage(3);
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				Map<String, Object> paramsmap = new HashMap<>();
				paramsmap.put("type", type);
				paramsmap.put("to", username);
				JsonResult result = MemberStorage.getVerCode(paramsmap);
				// getSuccess is null-checked first because unboxing a null Boolean would throw.
				if (result != null && result.getSuccess() != null && result.getSuccess()) {
					handler.sendEmptyMessage(5);
					return 0;
				} else {
					Message message = new Message();
					// With no result or no message, code 7 still dismisses the dialog but shows no
					// toast.
					if (result != null && result.getMsg() != null) {
						message.obj = result.getMsg();
					}
					message.what = 7;
					handler.sendMessage(message);
					return 1;
				}
			}

			protected void onPostExecute(Integer result) {
				handler.sendEmptyMessage(1);
				if (result != null) {
					switch (result) {
					case 0:

						break;
					default:
						break;
					}
				}
			}
		}.execute();
	}

	/**
	 * 绑定
	 */
	private void bindUser() {

		final String username = tv_login_mobile.getText().toString();
		String password = tv_login_pwd.getText().toString();
		String password_re = tv_login_pwdre.getText().toString();
		final String captcha = tv_login_verficode.getText().toString();
		final String inviteCode = edt_invate_code.getText().toString();

		// Checks run in this order and stop at the first failure: the mobile, password and code
		// fields, then the length, the confirmation match and the mobile format. A bad mobile
		// format returns here without any message.
		if (!Waiter.checkEditText(tv_login_mobile)) {
			return;
		}
		if (!Waiter.checkEditText(tv_login_pwd)) {
			return;
		}
		if (!Waiter.checkEditText(tv_login_verficode)) {
			return;
		}
		// Counts characters, so a 7-character password is rejected and an 8-character one passes.
		if (password.length() < 8) {
			Waiter.alertErrorMessageCenter(mContext.getString(R.string.password_not_length), mContext);
			return;
		}
		if (!password.equals(password_re)) {
			Waiter.alertErrorMessageCenter(mContext.getString(R.string.password_not_match), mContext);
			return;
		}

		if (!Waiter.isValidMobileNumber(username)) {
			return;
		}
		handler.sendEmptyMessage(0);
		// The server receives the lowercase MD5 hex of the password, while the plain text stays in
		// the enclosing scope for the local save in onPostExecute.
		final String loginPassword = MD5Util.MD5(password).toLowerCase();
		new AsyncTask<Void, Void, Integer>() {
			protected Integer doInBackground(Void... params) {

				Map<String, Object> paramsmap = new HashMap<>();
				paramsmap.put("username", username);
				paramsmap.put("password", loginPassword);
				paramsmap.put("thirdAccount", thirdAccount);
				paramsmap.put("code", captcha);
				paramsmap.put("inviteCode", inviteCode);
				// Runs on the background thread. Success and failure both report through the
				// handler, which its default constructor tied to the main looper when the activity
				// was built, so the dialog and toast calls run on the UI thread.
				JsonResult<Map<String, String>> result = MemberStorage.bindByThird(paramsmap);
				if (result != null && result.getSuccess() != null && result.getSuccess()) {
					// Written here and read in onPostExecute, which AsyncTask runs only after
					// doInBackground returns, so the values are in place by then.
					SystemConfig.aceToken = result.getData().get("aceToken");
					SystemConfig.address = result.getData().get("address");
					return 0;
				} else {
					Message message = new Message();
					message.what = 7;
					if (result != null) {
						message.obj = result.getMsg();
					}
					handler.sendMessage(message);
					return 1;
				}
			}

			protected void onPostExecute(Integer result) {
				// On failure, code 7 was queued from the background first and has already
				// dismissed the dialog, so this code 1 then does nothing.
				handler.sendEmptyMessage(1);
				if (result != null) {
					switch (result) {
					case 0:
						Map<String, String> map = new HashMap<String, String>();
						map.put("mobile", username);
						// Stores the plain password together with the new session values locally
						// before leaving for the main screen.
						map.put("mobilePwd", password);
						map.put("aceToken", SystemConfig.aceToken);
						map.put("address", SystemConfig.address);
						NativeDataService.getInstance().saveWallet(getApplicationContext(), map);
						// Code 6 opens MainActivity, finishes this screen and then continues into
						// case 7 to close the dialog.
						handler.sendEmptyMessage(6);
						break;
					}
				}
			}
		}.execute();
	}
	/**
	 * 找回密码
	 */
	private void findPwd() {

		final String username = tv_login_mobile.getText().toString();
		String password = tv_login_pwd.getText().toString();
		final String captcha = tv_login_verficode.getText().toString();
		String password_re = tv_login_pwdre.getText().toString();

		// Unlike bindUser, one fixed message covers all three empty-field failures, and the
		// invite-code field is neither read nor sent.
		if (Waiter.checkEditText(tv_login_mobile) && Waiter.checkEditText(tv_login_pwd)
				&& Waiter.checkEditText(tv_login_verficode)) {
			if (password.length() < 8) {
				Waiter.alertErrorMessageCenter(mContext.getString(R.string.password_not_length), mContext);
				return;
			}
			if (!password.equals(password_re)) {
				Waiter.alertErrorMessageCenter(mContext.getString(R.string.password_not_match), mContext);
				return;
			}
			// An invalid number ends the method with no request and no message.
			if (Waiter.isValidMobileNumber(username)) {
				handler.sendEmptyMessage(0);
				final String loginPassword = MD5Util.MD5(password).toLowerCase();
				new AsyncTask<Void, Void, Integer>() {
					protected Integer doInBackground(Void... params) {

						Map<String, Object> paramsmap = new HashMap<>();
						paramsmap.put("username", username);
						paramsmap.put("password", loginPassword);
						paramsmap.put("code", captcha);
						JsonResult<Map<String, String>> result = MemberStorage.findPwd(paramsmap);
						// Success is handled as in bindUser: the token and address go to
						// SystemConfig, then onPostExecute saves them and sends code 6.
						if (result != null && result.getSuccess() != null && result.getSuccess()) {
							SystemConfig.aceToken = result.getData().get("aceToken");
							SystemConfig.address = result.getData().get("address");
							return 0;
						} else {
							Message message = new Message();
							message.what = 7;
							if (result != null) {
								message.obj = result.getMsg();
							}
							handler.sendMessage(message);
							return 1;
						}
					}

					protected void onPostExecute(Integer result) {
						handler.sendEmptyMessage(1);
						if (result != null) {
							switch (result) {
							case 0:
								Map<String, String> map = new HashMap<String, String>();
								map.put("mobile", username);
								map.put("mobilePwd", password);
								map.put("aceToken", SystemConfig.aceToken);
								map.put("address", SystemConfig.address);
								NativeDataService.getInstance().saveWallet(getApplicationContext(), map);
								handler.sendEmptyMessage(6);
								break;
							}
						}
					}
				}.execute();
			}
		} else {
			Waiter.alertErrorMessageCenter("信息填写不完整", getApplicationContext());
		}
	}

	/**
	 * Message codes: 0 and 3 open progress dialogs with different texts, 1 dismisses, 5 dismisses
	 * and starts the countdown, 6 navigates away, and 7 dismisses and shows msg.obj.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				dialog = Waiter.initProgressDialog(ThirdBindActivity.this.mContext,
						ThirdBindActivity.this.getString(R.string.order_state_ing));
				dialog.show();
				break;
			case 1:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case 3:
				dialog = Waiter.initProgressDialog(ThirdBindActivity.this.mContext,
						ThirdBindActivity.this.getString(R.string.login_loading_get_VerificationCode));
				dialog.show();
				break;
			case 5:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				mCountDownTimerUtils.start();
				break;
			case 6:
				// 注册完直接到主页，然后继续关闭对话框
				Intent mIntent = new Intent(mContext, MainActivity.class);
				startActivity(mIntent);
				finish();
			// Reached from case 6 because it has no break. msg.obj is null for that empty message,
			// so only the dialog dismissal happens.
			case 7:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (msg.obj != null) {
					Waiter.alertErrorMessage(msg.obj.toString(), mContext);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still showing when the activity goes away and cancels the countdown
		// so it stops updating the button.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (mCountDownTimerUtils != null) {
			mCountDownTimerUtils.cancel();
		}
	}
}
