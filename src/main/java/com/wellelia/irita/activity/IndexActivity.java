/*
 * Entry screen that loads the node client and saved language into SystemConfig, restores any saved
 * wallet, starts background reads of system parameters into SystemConfig.fee_map, and decides
 * whether a privacy-consent dialog must appear before MainActivity opens. The privacy check runs
 * on a background task that only posts message codes to handler, which handles them on the main
 * thread. GETPRIVACY compares the server's policy version with the stored one and posts either
 * OPEN_PRICE_DIALOG or GOTOMAIN. The parameter reads write shared static state and are not awaited
 * before navigation.
 */
package com.wellelia.irita.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.wellelia.irita.R;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.PrivacyDialog;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class IndexActivity extends BaseActivity {
	/**
	 * Message codes for handler; handleMessage ignores any code that is not above zero.
	 */
	private static final int GOTOMAIN=99;
	private static final int GETPRIVACY=1;
	private static final int OPEN_PRICE_DIALOG=2;
	private LinearLayout bg;
	/**
	 * Language index sent with the privacy request; copied from SystemConfig.appLanguage, except
	 * that 0 becomes 1 when the system language is not "zh".
	 */
	int appLanguage=0;
	Context context;
	PrivacyDialog privacyDialog;
	/**
	 * Filled in by the GETPRIVACY case just before OPEN_PRICE_DIALOG is posted, and read when that
	 * case builds the dialog.
	 */
	private String privacyLink,privacyContent;

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		context=this;
		ImmersionBar.with(this).init();
		NativeDataService.getInstance().loadNodeClient(this);
		// The language must be stored before getPrivacy runs, because getPrivacy and
		// appLanguagestr both read SystemConfig.appLanguage.
		SystemConfig.appLanguage = NativeDataService.getInstance().loadLanguage(this);
		SystemConfig.appLanguagestr = Waiter.getlanguageType(SystemConfig.appLanguage);
		// getPrivacy only starts a background request, so initSyStem runs at once without waiting
		// for the privacy outcome.
		getPrivacy();
		initSyStem();

	}
	private void initSyStem() {

		// The wallet is restored only when the saved map has a non-empty address; otherwise
		// SystemConfig keeps its current values.
		Map<String,String> map=NativeDataService.getInstance().loadWallet(this);
		if(map != null && map.get("address") != null && map.get("address").length()>0) {
			SystemConfig.address = map.get("address");
			SystemConfig.aceToken = map.get("aceToken");
			// A saved timeMint of "1" turns time minting on; any other value turns it off.
			if(map.get("timeMint").equals("1")){
				SystemConfig.openTimeMint=true;
			}else{
				SystemConfig.openTimeMint=false;
			}
		}

		if(map != null && map.get("address") != null && map.get("address").length()>0) {
			SystemConfig.address = map.get("address");
			// Runs after SystemConfig.address is set, because setJpushTag returns early on an
			// empty address.
			setJpushTag();
		}

		getMintFee();

		getSysParam();
	}

	protected void getMintFee() {

	}
	/**
	 * Starts three independent reads on THREAD_POOL_EXECUTOR so they can run at the same time, not
	 * one after another. Each one writes its own keys into SystemConfig.fee_map when the server
	 * reports success. A failed read is only printed, so its keys are simply left unset, and the
	 * order in which the keys arrive is not fixed.
	 */
	protected void getSysParam(){
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				try {
					Map<String, Object> map = new HashMap<>();
					map.put("key", "time.mining");
					JsonResult<Map<String, String>> jsonResult = UserStorage.sysParam(map);
					if (jsonResult != null) {
						if (jsonResult.getSuccess() != null && jsonResult.getSuccess()) {

							Map<String, String> resultMap = jsonResult.getData();

							// The "value" field of the "time.mining" parameter is stored under
							// that same key.
							SystemConfig.fee_map.put("time.mining",resultMap.get("value"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 0;
			}

			@Override
			protected void onPostExecute(Integer res) {

			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				try {
					Map<String, Object> map = new HashMap<>();
					map.put("key", "admin_account");
					JsonResult<Map<String, String>> jsonResult = UserStorage.sysParam(map);
					if (jsonResult != null) {
						if (jsonResult.getSuccess() != null && jsonResult.getSuccess()) {

							Map<String, String> resultMap = jsonResult.getData();

							// A null value is stored as an empty string, so readers of
							// admin_account get "" rather than null; the description is stored as
							// it arrives.
							SystemConfig.fee_map.put("admin_account",resultMap.get("value")==null?"":resultMap.get("value"));

							SystemConfig.fee_map.put("admin_accountname",resultMap.get("description"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 0;
			}

			@Override
			protected void onPostExecute(Integer res) {

			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				try {

					// Takes no key and copies three named fields of one response into fee_map.
					JsonResult<Map<String, String>> jsonResult = UserStorage.sysParamPay();
					if (jsonResult != null) {
						if (jsonResult.getSuccess() != null && jsonResult.getSuccess()) {

							Map<String, String> resultMap = jsonResult.getData();

							SystemConfig.fee_map.put("creatDenomNum",resultMap.get("creatDenomNum"));
							SystemConfig.fee_map.put("mintNftNum",resultMap.get("mintNftNum"));
							SystemConfig.fee_map.put("onSaleTransferAddress",resultMap.get("onSaleTransferAddress"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 0;
			}

			@Override
			protected void onPostExecute(Integer res) {

			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Collects tag strings in a LinkedHashSet, which keeps insertion order and drops duplicates.
	 * Every "iaa" is removed from the address, so "iaa1xyz" becomes "1xyz". The three fixed topic
	 * names and the language string are added after it.
	 */
	private void setJpushTag(){
		if(StringUtils.isEmpty(SystemConfig.address)){

			return ;
		}
		Set<String> set = new LinkedHashSet<String>();//去重

		set.add(SystemConfig.address.replace("iaa",""));
		set.add("nft_sold");
		set.add("nft_sold_out");
		set.add("nft_new_drops");
		set.add(SystemConfig.appLanguagestr);
	}
	/**
	 * Reports the consent result to MobSDK; both the success and the failure callback only log.
	 */
	private void submitPrivacyGrantResult(boolean granted) {
		MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
			@Override
			public void onComplete(Void data) {
				Log.d("IndexActivity", "隐私协议授权结果提交：成功");
			}

			@Override
			public void onFailure(Throwable t) {
				Log.d("IndexActivity", "隐私协议授权结果提交：失败");
			}
		});
	}
	/**
	 * Uses the first entry of the user's locale list on Android N and later, and the default
	 * Locale on older versions.
	 */
	public static Locale getSystemPreferredLanguage() {
		Locale defaultLocale;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			defaultLocale = LocaleList.getDefault().get(0);
		} else {
			defaultLocale = Locale.getDefault();
		}
		return defaultLocale;
	}
	/*隐私协议*/
	private void getPrivacy() {
		submitPrivacyGrantResult(true);
		// Example: a stored language of 0 on a device set to "en" sends 1; on a "zh" device it
		// stays 0; any non-zero stored value is sent as it is.
		appLanguage = SystemConfig.appLanguage;
		if(SystemConfig.appLanguage==0) {
			if (!getSystemPreferredLanguage().getLanguage().equals("zh")) {
				appLanguage = 1;
			}
		}
		// Runs on AsyncTask's default serial executor. Only a successful response with non-null
		// data posts GETPRIVACY; every other outcome, including an exception, posts GOTOMAIN so
		// the screen always moves on.
		new AsyncTask<Void, Void, String>(){
			@Override
			protected String doInBackground(Void... params) {
				try {
					JsonResult<Map<String,Object>> result= NodeClient.getConfigService().getPrivacy(Waiter.getlanguageType(appLanguage));
					if(result!=null){
						if(result.getSuccess()!=null&&result.getSuccess()){
							Map<String,Object> data=result.getData();
							if(data!=null){
								Message message=new Message();
								message.obj=data;
								message.what=GETPRIVACY;
								handler.sendMessage(message);
							}else{
								handler.sendEmptyMessage(GOTOMAIN);
							}
						}else{
							handler.sendEmptyMessage(GOTOMAIN);
						}
					}else{
						handler.sendEmptyMessage(GOTOMAIN);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GOTOMAIN);
					e.printStackTrace();
				}
				return "";
			}
			@Override
			protected void onPostExecute(String result) {

			}
		}.execute();
	}
	/**
	 * Created as a field initializer while the activity is constructed on the main thread, so
	 * messages from background tasks are handled on the UI thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message message) {
			super.handleMessage(message);
			if(message.what>0){
				switch (message.what){
					case GOTOMAIN:
						Intent intent = new Intent(IndexActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
						break;
					case OPEN_PRICE_DIALOG:
						// Built from privacyLink and privacyContent, which the GETPRIVACY case set
						// before posting this code.
						privacyDialog = new PrivacyDialog(context,privacyLink,privacyContent);
						privacyDialog.show();
						privacyDialog.setClicklistener(new PrivacyDialog.ClickListenerInterface() {
							@Override
							public void doConfirm() {
								// Saving privacyState 1 means a later launch with the same policy
								// version goes straight to GOTOMAIN.
								Map<String,Object> data=new HashMap<>();
								data.put("privacyState",1);
								NativeDataService.getInstance().savePrivacy(context,data);
								handler.sendEmptyMessage(GOTOMAIN);
							}

							@Override
							public void doCancel() {
								// Declining closes the entry screen without opening MainActivity.
								finish();
							}
							@Override
							public void goBroswer(String url) {
								Intent intent = new Intent(context, BrowserActivity.class);
								intent.putExtra("title",getString(R.string.privacy));
								intent.putExtra("url",url);
								startActivity(intent);
							}
						});
						break;
					case GETPRIVACY:
						if(message.obj!=null){
							Map<String,Object> data=(Map<String, Object>) message.obj;
							try {
								// The stored record is read before any save below, so the version
								// and state checks compare the server data against what was stored
								// earlier.
								Map<String,Object> privacy=NativeDataService.getInstance().loadPrivacy(context);
								if(data.get("privacyLink")!=null){
									privacyLink=data.get("privacyLink").toString();
									NativeDataService.getInstance().savePrivacy(context,data);
								}
								// Decision: the same version with state 1 goes to main; the same
								// version with state 0 and stored text shows the dialog with the
								// stored text; a new version with text shows the server's text and
								// saves it; every other case goes to main.
								if(data.get("version")!=null){
									if(privacy.get("privacyVersion").toString().equals(data.get("version").toString())){
										if((int)privacy.get("privacyState")==1){
											handler.sendEmptyMessage(GOTOMAIN);
										}else if((int)privacy.get("privacyState")==0){
											if(StringUtils.isNotEmpty(privacy.get("privacyContent").toString())){
												privacyContent=privacy.get("privacyContent").toString();
												privacyLink=data.get("privacyLink").toString();
												handler.sendEmptyMessage(OPEN_PRICE_DIALOG);
											}else{
												handler.sendEmptyMessage(GOTOMAIN);
											}
										}else{
											handler.sendEmptyMessage(GOTOMAIN);
										}
									}else{
										if(StringUtils.isNotEmpty(data.get("privacyContent").toString())){
											privacyContent=data.get("privacyContent").toString();
											privacyLink=data.get("privacyLink").toString();
											handler.sendEmptyMessage(OPEN_PRICE_DIALOG);
											NativeDataService.getInstance().savePrivacy(context,data);
										}else{
											handler.sendEmptyMessage(GOTOMAIN);
										}
									}
								}else{
									handler.sendEmptyMessage(GOTOMAIN);
								}

							} catch (Exception e) {
								// Any failure while reading either map, such as a missing stored
								// key, falls back to opening MainActivity.
								e.printStackTrace();
								handler.sendEmptyMessage(GOTOMAIN);
							}
						}

						break;
					default:
						break;
				}
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing, so it does not outlive its activity.
		if(privacyDialog!=null&&privacyDialog.isShowing()){
			privacyDialog.dismiss();
		}
	}
}
