/*
 * Lets the user send some of one contract's tokens to another address; the contract comes in as a
 * serialized ContractMarketDto, with an optional list of token IDs. On creation the screen fills a
 * memo from the current user's nickname and the goods name, then posts GETBALANCE_SUCCESS to its
 * own handler. That step loads per-token statistics in the background, shows them in a grid and
 * shows the first entry's price entries in a list. Sending starts in onClick: the address is
 * checked, then fingerprint verification or the password panel leads to transfer(), which calls
 * the transfer storage off the main thread and reports back through the static handler. On success
 * it saves the memo as a message, tells TicketActivity to refresh and closes the screen.
 */
package com.wellelia.irita.activity.assets;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.CustomScanActivity;
import com.wellelia.irita.adapter.TokenNumberAdapter;
import com.wellelia.irita.adapter.TokenPriceAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.fingerprintlib.KeyguardLockScreenManager;
import com.wellelia.irita.fingerprintlib.core.FingerprintCore;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.assetManagement.ParInfoService;
import com.wellelia.irita.service.assetManagement.TimeInfoService;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.service.storage.assetManagement.TimeInfoStorage;
import com.wellelia.irita.service.storage.exchange.TransferInfoStorage;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.ParInfoStatisticsDto;
import com.wellelia.irita.utility.dto.TimeInfoStatisticsDto;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.entity.TransferInfo;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;
import com.wellelia.irita.view.SwipeListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 资产转让
 */
