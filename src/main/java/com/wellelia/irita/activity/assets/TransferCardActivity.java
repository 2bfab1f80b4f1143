/*
 * Lets the user give away one or more collectible cards from a single contract, either to another
 * account or back to their own account. onCreate reads the card from the launching Intent, fills
 * the screen through setinfo and builds a main-thread Handler. Background AsyncTasks report
 * progress, success or failure to that Handler by message code. The send button checks the
 * recipient address and gets the password by fingerprint or dialog. Each route ends in transfer(),
 * which runs the network call off the main thread; a successful send to another account then saves
 * the memo, posts a FinishEvent and closes the screen.
 */
package com.wellelia.irita.activity.assets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.CustomScanActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.FingerDialog_;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.dialog.PwdDialog;
import com.wellelia.irita.entity.denum.DenomTypeDto;
import com.wellelia.irita.entity.event.FinishEvent;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.ContractStorage;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.service.storage.exchange.TransferInfoStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;
import com.wellelia.irita.utility.entity.TransferInfo;
import com.wellelia.irita.utility.util.JsonResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 转赠
 */
@SuppressLint("HandlerLeak")
public class TransferCardActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message codes for the handler below; the literals 0 and 4 are also handled there as codes.
	 */
	private static final int INPROGRESS = 1;
	private static final int TRANSFER_SUCCESS = 2;
	private static final int TRANSFER_FAIL = 3;
	/**
	 * Besides its name, this code carries the exception text when saving the memo throws, shown as
	 * a plain alert.
	 */
	private static final int BALANCE_LOW = 7;
	private static final int GETINFO_SUCCESS=8;
	private static final int TRANSFER_TOOWNER_SUCCESS=9;

	boolean ispost = false;
	/**
	 * Static, so background tasks reach the activity's handler through the class; each onCreate
	 * replaces it with a handler bound to the newest instance.
	 */
	public static Handler handler;
	private TransferCardActivity mContext;
	/**
	 * The progress dialog opened by INPROGRESS or code 4; later message codes and onDestroy
	 * dismiss it.
	 */
	private Dialog dialog;
	LinearLayout lin_card,lin_changenum,lin_memo,lin_toaddress;
	ImageView img_add,img_subtract;
	CheckBox check_transerToOwner;
	EditText edt_to_address,edt_num,edt_memo;
	Button btn_sure;
	ImageView img_logo_card, img_v, img_video_play;
	TextView tv_cardname_card, tv_cardendtime_card, tv_minter, tv_gas, tv_count;
	LayoutInflater inflater;
	/**
	 * Token ids available to send: the "tokenList" extra for cards sent by quantity, or the single
	 * token id of a ticket. transfer() sends the first num entries.
	 */
	List<String> tokenIds;
	/**
	 * The card being transferred, from the "obj" extra. A null token id means a card sent by
	 * quantity; a set one means a single ticket.
	 */
	SouvenirAssetDto obj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_card);
		mContext = this;
		inflater = LayoutInflater.from(this);
		LinearLayout lin_back = (LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.buttton_send));
		ImageView img_scan = (ImageView) findViewById(R.id.img_scan);
		img_scan.setOnClickListener(this);
		edt_to_address = (EditText) findViewById(R.id.edt_to_address);
		lin_card = (LinearLayout) findViewById(R.id.lin_card);
		lin_changenum=(LinearLayout)findViewById(R.id.lin_changenum);
		btn_sure = (Button) findViewById(R.id.btn_login);
		btn_sure.setOnClickListener(this);
		check_transerToOwner = (CheckBox) findViewById(R.id.check_transerToOwner);
		tv_cardname_card = (TextView) findViewById(R.id.tv_cardname_card);// 卡名称
		tv_cardendtime_card = (TextView) findViewById(R.id.tv_cardendtime_card);// 发行时间
		tv_minter = (TextView) findViewById(R.id.tv_minter);// 发行人
		img_logo_card = (ImageView) findViewById(R.id.img_logo_card);
		edt_num=(EditText)findViewById(R.id.edt_num);
		edt_memo=(EditText)findViewById(R.id.edt_memo);
		lin_memo=(LinearLayout)findViewById(R.id.lin_memo);
		lin_toaddress=(LinearLayout)findViewById(R.id.lin_toaddress);
		img_add=(ImageView)findViewById(R.id.img_add);
		img_subtract=(ImageView)findViewById(R.id.img_subtract);
		img_v = (ImageView) findViewById(R.id.img_v);
		img_video_play = (ImageView) findViewById(R.id.img_video_play);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_gas=(TextView)findViewById(R.id.tv_gas);
		img_add.setOnClickListener(this);
		img_subtract.setOnClickListener(this);
		edt_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// -----------------------------------
		// 转增人与拥有人是一个人，转赠不需要输入地址
		// -----------------------------------
		check_transerToOwner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Sending to one's own account uses SystemConfig.address as the recipient and
				// hides the address and memo rows, since nothing needs typing.
				if (isChecked) {
					edt_to_address.setText(SystemConfig.address);
					edt_to_address.setEnabled(false);
					lin_memo.setVisibility(View.GONE);
					lin_toaddress.setVisibility(View.GONE);
				} else {
					edt_to_address.setText("");
					edt_to_address.setEnabled(true);
					edt_to_address.setVisibility(View.VISIBLE);
					lin_memo.setVisibility(View.VISIBLE);
					lin_toaddress.setVisibility(View.VISIBLE);
				}
			}
		});
		// A no-argument Handler binds to the looper of the thread that builds it, which here is
		// the main thread. Messages sent from background tasks are therefore handled on the UI
		// thread, where dialogs and views may be touched.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case INPROGRESS: // 进行中
					dialog = Waiter.initProgressDialog(TransferCardActivity.this,
							getString(R.string.title_loading));
					dialog.show();
					break;
				// leaveMsgSave runs before finish() so it can still read the address and memo
				// fields; the FinishEvent lets other subscribed screens close too.
				case TRANSFER_SUCCESS: // 转赠成功
					if(dialog!=null && dialog.isShowing()){
						dialog.dismiss();
					}
					Waiter.alertErrorMessage(getString(R.string.title_transfer_loading),
							TransferCardActivity.this);
					leaveMsgSave();
					EventBus.getDefault().post(new FinishEvent(true));
					mContext.finish();
					break;
				// Only closes the progress dialog; it assumes INPROGRESS or code 4 has already
				// created it.
				case 0:
					if (dialog.isShowing())
						dialog.dismiss();
					break;
				case TRANSFER_FAIL:
					if(dialog!=null && dialog.isShowing()){
						dialog.dismiss();
					}
					if (msg.obj != null) {
						// A server message containing "insufficient funds" is replaced by the
						// localized low-balance text; any other message is shown as it came.
						if (msg.obj.toString().contains("insufficient funds")) { // 余额不足
							Waiter.alertErrorMessageCenter(getString(R.string.transfer_balance_error), //转账金额+手续费已超过钱包剩余IRIS数量
									TransferCardActivity.this);
						}else {
							Waiter.alertErrorMessageCenter(msg.obj.toString(),
									TransferCardActivity.this);
						}
					}else{
						Waiter.alertErrorMessage(getString(R.string.commit_fail),
								TransferCardActivity.this);
					}
					break;
				// Same effect as INPROGRESS, with mContext as the dialog's context.
				case 4:
					dialog = Waiter.initProgressDialog(mContext,
							getString(R.string.title_loading));
					dialog.show();
					break;
				case BALANCE_LOW:
					if(dialog!=null && dialog.isShowing()){
						dialog.dismiss();
					}
					if (msg.obj != null) {
						Waiter.alertErrorMessage(msg.obj.toString(),
								TransferCardActivity.this);
					}
					break;
				case GETINFO_SUCCESS:
					setinfo();
					break;
				// Sending back to one's own account closes the screen without saving a memo or
				// posting a FinishEvent.
				case TRANSFER_TOOWNER_SUCCESS:
					if(dialog!=null && dialog.isShowing()){
						dialog.dismiss();
					}
					Waiter.alertErrorMessage(getString(R.string.title_transfer_loading),
							TransferCardActivity.this);
					mContext.finish();
					break;
				default:
					break;
				}
			}
		};
		// Starts empty so the single-ticket branch can add its id and setinfo can show a count.
		tokenIds = new ArrayList<String>();
		Intent intent = getIntent();
		// 当前卡ID
		if (intent.getExtras().getSerializable("obj") != null) {
			obj = (SouvenirAssetDto) intent.getExtras().getSerializable("obj");
		}
		// No token id means a card sent by quantity: the id list comes from the extras and the
		// quantity row is shown. Without a "tokenList" extra the list stays empty.
		if (obj != null && obj.getTokenId() == null) { // 纪念卡/同类
			if (intent.getExtras().getSerializable("tokenList") != null) {  //同类
				tokenIds = (List<String>) intent.getExtras().getSerializable("tokenList");
			}
			lin_changenum.setVisibility(View.VISIBLE); //显示转增数量
		}else{
			// A ticket carries its own id, so the list holds just that one. The send-to-self
			// option is hidden because only cards sent by quantity use it.
			if (obj != null && obj.getTokenId() != null) {  //门票
				tokenIds.add(obj.getTokenId());
			}
			// 不需要显示转赠给拥有人
			check_transerToOwner.setVisibility(View.GONE);
		}
		// Runs after tokenIds is filled, because setinfo reads its size for the count label.
		setinfo();
	}

	/**
	 * Copies the card's fields into the header views; any field that is null leaves its view at
	 * the layout default.
	 */
	private void setinfo() {
		if (obj == null) {
			return;
		}
		tv_cardname_card.setText(obj.getName());
		if (obj.getIssuesTime() != null) {
			tv_cardendtime_card.setText(getString(
					R.string.card_issue_time) + "：" + Waiter.timestamp2StringForDate(obj.getIssuesTime(),
					 "yyyy.MM.dd HH:mm"));
		}
		if (obj.getIssuerName() != null) {
			tv_minter.setText(getString(R.string.card_issue_minter) + "：" + obj.getIssuerName());
		}
		if (obj.getImgUrl() != null && !Waiter.isDestroy(mContext)) { // 图片
			Waiter.getNewFileUrl(mContext,obj.getImgUrl(),img_logo_card);
		}
		// A ticket always shows a count of 1; otherwise the count is the number of ids in
		// tokenIds, for example 5 for a five-entry list.
		String tokenId = obj.getTokenId();
		if (tokenId != null) {
			tv_count.setText("1");
		}else {
			if (tokenIds != null) {
				tv_count.setText("" + tokenIds.size());
			}
		}

		// Grade 3 is the only value that shows the badge image.
		if (obj.getGrade() != null && obj.getGrade()==3) {
			img_v.setVisibility(View.VISIBLE);
		}
		// Shows the play icon only when the card's attribute equals the VIDEO attribute value.
		if (obj.getUrlAttribute() != null && obj.getUrlAttribute().intValue() == DenomTypeDto.VIDEO.getAttr()) {
			img_video_play.setVisibility(View.VISIBLE);
		}
		lin_card.setVisibility(View.VISIBLE);

		//备注默认值
		if (SystemConfig.didUser != null) {
			// The memo is prefilled only when a user profile is loaded; otherwise the field keeps
			// its layout text.
			String nickName = SystemConfig.didUser.getNickName();
			String brandName = "";
			if (obj.getName() != null) {
				brandName = obj.getName();
			}
			// Fills the hint template: 【N】 becomes the nickname and 【M】 becomes the card name
			// inside 【】. A card named Star gives 【Star】, and a null name gives 【】.
			String memo = getString(R.string.transfer_memo_hint).replace("【N】", nickName);
			memo = memo.replace("【M】", "【" + brandName + "】");
			edt_memo.setText(memo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_subtract: //数量-
			// An input that fails the check is reset to 1 and no fee is shown for this click.
			if (!Waiter.checkEditText(edt_num)) {
				edt_num.setText("1");
				return;
			}
			int numsubtract = Integer.parseInt(edt_num.getText().toString());
			numsubtract = numsubtract - 1;
			// Quantity never drops below 1: from 1, a click gives 0, which is raised back to 1.
			if (numsubtract < 1) {
				numsubtract = 1;
			}
			// The fee shown is 0.2 IRIS per card, computed in BigDecimal so it stays exact: 3
			// cards give 0.6 IRIS. Only the +/- buttons update this label, not typing.
			BigDecimal subtract_gas = new BigDecimal("0.2").multiply(new BigDecimal("" + numsubtract));
			tv_gas.setText("GAS：" + subtract_gas.toPlainString() + " IRIS");
			edt_num.setText("" + numsubtract);
			edt_num.setSelection(edt_num.getText().toString().length());
			break;
		case R.id.img_add: //数量+
			if (!Waiter.checkEditText(edt_num)) {
				edt_num.setText("1");
				return;
			}
			int numadd = Integer.parseInt(edt_num.getText().toString());
			numadd = numadd + 1;
			// Capped at the number of available ids: with 4 ids and 4 entered, a click stays at 4.
			// If tokenIds is empty, the cap sets the field to 0, which transfer() then rejects.
			if (numadd > tokenIds.size()) {
				numadd = tokenIds.size();
			}
			BigDecimal add_gas = new BigDecimal("0.2").multiply(new BigDecimal("" + numadd));
			tv_gas.setText("GAS：" + add_gas.toPlainString() + " IRIS");
			edt_num.setText("" + numadd);
			edt_num.setSelection(edt_num.getText().toString().length());
			break;
		case R.id.lin_back:
			finish();
			break;
		case R.id.img_scan:
			// Opens the scanner in CustomScanActivity for any barcode format; the result comes
			// back to onActivityResult with IntentIntegrator.REQUEST_CODE.
			new IntentIntegrator(this)
					.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
					.setPrompt(mContext.getString(R.string.title_sys_qrcode)) //放置于扫码窗体下方的提示文字
					.setOrientationLocked(false)
					.setCaptureActivity(CustomScanActivity.class) // 设置自定义的Activity
					.initiateScan(); // 开始弹窗
			break;
		case R.id.btn_login:
			// Sending to oneself needs no address check or password step and goes straight to
			// transfer().
			if (check_transerToOwner.isChecked()) { // 拥有人地址的，不用输入地址
				transfer();
			}else {
				if (!Waiter.checkEditText(edt_to_address)) {
					return;
				}
				// A ticket cannot be sent to the current account. The address must then be 42
				// characters long and start with "iaa"; otherwise an address error is shown.
				String to_address = edt_to_address.getText().toString();
				if (obj!=null && obj.getTokenId()!=null && SystemConfig.address.equals(to_address)) {
					Waiter.alertErrorMessage(getString(R.string.transfer_address_equals),
							mContext);
					return;
				}
				// 判断地址(iaa开头)
				if (to_address.length() == 42 && to_address.startsWith("iaa")) {
					// Fingerprint is offered only when it is switched on and a stored password
					// exists, because a fingerprint match reuses that password.
					if (SystemConfig.openedFinger && StringUtils.isNotEmpty(SystemConfig.pwd)) {
						showFingerDialog();
					} else {
						//未设置静默授权，询问是否打开
						if (SystemConfig.openedFingerValue == -2) {
							// An openedFingerValue of -2 means the user has never been asked.
							// Confirming saves 1 and opens the fingerprint dialog; cancelling
							// saves 0 and asks for the password.
							final NormalDialog fingerDialog = Waiter.showFingerDialog(mContext);
							fingerDialog.show();
							fingerDialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
								@Override
								public void doConfirm() {
									fingerDialog.dismiss();
									SystemConfig.openedFinger = true;
									NativeDataService.getInstance().saveFingerVerify(mContext, 1);
									SystemConfig.openedFingerValue = 1;
									showFingerDialog();
								}

								@Override
								public void doCancel() {
									fingerDialog.dismiss();
									NativeDataService.getInstance().saveFingerVerify(mContext, 0);
									SystemConfig.openedFingerValue = 0;
									showPwdDialog();
								}
							});
						} else {
							showPwdDialog();
						}
					}
				} else {
					Waiter.alertErrorMessage(getString(R.string.transfer_address_error),
							mContext);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 指纹验证
	 */
	private void showFingerDialog() {
		// Every outcome leads to transfer(): a match reuses the stored password, while an error or
		// cancel falls back to the password dialog.
		final FingerDialog_ dialog = new FingerDialog_(mContext);
		dialog.setClicklistener(new FingerDialog_.ClickListenerInterface() {
			@Override
			public void fingerSuccess() {
				// Sets the field that transfer() sends with the request.
				pwd = SystemConfig.pwd;
				transfer();
			}

			@Override
			public void fingerError() {
				dialog.dismiss();
				showPwdDialog();
			}

			@Override
			public void fingerCancel() {
				dialog.dismiss();
				showPwdDialog();
			}
		});
		dialog.show();
	}

	//输入密码
	private void showPwdDialog() {
		// The entered password is stored in pwd before transfer() reads it.
		PwdDialog pwdDialog = new PwdDialog(mContext);
		pwdDialog.setClicklistener(new PwdDialog.ClickListenerInterface() {
			@Override
			public void getPassowrd(String pwd1) {
				pwd = pwd1;
				transfer();
			}
		});
		pwdDialog.show();
	}

	/**
	 * The password sent with a transfer to another account; it stays empty until one of the
	 * dialogs sets it. The send-to-self path does not use it.
	 */
	private String pwd = "";

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null || data.equals("")) {
			return;
		}
		switch (requestCode) {
			// Request code 2 returns an address in the "address" extra, which becomes the
			// recipient.
			case 2:
				String to_address = data.getStringExtra("address");
				edt_to_address.setText(to_address);
				break;
			case IntentIntegrator.REQUEST_CODE:
				// 此处为自定义扫码Activity（CustomScanActivity）的返回值处理
				IntentResult results = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
				if (results != null) {
					// 条形码结果
					if (results.getContents() == null) {
						Toast.makeText(this, getString(R.string.message_notnull), Toast.LENGTH_LONG)
								.show();
					} else {
						// ScanResult
						String[] resultPars = results.getContents().split("_");

						// Scan contents are split on "_"; a single part is used as the address.
						if (resultPars.length == 1) {
							// 只具备地址
							edt_to_address.setText(resultPars[0]);
						} else if (resultPars.length == 2) {
							edt_to_address.setText(resultPars[0]);
							edt_to_address.setText(resultPars[1]);
						}
					}
				}
				break;
		}
	}

	/**
	 * Checks the quantity, shows the progress dialog, then runs the chain call on the thread pool.
	 * The outcome always comes back as a handler message, never through onPostExecute.
	 */
	private void transfer() {
		if (!Waiter.checkEditText(edt_num)) {
			edt_num.setText("1");
			return;
		}
		// An empty quantity field is reset to 1 by the check above. A typed 0 or negative value
		// stops here with an error and no request.
		final int num = Integer.parseInt(edt_num.getText().toString());
		if(num<1) {
			Waiter.alertErrorMessageCenter(getString(R.string.input_confirm_num), TransferCardActivity.this);
			return;
		}
		// Posted before the task starts, so the progress dialog is up before any result message
		// arrives.
		TransferCardActivity.handler.sendEmptyMessage(INPROGRESS);
		// Self-transfer calls ContractStorage.transferToOwn with only the contract id and the
		// chosen ids; it does not send a password.
		if (check_transerToOwner.isChecked()) {
			new AsyncTask<Void,Void,Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					try {
						String contractId = obj.getContractAddress();
						String to_address = edt_to_address.getText().toString();
						TransferInfo transferInfo = new TransferInfo();
						transferInfo.setTradeNo(UUID.randomUUID().toString());
						transferInfo.setOwner(SystemConfig.address);
						transferInfo.setToOwner(to_address);
						List<String> cardids = new ArrayList<String>();
						if (obj.getTokenId() == null){
							if (tokenIds != null && tokenIds.size() > 0) {
								transferInfo.setQuantity(num);
								// Takes the first num ids in list order. Any exception raised in
								// this block reaches the catch below and is posted as
								// TRANSFER_FAIL with its message.
								for (int i = 0; i < num; i++) {
									cardids.add(tokenIds.get(i));
								}
							}
						}
						// Success needs a non-null result whose success flag is true; a null
						// result or flag counts as a failure.
						JsonResult resultJson = ContractStorage.transferToOwn(contractId,cardids);
						if (resultJson != null && resultJson.getSuccess() != null && resultJson.getSuccess()) {
							TransferCardActivity.handler.sendEmptyMessage(TRANSFER_TOOWNER_SUCCESS);
						} else {
							Message message = new Message();
							if (resultJson!=null && resultJson.getMsg() != null) {
								message.obj = resultJson.getMsg();
							}
							message.what = TRANSFER_FAIL;
							TransferCardActivity.handler.sendMessage(message);
						}
						ispost = false;
					} catch (Exception e) {
						e.printStackTrace();
						ispost = false;
						Message message = new Message();
						message.obj = e.getMessage();
						message.what = TRANSFER_FAIL;
						TransferCardActivity.handler.sendMessage(message);
					}
					return 0;
				}

				@Override
				protected void onPostExecute(Integer returnJson) {
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			new AsyncTask<Void,Void,Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					try {
						String contractId = obj.getContractAddress();
						String to_address = edt_to_address.getText().toString();
						TransferInfo transferInfo = new TransferInfo();
						transferInfo.setTradeNo(UUID.randomUUID().toString());
						transferInfo.setOwner(SystemConfig.address);
						transferInfo.setToOwner(to_address);
						List<String> cardids = new ArrayList<String>();
						// A ticket always sends exactly one id. A card sent by quantity sends the
						// first num ids, for example ids 0 to 2 when num is 3.
						if (obj.getTokenId() != null) { // 门票转赠给他人
							cardids.add(obj.getTokenId());
							transferInfo.setQuantity(1);
						}else { //纪念卡
							if (tokenIds != null && tokenIds.size() > 0) { //批量转增
								transferInfo.setQuantity(num);
								for (int i = 0; i < num; i++) {
									cardids.add(tokenIds.get(i));
								}
							}
						}

						JsonResult<TransferInfo> transferResultJson = TransferInfoStorage.transfer(transferInfo,
								contractId, cardids,pwd);
						if (transferResultJson != null && transferResultJson.getSuccess() != null
							&& transferResultJson.getSuccess()) {
							// After a successful transfer, a non-empty password is saved to the
							// wallet store under "mobilePwd".
							if (com.wellelia.irita.utility.util.StringUtils.isNotEmpty(pwd)) {
								Map<String, String> spPs = new HashMap<>();
								spPs.put("mobilePwd", pwd);
								NativeDataService.getInstance().saveWallet(mContext, spPs);
							}
							try {
								// Waits five seconds on this background thread before reporting
								// success; the progress dialog stays up until then.
								Thread.sleep(5000);
							} catch (InterruptedException ie) {
								ie.printStackTrace();
							}
							TransferCardActivity.handler.sendEmptyMessage(TRANSFER_SUCCESS);
						} else {
							// A server message is passed on for display; without one,
							// TRANSFER_FAIL arrives with a null obj and the handler shows the
							// generic commit-failure text.
							if (transferResultJson!=null && transferResultJson.getMsg() != null) {
								Message msg = new Message();
								msg.obj = transferResultJson.getMsg();
								msg.what = TRANSFER_FAIL;
								TransferCardActivity.handler.sendMessage(msg);
							} else {
								TransferCardActivity.handler.sendEmptyMessage(TRANSFER_FAIL);
							}
						}
						ispost = false;
					} catch (Exception e) {
						e.printStackTrace();
						ispost = false;
						Message message = new Message();
						message.obj = e.getMessage();
						message.what = TRANSFER_FAIL;
						TransferCardActivity.handler.sendMessage(message);
					}
					return 0;
				}

				@Override
				protected void onPostExecute(Integer returnJson) {
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	/**
	 * 保存留言
	 *
	 */
	protected void leaveMsgSave() {
		if (SystemConfig.address == null) {
			return;
		}
		// The recipient and memo are read here on the main thread, before the task starts and
		// before the caller finishes the activity.
		final String receiver = edt_to_address.getText().toString();
		final String content = edt_memo.getText().toString();
		new AsyncTask<Void,Void,Integer>(){
			@Override
			protected Integer doInBackground(Void... params) {
				try {
					// The transfer itself has already succeeded. A memo refused by the server is
					// reported through TRANSFER_FAIL; an exception only as a plain notice.
					JsonResult<Boolean> transferResultJson = MemberStorage.leaveMsgSave(receiver,content);
					// A true success flag ends the task quietly, returning 0.
					if (transferResultJson != null && transferResultJson.getSuccess() != null
							&& transferResultJson.getSuccess()) {
						ispost = false;
						return 0;
					}
					if (transferResultJson!=null && transferResultJson.getMsg() != null) {
						Message msg = new Message();
						msg.obj = transferResultJson.getMsg();
						msg.what = TRANSFER_FAIL;
						TransferCardActivity.handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// The exception text goes out under BALANCE_LOW, so the handler shows it as a
					// plain alert.
					Message msg = new Message();
					msg.obj = e.getMessage();
					msg.what = BALANCE_LOW;
					TransferCardActivity.handler.sendMessage(msg);
					e.printStackTrace();
				}
				// Reached on every outcome except success; onPostExecute ignores the value.
				return -1;
			}

			@Override
			protected void onPostExecute(Integer returnJson) {
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still showing so it does not stay attached to the destroyed
		// activity's window.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
