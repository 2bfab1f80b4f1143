/*
 * Receives the WeChat SDK's callbacks for login and shared-message events and sends the user on to
 * the right screen. onCreate and onNewIntent pass the launching intent to IWXAPI.handleIntent,
 * which calls onReq or onResp on this activity. A successful auth reply carries a code that
 * loginByWechant exchanges with the server on a background thread. The result is stored in
 * loginResult and SystemConfig, and the handler then opens either the home screen or the
 * third-party binding screen. Other replies close the activity, with a toast for cancel, denial,
 * unsupported and unknown errors.
 */
package com.wellelia.irita.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.activity.setting.ThirdBindActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;

	// 支持朋友圈的微信版本
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * Static reference set in onCreate so the handler and the background task can build intents
	 * and dialogs; it always points to the latest instance.
	 */
	public static WXEntryActivity mContext;

	/**
	 * Written by loginByWechant's background thread and read on the main thread afterwards;
	 * message 3 reads it, so it must be set before that message is sent.
	 */
	Map<String, String> loginResult;

	/**
	 * Runs on the main thread: 2 opens the home screen, 3 sends a first-time user to binding, and
	 * 6 shows msg.obj as an error alert.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// 跳转到首页
				Intent intent = new Intent(mContext, MainActivity.class);
				startActivity(intent);
				finish();
				break;

			case 3:
				// With an account present, the token and address that loginByWechant stored are
				// cleared before the binding screen opens; without one, the network error alert is
				// shown and the activity stays.
				if (loginResult.get("thirdAccount") != null) {
					SystemConfig.aceToken = "";
					SystemConfig.address = "";
					// 跳转到绑定页面
					Intent intent1 = new Intent(mContext, ThirdBindActivity.class);
					intent1.putExtra("thirdAccount", loginResult.get("thirdAccount"));
					startActivity(intent1);
					finish();
				} else {
					Waiter.alertErrorMessage(getString(R.string.network_error), mContext);
				}
				break;
			case 6:
				if (msg.obj != null) {
					Waiter.alertErrorMessage(msg.obj.toString(), mContext);
					break;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		((TextView) findViewById(R.id.header_title)).setText(getString(R.string.title_login));

		// Assigned before handleIntent so the callbacks it triggers, and the handler, can use
		// mContext.
		mContext = this;

		// 微信登录注册
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// Exceptions from handleIntent are printed and swallowed, leaving the activity open on the
		// login layout.
		try {
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest intent before it is handed to the
		// SDK.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		// Only type 4, a show-message request, is acted on; every request ends with finish().
		switch (req.getType()) {
		case 4: // 微信展示消息请求
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
		finish();
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// Holds a string resource id for the toast; 0 means no toast, which is the case for
		// ERR_OK.
		int result = 0;

		// On ERR_OK, the login branch does not finish, because the activity must stay alive until
		// loginByWechant's result drives the handler.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			/**
			 * 用来识别是微信登录后返回 还是分享后返回
			 */
			if (resp.openId == null && resp instanceof SendAuth.Resp) {
                // A login reply without openId has its auth code exchanged with the server.
                loginByWechant(((SendAuth.Resp) resp).code);
            } else {
                finish();
            }
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			finish();
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			result = R.string.errcode_unsupported;
			finish();
			break;
		default:
			result = R.string.errcode_unknown;
			finish();
			break;
		}

		if (result > 0) {
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		}

	}

	// 接受微信的请求
	void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		if (wxMsg.mediaObject instanceof WXAppExtendObject) {
			WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

			String msg = obj.extInfo;
		}
	}



	/**
	 * The background step returns 0 only when the call succeeds and aceToken is non-empty, and 1
	 * otherwise. A successful reply without a token still overwrites SystemConfig but returns 1,
	 * so onPostExecute does nothing and the login screen stays.
	 */
	private void loginByWechant(final String auth_code) {
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {

				Map<String, Object> map = new HashMap<>();
				map.put("code", auth_code);
				JsonResult<Map<String, String>> result = MemberStorage.userLoginByWechant(map);
				if (result != null && result.getSuccess()) {
					loginResult = result.getData();
					SystemConfig.aceToken = loginResult.get("aceToken");
					SystemConfig.address = loginResult.get("address");
					if (StringUtils.isNotEmpty(SystemConfig.aceToken)) {
						return 0;
					}
				}
				return 1;
			}

			@Override
			protected void onPostExecute(Integer result) {

				if (result != null && result == 0) {// 获取到token
					// The stored wallet is deleted first; only the returning-user path saves a new
					// one from loginResult, so a first login leaves none stored.
					NativeDataService.getInstance().deleteWallet(mContext);

					// 如果是第一次登陆
					if (Boolean.valueOf(loginResult.get("firstLogin"))) {
						handler.sendEmptyMessage(3);
					} else {
						// 进入首页
						handler.sendEmptyMessage(2);
						NativeDataService.getInstance().saveWallet(mContext, loginResult);
					}

				}

			}

		}.execute();
	}

	// 从微信启动应用时调用的回调
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// Relaunches the app through its own launcher intent; a null message is ignored.
		if (msg != null) {
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	};

	// 微信第三方应用向微信发送请求时调用的回调
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Shows the extInfo of an app-extend message and closes; other messages leave the activity
		// open.
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			Toast.makeText(this, ((WXAppExtendObject) msg.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

}