public class TransferFromMyContractsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message codes for the handler built in onCreate; background tasks post them so that their
	 * results reach the views on the main thread.
	 */
	private static final int TRANSFER_FAIL = 3;
	private static final int TRANSFER_SUCCESS = 2;
	private static final int BALANCE_LOW = 7;
	private static final int GETBALANCE_SUCCESS = 8;
	private static final int GETTIMEINFO_SUCCESS = 9;
	private static final int INPROGRESS = 1;

	TextView tv_gas,tv_count;
	ArrayList<ParInfoStatisticsDto> listParinfo;
	ArrayList<TimeInfoStatisticsDto> listnumber;
	GridView gridview_number;

	// 需要展示的对象
	ContractMarketDto qrAssetsDto;
	ParInfo partInfo;
	// 价格容器
	SwipeListView list_price;
	EditText edt_to_address, edt_memo, edt_num;
	ImageView img_add, img_subtract;
	TokenPriceAdapter adapter;
	TokenNumberAdapter adapter_number;
	Button btn_sure;
	LinearLayout lin_commit, lin_commit_back, dialog_finger;
	LayoutInflater inflater;
	TimeInfoService timeInfoService;
	ParInfoService parInfoService;
	/** 手续费 */
	private BigDecimal gasFee;
	EditText wallet_send_pwd;
	private TransferFromMyContractsActivity mContext;
	String privateKey;
	/**
	 * Static, so the selected positions are shared through the class rather than per screen;
	 * checkpostionNumber is set to -1 while statistics load and to 0 when they arrive, and
	 * onDestroy resets checkpostions to 0.
	 */
	public static int checkpostions, checkpostionNumber;
	private Dialog dialog;
	/**
	 * Set true when a transfer is posted and cleared when its background task ends, or when a memo
	 * save succeeds.
	 */
	boolean ispost = false;
	/**
	 * Public and static, so other classes can post to this screen; each onCreate replaces it, and
	 * the background tasks here post through it to reach the main thread.
	 */
	public static Handler handler;
	/**
	 * Only set when the intent carries a "tokenIDs" extra; when it is null or empty, the
	 * GETBALANCE_SUCCESS step shows a shortage message instead of loading statistics.
	 */
	List<String> tokenIDs;
	// 指纹
	private FingerprintCore mFingerprintCore;
	// 指纹锁屏加密类
	private KeyguardLockScreenManager mKeyguardLockScreenManager;
	/**
	 * Counts failed fingerprint matches for the life of this screen and is never reset, so the
	 * third failure in total switches to the password panel.
	 */
	private int verifyCount = 0;
	// 指纹
	TextView tv_finger_verify_cancel, tv_finger_verify_result;
	private String errormsg = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_mycontracts);
		mContext = this;
		this.inflater= LayoutInflater.from(this);
		Intent intent = getIntent();

		// Requires the intent to carry extras with "QRAssetsDto"; later code reads qrAssetsDto
		// without a null check.
		qrAssetsDto = (ContractMarketDto) intent.getExtras().getSerializable("QRAssetsDto");
		if (null != intent.getExtras().getSerializable("tokenIDs")) {
			tokenIDs = (List<String>) intent.getExtras().getSerializable("tokenIDs");
		}

		((LinearLayout) findViewById(R.id.lin_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.buttton_send));
		

		((ImageView) findViewById(R.id.img_scan)).setOnClickListener(this);
		edt_to_address = (EditText) findViewById(R.id.edt_to_address);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		lin_commit = (LinearLayout) findViewById(R.id.lin_commit);
		lin_commit_back = (LinearLayout) findViewById(R.id.lin_commit_back);

		TextView btn_send = (TextView) findViewById(R.id.btn_send);
		wallet_send_pwd = (EditText) findViewById(R.id.wallet_send_pwd);

		btn_sure.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		lin_commit_back.setOnClickListener(this);

		list_price = (SwipeListView) findViewById(R.id.list_price);
		adapter = new TokenPriceAdapter(mContext, null);
		list_price.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		gridview_number = (GridView) findViewById(R.id.gridview_number);
		adapter_number = new TokenNumberAdapter(mContext, null,false);
		gridview_number.setAdapter(adapter_number);

		edt_memo = (EditText) findViewById(R.id.edt_memo);
		edt_num = (EditText) findViewById(R.id.edt_num);

		img_add = (ImageView) findViewById(R.id.img_add);
		img_subtract = (ImageView) findViewById(R.id.img_subtract);
		tv_count = (TextView) findViewById(R.id.tv_count);
		// Total is only shown when present, but img_add reads it without a check, so a null total
		// makes that button throw.
		if(qrAssetsDto.getTotal()!=null){
			tv_count.setText(""+qrAssetsDto.getTotal());
		}
		
		tv_gas= (TextView) findViewById(R.id.tv_gas);
		

		img_add.setOnClickListener(this);
		img_subtract.setOnClickListener(this);

		dialog_finger = (LinearLayout) findViewById(R.id.dialog_finger);

		// 指纹
		tv_finger_verify_cancel = (TextView) findViewById(R.id.tv_finger_verify_cancel);
		tv_finger_verify_result = (TextView) findViewById(R.id.tv_finger_verify_result);
		tv_finger_verify_cancel.setOnClickListener(this);

		// 初始化
		initFingerprintCore();

		if (null != SystemConfig.didUser) {

			String userName = SystemConfig.didUser.getNickName();

			String goodsName = "";
			if (qrAssetsDto.getName() != null) {
				goodsName = qrAssetsDto.getName();
			}
			// The template's 【N】 placeholder becomes the nickname and 【M】 becomes the goods name
			// wrapped in 【】; with no name the result is an empty pair of brackets.
			String memoContent = getString(R.string.transfer_memo_hint).replace("【N】", userName)
					.replace("【M】", "【"+goodsName+"】");
			edt_memo.setText(memoContent);

		}

		// Created on the main thread, so every case below runs there. Case 0 assumes that an
		// earlier INPROGRESS message has already created the dialog.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				case INPROGRESS:
					// 正在进行请求
					dialog = Waiter.initProgressDialog(TransferFromMyContractsActivity.this, getString(R.string.title_loading));
					dialog.show();
					break;
				case TRANSFER_SUCCESS:
					// 转让请求成功
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// leaveMsgSave reads the address and memo fields before its task starts, so
					// calling finish right after it still sends the entered text.
					Waiter.alertErrorMessage(getString(R.string.title_transfer_loading), mContext);

					lin_commit.setVisibility(View.GONE);

					if(TicketActivity.handler!=null){
						// Code 7 goes to TicketActivity's own handler; it is only sent when that
						// screen has created one.
						TicketActivity.handler.sendEmptyMessage(7);
					}
					// 保存留言
					leaveMsgSave();

					Waiter.hideSoftKeyboard(mContext);
					TransferFromMyContractsActivity.this.finish();
					break;
				case TRANSFER_FAIL:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					if (msg.obj != null) {
						// A message containing "insufficient funds" is replaced by the localized
						// balance error; any other text is shown as it is, and a message with no
						// text shows the generic failure. leaveMsgSave posts this code too, so
						// memo-save errors also appear here.
						if (msg.obj.toString().contains("insufficient funds")) {
							Waiter.alertErrorMessageCenter(getString(R.string.transfer_balance_error), mContext);
						} else {
							Waiter.alertErrorMessageCenter(msg.obj.toString(), mContext);
						}
					} else {
						Waiter.alertErrorMessage(getString(R.string.commit_fail), mContext);
					}
					lin_commit.setVisibility(View.GONE);
					break;
				case BALANCE_LOW:
					if (msg.obj != null) {
						Waiter.alertErrorMessage(msg.obj.toString(), mContext);
					}
					break;
				case GETBALANCE_SUCCESS:
					// Posted once from onCreate as the first loading step: with no token IDs it
					// stops with a message, otherwise it starts the statistics request.
					if (tokenIDs == null || tokenIDs.size() == 0) {
						Waiter.alertErrorMessage(getString(R.string.title_buzu), mContext);
					} else {
						// 获取可用的交易次数
						getTokenNumbers();
					}
					break;
				case GETTIMEINFO_SUCCESS:
					setList_tokenNumber();
					// Selects the first statistics entry and shows its price list; an empty result
					// leaves both lists as they were.
					checkpostionNumber = 0;
					if (listnumber != null && listnumber.size() > 0) {
						getTokenPrice(listnumber.get(checkpostionNumber));
					}
					break;
				default:
					break;
				}
			}
		};
		timeInfoService = NodeClient.getTimeInfoService();
		parInfoService = NodeClient.getParInfoService();
		// 可用次数
		handler.sendEmptyMessage(GETBALANCE_SUCCESS);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_back:
			Waiter.hideSoftKeyboard(mContext);
			finish();
			break;
		case R.id.img_scan:
			// The scan result comes back through onActivityResult under
			// IntentIntegrator.REQUEST_CODE.
			IntentIntegrator integrator = new IntentIntegrator(this);
			integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
			integrator.setPrompt(mContext.getString(R.string.title_sys_qrcode));
			integrator.setOrientationLocked(false);
			integrator.setCaptureActivity(CustomScanActivity.class);
			integrator.initiateScan();
			break;
		case R.id.btn_send:// 发送
			Waiter.hideSoftKeyboard(mContext);

			if (!Waiter.checkEditText(wallet_send_pwd)) {
				Waiter.alertErrorMessage(getString(R.string.password_not_null), mContext);
				return;
			}
			// Waiter.checkPwd decides whether the entered password may be used; transfer() then
			// reads the same field again.
			if(Waiter.checkPwd(wallet_send_pwd.getText().toString(),mContext)){
				transfer();
			}
			break;
		case R.id.lin_commit_back:
			lin_commit.setVisibility(View.GONE);
			break;
		case R.id.btn_sure:
			// The address must be non-empty, differ from SystemConfig.address, be exactly 42
			// characters long and start with "iaa"; otherwise the button does nothing or shows an
			// error.
			if (!Waiter.checkEditText(edt_to_address))
				return;

			// 可转让的地址不能是自己
			if (SystemConfig.address.equals(edt_to_address.getText().toString())) {
				Waiter.alertErrorMessage(getString(R.string.transfer_address_equals), mContext);
				return;
			}
			String receiver = edt_to_address.getText().toString();
			if (receiver.length() == 42 && receiver.startsWith("iaa")) {
				// Fingerprint is only used when it is switched on and a password is stored. When
				// openedFingerValue is -2, a dialog offers fingerprint: confirming stores 1 and
				// starts recognition, and cancelling stores 0 and shows the password panel. Any
				// other value clears the password field and shows the panel.
				if (SystemConfig.openedFinger && StringUtils.isNotEmpty(SystemConfig.pwd)) {
					startFingerprintRecognition();
				} else {
					if(SystemConfig.openedFingerValue==-2){
						final NormalDialog dialog2;
						dialog2 = Waiter.showFingerDialog(mContext,lin_commit);
						dialog2.show();
						dialog2.setClicklistener(new NormalDialog.ClickListenerInterface() {
							@Override
							public void doConfirm() {
								dialog2.dismiss();
								SystemConfig.openedFinger = true;
								NativeDataService.getInstance().saveFingerVerify(mContext, 1);
								SystemConfig.openedFingerValue = 1;
								startFingerprintRecognition();
							}
							@Override
							public void doCancel() {
								dialog2.dismiss();
								NativeDataService.getInstance().saveFingerVerify(mContext, 0);
								SystemConfig.openedFingerValue = 0;
								lin_commit.setVisibility(View.VISIBLE);
							}
						});
					}else{
						wallet_send_pwd.setText("");
						lin_commit.setVisibility(View.VISIBLE);
					}
					
				}
			} else {
				Waiter.alertErrorMessage(getString(R.string.transfer_address_error), mContext);
			}
			
			break;
		case R.id.img_add:
			Waiter.hideSoftKeyboard(mContext);
			// An empty field resets to 1 without changing the gas text.
			if (!Waiter.checkEditText(edt_num)) {
				edt_num.setText("1");
				return;
			}
			int num = Integer.parseInt(edt_num.getText().toString());
			
			num += 1;
			// Adds one, capped at the contract total, and shows gas as 0.2 times the count: 4
			// becomes 5 and shows "GAS：1.0 IRIS".
			if(num > qrAssetsDto.getTotal().intValue()){
				num = qrAssetsDto.getTotal();
			}

			BigDecimal too = new BigDecimal("0.2");
			BigDecimal gas = too.multiply(new BigDecimal(num+""));
			tv_gas.setText("GAS："+gas.toPlainString()+" IRIS");
			
			edt_num.setText(num + "");
			// 设置焦点
			edt_num.setSelection(edt_num.getText().toString().length());
			break;
		case R.id.img_subtract:
			Waiter.hideSoftKeyboard(mContext);
			if (!Waiter.checkEditText(edt_num)) {
				edt_num.setText("1");
				return;
			}
			int num1 = Integer.parseInt(edt_num.getText().toString());
			num1 -= 1;
			
			// The count never drops below 1: 1 stays 1 and shows a gas of 0.2.
			if(num1<1)
				num1 = 1;
			
			BigDecimal too2 = new BigDecimal("0.2");
			BigDecimal gas2 = too2.multiply(new BigDecimal(num1+""));
			tv_gas.setText("GAS："+gas2.toPlainString()+" IRIS");

			edt_num.setText(num1 + "");
			// 设置焦点
			edt_num.setSelection(edt_num.getText().toString().length());
			break;
		case R.id.tv_finger_verify_cancel:
			// Cancelling fingerprint falls back to the password panel.
			dialog_finger.setVisibility(View.GONE);
			// 取消手指验证
			cancelFingerprintRecognition();
			lin_commit.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && !data.equals("")) {
			switch (requestCode) {
			// Request code 0 only updates the fingerprint result text.
			case 0:
				// 指纹
				if (resultCode == RESULT_OK) {
					tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_success));
				} else {
					tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_failed));
				}
				break;
			case IntentIntegrator.REQUEST_CODE:
				IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
				if (result != null) {
					if (result.getContents() == null) {
						Toast.makeText(this, getString(R.string.message_notnull), Toast.LENGTH_LONG).show();
					} else {
						// Scanned text is split on underscores. With one segment it becomes the
						// address; with two segments the field ends up holding the second one;
						// three or more segments leave the field unchanged.
						String[] parts = result.getContents().split("_");
						if (parts.length == 1) {
							edt_to_address.setText(parts[0]);
						} else if (parts.length == 2) {
							edt_to_address.setText(parts[0]);
							edt_to_address.setText(parts[1]);
						}
					}
				}

				break;
			}
		}
	}

	/**
	 * 转让
	 */
	private void transfer() {
		// An empty count resets to 1 and stops, so the user has to send again.
		if (!Waiter.checkEditText(edt_num)) {
			edt_num.setText("1");
			return;
		}
		
		int num = Integer.parseInt(edt_num.getText().toString());
		if (num < 1) {
			Waiter.alertErrorMessageCenter(getString(R.string.input_confirm_num), mContext);
			return;
		}
		final String pwd = wallet_send_pwd.getText().toString();
		// INPROGRESS is queued before the task starts, so the loading dialog exists before any
		// result message tries to dismiss it.
		ispost = true;
		handler.sendEmptyMessage(INPROGRESS);

		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {

				try {
					String contractAddress = qrAssetsDto.getAddress();
					String receiver = edt_to_address.getText().toString();
					
					TransferInfo transferInfo = new TransferInfo();
					// Each attempt gets a fresh random trade number.
					transferInfo.setTradeNo(UUID.randomUUID().toString());
					transferInfo.setQuantity(num);
					transferInfo.setOwner(SystemConfig.address);
					transferInfo.setToOwner(receiver);
					
					String memo = edt_memo.getText().toString();
					
					// The count takes that many token IDs from the front of getOffSaleTokenIDs().
					// subList throws when the count exceeds the list's size, and the catch below
					// turns that into a plain TRANSFER_FAIL.
					JsonResult<TransferInfo> result = TransferInfoStorage.transfer(transferInfo,
							contractAddress, qrAssetsDto.getOffSaleTokenIDs().subList(0, num), pwd);

					if (result != null && result.getSuccess() != null && result.getSuccess()) {
						//保存密码
						if(StringUtils.isNotEmpty(pwd)){
							Map<String, String> map2=new HashMap<>();
							map2.put("mobilePwd", pwd);
							NativeDataService.getInstance().saveWallet(mContext,map2);
						}
						//转让成功
						handler.sendEmptyMessage(TRANSFER_SUCCESS);
					} else if (result != null && result.getMsg() != null) {
						Message msg = new Message();
						msg.obj = result.getMsg();
						msg.what = TRANSFER_FAIL;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(TRANSFER_FAIL);
					}
					ispost = false;
				} catch (Exception e) {
					ispost = false;
					handler.sendEmptyMessage(TRANSFER_FAIL);
				}
				return 0;
			}

			@Override
			protected void onPostExecute(Integer result) {
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	// 保存留言
	protected void leaveMsgSave() {
		// Does nothing when no address is set. The receiver and memo are read here on the calling
		// thread, before the task runs.
		if (SystemConfig.address == null)
			return;
		final String receiver = edt_to_address.getText().toString();
		final String content = edt_memo.getText().toString();

		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				JsonResult<Boolean> result;

				try {
					result = MemberStorage.leaveMsgSave(receiver, content);

					// Success returns 0 and clears ispost. A failure with a message, or an
					// exception, reaches the handler as TRANSFER_FAIL; a failure without a message
					// returns -1 and shows nothing.
					if (result != null && result.getSuccess() != null && result.getSuccess()) {
						ispost = false;
						return 0;
					} else if (result != null && result.getMsg() != null) {
						Message msg = new Message();
						msg.obj = result.getMsg();
						msg.what = TRANSFER_FAIL;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.obj = e.getMessage();
					msg.what = TRANSFER_FAIL;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
				return -1;
			}

			@Override
			protected void onPostExecute(Integer returnJson) {

			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 获取可用合约的次数
	 */
	private void getTokenNumbers() {
		// Without a contract address nothing is loaded and both lists stay empty.
		if (StringUtils.isEmpty(qrAssetsDto.getAddress())) {
			return;
		}

		checkpostionNumber = -1;
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {

				try {
					JsonResult<List<TimeInfoStatisticsDto>> result = TimeInfoStorage.timeInfoStatisticsByTokens(
							qrAssetsDto.getAddress(), tokenIDs);

					// Only a successful result posts GETTIMEINFO_SUCCESS; failures and exceptions
					// are printed and leave the lists unchanged. The cast requires the returned
					// list to be an ArrayList at runtime.
					if (result != null && result.getSuccess() != null && result.getSuccess()) {
						listnumber = (ArrayList<TimeInfoStatisticsDto>) result.getData();
						handler.sendEmptyMessage(GETTIMEINFO_SUCCESS);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 0;
			}

			@Override
			protected void onPostExecute(Integer result) {
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	};

	private void getTokenPrice(TimeInfoStatisticsDto timeInfoStatisticsDto) {
		// The price list comes from the chosen statistics entry, so changing the selected entry
		// means calling this again with that entry.
		listParinfo = (ArrayList<ParInfoStatisticsDto>) timeInfoStatisticsDto.getParInfoStatisticsDtoList();
		setList_tokenPrice();
	}

	private void setList_tokenPrice() {
		// A null or empty list leaves the adapter's earlier contents in place.
		if (listParinfo == null || listParinfo.size() == 0) {
			return;
		}
		adapter.list = listParinfo;
		adapter.notifyDataSetChanged();
	}

	private void setList_tokenNumber() {
		// A null or empty list leaves the grid's earlier contents in place.
		if (listnumber == null || listnumber.size() == 0) {
			return;
		}
		adapter_number.list = listnumber;
		adapter_number.notifyDataSetChanged();
	}

	// /// =============== 指纹识别 start =============== ///
	private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
		@Override
		public void onAuthenticateSuccess() {
			Waiter.alertErrorMessage(getString(R.string.fingerprint_recognition_success), mContext);
			tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_success));
			//如果没存过密码，就去输入密码界面，否则直接去转卖
			if(StringUtils.isNotEmpty(SystemConfig.pwd)){
				transfer();
			}else{
				lin_commit.setVisibility(View.VISIBLE);
			}
			dialog_finger.setVisibility(View.GONE);
		}

		@Override
		public void onAuthenticateFailed(int helpId) {
			tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_failed));
			verifyCount++;
			// The third failure cancels authentication and shows the password panel instead.
			if (verifyCount >= 3) {
				// 指纹验证失败次数达到3次，则关闭指纹界面
				lin_commit.setVisibility(View.VISIBLE);
				dialog_finger.setVisibility(View.GONE);
				cancelFingerprintRecognition();
			}
		}

		@Override
		public void onAuthenticateError(int errMsgId) {
		}

		@Override
		public void onStartAuthenticateResult(boolean isSuccess) {

		}
	};

	/**
	 * Must run before any recognition starts, since the other fingerprint methods use
	 * mFingerprintCore without a null check. An unsupported device switches fingerprint off and
	 * stores -1, both in memory and through NativeDataService.
	 */
	private void initFingerprintCore() {
		mFingerprintCore = new FingerprintCore(this);
		mFingerprintCore.setFingerprintManager(mResultListener);
		mKeyguardLockScreenManager = new KeyguardLockScreenManager(this);
		if (!mFingerprintCore.isSupport()) {
			SystemConfig.openedFinger=false;
			SystemConfig.openedFingerValue=-1;
			NativeDataService.getInstance().saveFingerVerify(mContext, -1);
		}
	}

	private void cancelFingerprintRecognition() {
		// Only an authentication in progress is cancelled; resetGuideViewState then hides the
		// overlay and restores the tip text.
		if (mFingerprintCore.isAuthenticating()) {
			mFingerprintCore.cancelAuthenticate();
			resetGuideViewState();
		}
	}

	private void startFingerprintRecognition() {
		// Three outcomes: an unsupported device only shows a message; a device with no enrolled
		// fingerprints turns fingerprint off and stores -1, so later taps on btn_sure skip the
		// fingerprint branch; otherwise the overlay is shown and authentication starts unless it
		// is already running.
		if (!mFingerprintCore.isSupport()) {
			tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_not_support));
		} else if (!mFingerprintCore.isHasEnrolledFingerprints()) {
			SystemConfig.openedFinger = false;
			NativeDataService.getInstance().saveFingerVerify(mContext, -1);
		} else {
			dialog_finger.setVisibility(View.VISIBLE);
			tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_tip));

			if (mFingerprintCore.isAuthenticating()) {
				Waiter.alertErrorMessage(getString(R.string.fingerprint_recognition_authenticating), mContext);
			} else {
				mFingerprintCore.startAuthenticate();
			}
		}
	}

	private void resetGuideViewState() {
		dialog_finger.setVisibility(View.GONE);
		tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_tip));
	}

	@Override
	protected void onDestroy() {
		// Releases the fingerprint helpers and the listener before the superclass teardown, then
		// dismisses any loading dialog still showing and resets the shared checkpostions to 0.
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
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		checkpostions = 0;
	}
	// ////// ================= 识别 end ==================== ///
}
