/*
 * Lets the user list one souvenir token for sale at a chosen price. The token comes in as a
 * serialized SouvenirAssetDto extra, and its card is drawn on screen. The sure button opens either
 * a fingerprint panel or a password panel, and both paths end in onsale(). onsale() calls
 * ContractStorage.onSale on a background thread and reports back through a Handler. Fee values are
 * loaded once into the shared SystemConfig.fee_map and then read from there by this screen and by
 * later calls.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.setting.ProfileActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.fingerprintlib.KeyguardLockScreenManager;
import com.wellelia.irita.fingerprintlib.core.FingerprintCore;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.storage.assetManagement.ContractStorage;
import com.wellelia.irita.service.storage.assetManagement.FeeStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;
import com.wellelia.irita.utility.util.JsonResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Worker threads never touch views; they post what-codes to the static handler, which updates the
 * UI on the main thread. Listing starts from btn_sure and finishes in the ONSALE_SUCCESS or
 * ONSALE_FAIL cases.
 */
public class TokenOnsaleCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These what-codes share one switch with the literal codes 0, 1 and 4, so every code must stay
     * distinct.
     */
    private static final int ONSALE_FAIL = 3;
    private static final int ONSALE_SUCCESS = 2;
    private static final int BALANCE_LOW = 7;
    LinearLayout lin_commit, lin_commit_back, lin_next;
    Button btn_sure;
    EditText edt_price;
    /**
     * The handler is static and public so that code holding no reference to this activity can post
     * to it; onDestroy swaps it out only while it still points at this instance's ownHandler.
     */
    public static Handler handler;
    private Handler ownHandler;
    private Dialog dialog;
    /**
     * Guards against a second submission while one is running. Failure paths clear it so the user
     * can retry; on success the activity finishes.
     */
    boolean ispost = false;
    LinearLayout lin_card, lin_note;
    TextView tv_cardname_card, tv_cardendtime_card, tv_minter, tv_mintfee, tv_gasfee;
    ImageView img_v, img_logo_card;

    SouvenirAssetDto obj;
    TextView wallet_send_commit;

    EditText wallet_send_pwd;
    private static final int GET_MINTFEE_SUCCESS = 8;

    LayoutInflater inflater;

    /*** 取消按钮*/
    TextView tv_finger_verify_cancel;
    LinearLayout dialog_finger;

    String privateKey;

    /**
     * Built fresh on each onsale() call and holds only the single token id of obj, because
     * ContractStorage.onSale takes a list.
     */
    List<String> tokenIDs;//tokenId列表

    private KeyguardLockScreenManager mKeyguardLockScreenManager;
    private FingerprintCore mFingerprintCore;
    TextView tv_finger_verify_result;

    /**
     * Counts failed fingerprint matches for the whole life of the activity; it is never reset, so
     * the third failure overall ends fingerprint entry.
     */
    private int verifyCount = 0;
    private String errormsg = "";

    private TokenOnsaleCardActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before the Handler is created, because setinfo() and the fingerprint
        // setup write to them straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onsale_card);

        mContext = this;
        inflater = LayoutInflater.from(TokenOnsaleCardActivity.this);
        //初始化控件
        LinearLayout lin_back = findViewById(R.id.lin_back);
        lin_back.setOnClickListener(this);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.buttton_onsale));
        edt_price = findViewById(R.id.edt_price);
        lin_card = findViewById(R.id.lin_card);
        lin_note = findViewById(R.id.lin_note);
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        lin_commit = findViewById(R.id.lin_commit);
        lin_commit_back = findViewById(R.id.lin_commit_back);
        lin_next = findViewById(R.id.lin_next);
        wallet_send_pwd = findViewById(R.id.wallet_send_pwd);
        wallet_send_commit = findViewById(R.id.wallet_send_commit);
        wallet_send_commit.setOnClickListener(this);

        lin_next.setOnClickListener(this);
        lin_commit.setOnClickListener(this);
        tv_cardname_card = findViewById(R.id.tv_cardname_card);
        tv_cardendtime_card = findViewById(R.id.tv_cardendtime_card);
        tv_minter = findViewById(R.id.tv_minter);
        img_v = findViewById(R.id.img_v);
        img_logo_card = findViewById(R.id.img_logo_card);
        tv_mintfee = findViewById(R.id.tv_mintfee);
        tv_gasfee = findViewById(R.id.tv_gasfee);
        dialog_finger = findViewById(R.id.dialog_finger);
        tv_finger_verify_cancel = findViewById(R.id.tv_finger_verify_cancel);
        tv_finger_verify_result = findViewById(R.id.tv_finger_verify_result);
        tv_finger_verify_cancel.setOnClickListener(this);
        initFingerprintCore();

        Intent intent = getIntent();
        // obj stays null when the extra is missing; setinfo() and onsale() both read it, and only
        // setinfo() checks for null.
        if (intent.getExtras().getSerializable("obj") != null) {
            obj = (SouvenirAssetDto) intent.getExtras().getSerializable("obj");
            setinfo();
        }

        //=======支付手续费info==========
        tv_gasfee.setText("Gas：0.2" + SystemConfig.denom.replace("u", " ").toUpperCase());//gas费

        // Assigned to both fields so that onDestroy can tell whether the static handler has since
        // been replaced by another instance.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Code 0 only dismisses, so it relies on an earlier code 1 or 4 having created
                    // the dialog.
                    case 0:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    case 1:
                        dialog = Waiter.initProgressDialog(TokenOnsaleCardActivity.this, getString(R.string.title_loading));
                        dialog.show();
                        break;
                    // Code 4 is what onsale() posts to show the loading dialog before its
                    // background task starts.
                    case 4:
                        dialog = Waiter.initProgressDialog(mContext, getString(R.string.title_loading));
                        dialog.show();
                        break;
                    case GET_MINTFEE_SUCCESS:
                        // Both keys must be present, because getMintFee may still be loading them.
                        // The amount is shown without trailing zeros, so "0.50" displays as "0.5".
                        // Upper-casing comes before replacing "U", so a denom of "uabc" shows as "
                        // ABC".
                        if (null != SystemConfig.fee_map.get("onsaleAddress") && null != SystemConfig.fee_map.get("onsaleFee")) {
                            BigDecimal f = new BigDecimal(SystemConfig.fee_map.get("onsaleFee")).multiply(new BigDecimal("1"));
                            String s = getString(R.string.fee_handing) + "：" + f.stripTrailingZeros().toPlainString() + SystemConfig.denom.toUpperCase().replace("U", " ");
                            tv_mintfee.setText(s);
                        }
                        break;
                    case BALANCE_LOW:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (msg.obj != null) {
                            Waiter.alertErrorMessage(msg.obj.toString(), mContext);
                        }
                        break;
                    // The activity closes right after a successful listing; the shown message is
                    // only a notice and does not wait for any user action.
                    case ONSALE_SUCCESS:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Waiter.alertErrorMessage(getString(R.string.title_transfer_loading), mContext);
                        lin_commit.setVisibility(View.GONE);
                        finish();
                        break;

                    case ONSALE_FAIL:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (msg.obj != null) {
                            // A backend error containing "insufficient funds" is shown as the
                            // localized balance message; any other text is shown as returned.
                            if (msg.obj.toString().contains("insufficient funds")) {
                                Waiter.alertErrorMessageCenter(getString(R.string.transfer_balance_error), mContext);
                            } else {
                                Waiter.alertErrorMessageCenter(msg.obj.toString(), mContext);//上架失败
                            }
                        } else {
                            Waiter.alertErrorMessage(getString(R.string.commit_fail), mContext);
                        }
                        // Hides lin_commit, which onAuthenticateFailed reveals after three failed
                        // fingerprints, so that a fresh tap on btn_sure is needed.
                        lin_commit.setVisibility(View.GONE);
                        break;

                }
            }
        };

        // Both fetches must run after the handler is assigned; getMintFee posts
        // GET_MINTFEE_SUCCESS to it even when the fee is already cached.
        getMintFee();
        getTransferFee();
    }

    /***
     * @Title: setinfo
     * @Description: 界面赋值
     */
    private void setinfo() {

        // Each optional field is set only when it is non-null, so labels keep their layout
        // defaults when data is missing.
        if (obj == null) {
            return;
        }
        tv_cardname_card.setText(obj.getName());
        if (obj.getIssuesTime() != null) {
            tv_cardendtime_card.setText(getString(R.string.card_issue_time) + "：" + Waiter.timestamp2StringForDate(obj.getIssuesTime(), "yyyy.MM.dd HH:mm"));
        }

        if (obj.getIssuerName() != null) {
            tv_minter.setText(getString(R.string.card_issue_minter) + "：" + obj.getIssuerName());
        }

        // Only grade 3 shows the img_v badge; every other grade, or null, leaves it as the layout
        // set it.
        if (obj.getGrade() != null) {
            if (obj.getGrade() == 3) {
                img_v.setVisibility(View.VISIBLE);
            }
        }

        // The image load is skipped once the activity is being destroyed, so it never binds into a
        // dead view tree.
        if (obj.getImgUrl() != null && !Waiter.isDestroy(mContext)) {
            Waiter.getNewFileUrl(mContext, obj.getImgUrl(), img_logo_card);
        }

        lin_card.setVisibility(View.VISIBLE);
        lin_note.setOnClickListener(this);
    }

    /**
     * Single click router for every view given this listener. The password path and the
     * fingerprint path both end in onsale().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.btn_sure:
                // checkEditText gates on the price field; the text itself is parsed later, inside
                // onsale's background task.
                if (!Waiter.checkEditText(edt_price)) {
                    return;
                }
                if (SystemConfig.address.equals(edt_price.getText().toString())) {
                    Waiter.alertErrorMessage(getString(R.string.transfer_address_equals), mContext);
                    return;
                }
                //本地初始化判断输入框是否显示;已启指纹
                if (SystemConfig.openedFinger && StringUtils.isNotEmpty(SystemConfig.pwd)) {
                    // Fingerprint entry is used only when it is switched on and a password is
                    // already stored.
                    startFingerprintRecognition();
                } else if (SystemConfig.openedFingerValue == -2) {//未开启
                    //是否开启指纹弹框
                    Dialog dialog = Waiter.showFingerDialog(mContext, lin_next);
                    // openedFingerValue -2 means the user has not yet decided about fingerprint
                    // unlock; the dialog is handed lin_next so it can open the password panel.
                    dialog.show();
                } else {
                    //弹出输入密码界面
                    lin_next.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lin_next:
                lin_next.setVisibility(View.GONE);
                break;
            case R.id.lin_note:
                // Fills the placeholders with fee rates shown as percents: "0.05" times "100"
                // gives "5.00". A fee still missing from fee_map leaves its 【X】 or 【Y】 in the
                // text.
                String s = getString(R.string.osale_notice_market);
                if (null != SystemConfig.fee_map.get("creatorMarketFee")) {
                    s = s.replace("【X】", new BigDecimal(SystemConfig.fee_map.get("creatorMarketFee")).multiply(new BigDecimal("100")).toPlainString());
                }
                if (null != SystemConfig.fee_map.get("platformMarketFee")) {
                    s = s.replace("【Y】", new BigDecimal(SystemConfig.fee_map.get("platformMarketFee")).multiply(new BigDecimal("100")).toPlainString());
                }
                showNoticeDialog(s);
                break;
            // Hides the panel here as well, because cancelFingerprintRecognition resets the views
            // only while a scan is running. It then falls back to password entry.
            case R.id.tv_finger_verify_cancel:
                dialog_finger.setVisibility(View.GONE);
                cancelFingerprintRecognition();
                lin_next.setVisibility(View.VISIBLE);
                break;
            // The keyboard is hidden first so it does not cover the error alerts that may follow.
            case R.id.wallet_send_commit:
                Waiter.hideSoftKeyboard(mContext);
                if (!Waiter.checkEditText(wallet_send_pwd)) {
                    Waiter.alertErrorMessage(getString(R.string.password_not_null), mContext);
                    return;
                }
                //判断密码是否正确
                String password = wallet_send_pwd.getText().toString();
                // checkPwd handles its own error display; a false result just stops here.
                if (!Waiter.checkPwd(password, mContext)) {
                    return;
                }
                // The password panel is hidden before onsale() so it cannot be submitted twice
                // while the request is running.
                if (StringUtils.isNotEmpty(password)) {
                    lin_next.setVisibility(View.GONE);
                    onsale();
                }
                break;
        }
    }

    /**
     * @Method: showNoticeDialog
     * @Description: 提示
     */
    private void showNoticeDialog(String s) {
        // A single-button dialog; confirm and cancel both just dismiss it.
        List<String> strList = new ArrayList<>();
        strList.add(getString(R.string.wallet_confirm));

        final NormalDialog dialog;
        dialog = new NormalDialog(mContext, null, s, strList);
        dialog.show();

        dialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * A two-button prompt whose confirm opens ProfileActivity for the current address with action
     * "name"; cancel only dismisses.
     */
    public void showNormalDialog(String errMsg) {

        List<String> strList = new ArrayList<>();
        strList.add(getString(R.string.wallet_confirm));
        strList.add(getString(R.string.wallet_cancel));

        // The listener is attached before show(), so taps are handled from the first frame.
        final NormalDialog dialog = new NormalDialog(mContext, getString(R.string.title_tips), errMsg, strList);
        dialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                //跳转
                dialog.dismiss();
                Intent intent = new Intent(mContext, ProfileActivity.class);
                intent.putExtra("action", "name");
                intent.putExtra("address", SystemConfig.address);
                startActivity(intent);

            }

            @Override
            public void doCancel() {
                //取消
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /*==============指纹识别==============================*/


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled; -1 is the platform RESULT_OK value and marks a
        // successful fingerprint result.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && !data.equals("")) {
            if (requestCode == 0) {
                if (resultCode == -1) {
                    tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_success));
                } else {
                    tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_failed));
                }
            }
        }
    }

    /**
     * @Method: onsale
     * @Description: 执行上架操作
     */
    private void onsale() {
        // The list is rebuilt even when ispost blocks the call, so a running task keeps reading
        // the field it started with.
        tokenIDs = new ArrayList<>();
        tokenIDs.add(obj.getTokenId());

        if (!ispost) {
            if (tokenIDs != null) {
                ispost = true;
                // Posted before the task is created, so the loading dialog appears even if the
                // background work fails at once.
                handler.sendEmptyMessage(4);
                // Runs on the shared thread-pool executor, and the result is delivered only
                // through handler messages; onPostExecute does nothing.
                new AsyncTask<Void, Void, Integer>() {
                    @Override
                    protected Integer doInBackground(Void... voids) {
                        try {
                            // The balance must be strictly greater than 1; an equal balance of
                            // exactly 1 takes the BALANCE_LOW path.
                            if (SystemConfig.balance.compareTo(BigDecimal.ONE) == 1) {
                                String contractAddress = obj.getAddress();
                                // A price that does not parse throws NumberFormatException, which
                                // the catch below turns into ONSALE_FAIL with the exception
                                // message.
                                BigDecimal price = new BigDecimal(edt_price.getText().toString());

                                //手续费
                                Map<String, BigDecimal> feeMap = new HashMap<>();
                                // When the onsale fee has not loaded, feeMap stays empty and
                                // feeAmount is null; the listing call itself does not use either
                                // value.
                                if (SystemConfig.fee_map.get("onsaleAddress") != null && SystemConfig.fee_map.get("onsaleFee") != null) {
                                    feeMap.put(SystemConfig.fee_map.get("onsaleAddress"), new BigDecimal(SystemConfig.fee_map.get("onsaleFee")).multiply(new BigDecimal("1")));
                                }

                                String feeAddress = SystemConfig.fee_map.get("onsaleAddress");
                                BigDecimal feeAmount = feeMap.get(SystemConfig.fee_map.get("onsaleAddress"));
                                String feeSaveUrl = HostUrl.Data.ONSALE_FEE_SAVE + "?receiver=" + feeAddress + "&amount=" + feeAmount + "&contractAddress=" + contractAddress + "&payAddress=" + SystemConfig.address;

                                // Sends a single-token listing from the current wallet address, at
                                // the entered price, on the contract of obj.
                                JsonResult jsonResult = ContractStorage.onSale(contractAddress, SystemConfig.address, tokenIDs, price);

                                // Success needs a true success flag and non-null data; a true flag
                                // with null data is treated as failure.
                                if (jsonResult != null && jsonResult.getSuccess() != null && jsonResult.getSuccess() && jsonResult.getData() != null) {
                                    handler.sendEmptyMessage(ONSALE_SUCCESS);
                                } else {
                                    if (jsonResult != null && jsonResult.getMsg() != null) {
                                        Message msg = new Message();
                                        msg.obj = jsonResult.getMsg();
                                        msg.what = ONSALE_FAIL;
                                        handler.sendMessage(msg);
                                    } else {
                                        handler.sendEmptyMessage(ONSALE_FAIL);
                                    }
                                    ispost = false;
                                }
                            } else {
                                Message msg = new Message();
                                msg.what = BALANCE_LOW;
                                msg.obj = getString(R.string.transfer_balance_error);
                                handler.sendMessage(msg);
                                ispost = false;
                            }
                        } catch (Exception e) {
                            // Any exception, including parse or network errors, is reported as
                            // ONSALE_FAIL, and ispost is cleared so the user can retry.
                            Message msg = new Message();
                            msg.obj = e.getMessage();
                            msg.what = ONSALE_FAIL;
                            handler.sendMessage(msg);
                            e.printStackTrace();
                            ispost = false;
                        }
                        return 0;
                    }

                    @Override
                    protected void onPostExecute(Integer integer) {

                    }

                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }

    }

    /**
     * @Title: getMintFee
     * @Description: 上架手续费
     */
    protected void getMintFee() {
        // Once onsaleAddress is cached from an earlier fetch, the label is refreshed from fee_map
        // and no network call is made.
        if (null != SystemConfig.fee_map.get("onsaleAddress")) {
            handler.sendEmptyMessage(GET_MINTFEE_SUCCESS);
            return;
        }

        // On failure or exception nothing is posted, so the fee label keeps its layout text and
        // fee_map stays without the onsale keys.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    JsonResult<Map<String, String>> jsonResult = FeeStorage.onsaleFee();
                    if (jsonResult != null && jsonResult.getSuccess() != null && jsonResult.getSuccess()) {
                        Map<String, String> fee = jsonResult.getData();
                        // Written into the process-wide fee_map so that later screens and calls
                        // skip the fetch.
                        SystemConfig.fee_map.put("onsaleAddress", fee.get("address"));
                        SystemConfig.fee_map.put("onsaleFee", fee.get("fee"));

                        Message msg = new Message();
                        msg.what = GET_MINTFEE_SUCCESS;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer integer) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * @Title: getTransferFee
     * @Description: 转赠手续费
     */
    protected void getTransferFee() {
        // The platformMallFee key alone decides whether all five transfer-fee entries are
        // refetched.
        if (null != SystemConfig.fee_map.get("platformMallFee")) {
            return;
        }

        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    // Fills the market fee rates used by the lin_note notice. The fetch runs at
                    // most once per process unless the call fails.
                    JsonResult<Map<String, String>> jsonResult = FeeStorage.transferFee();
                    if (jsonResult != null && jsonResult.getSuccess() != null && jsonResult.getSuccess()) {
                        Map<String, String> fee = jsonResult.getData();
                        // The backend "address" field is stored under the buyAddress key.
                        SystemConfig.fee_map.put("buyAddress", fee.get("address"));
                        SystemConfig.fee_map.put("platformMallFee", fee.get("platformMallFee"));
                        SystemConfig.fee_map.put("platformMarketFee", fee.get("platformMarketFee"));
                        SystemConfig.fee_map.put("creatorMallFee", fee.get("creatorMallFee"));
                        SystemConfig.fee_map.put("creatorMarketFee", fee.get("creatorMarketFee"));
                    }
                } catch (Exception e) {
                    System.out.println("请" + e.getMessage());
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer integer) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 初始化指纹识别配置
     */
    private void initFingerprintCore() {
        // The result listener is handed to FingerprintCore here, so every later scan reports
        // through mResultListener.
        mFingerprintCore = new FingerprintCore(this);
        mFingerprintCore.setFingerprintManager(mResultListener);
        // init key guard manager
        mKeyguardLockScreenManager = new KeyguardLockScreenManager(this);
        // check hardware
        if (mFingerprintCore.isSupport()) {
        } else {
            //不支持指纹识别
            SystemConfig.openedFinger = false;
            // Storing -1 keeps the btn_sure click on the password path, since only -2 shows the
            // enable-fingerprint dialog.
            SystemConfig.openedFingerValue = -1;
            NativeDataService.getInstance().saveFingerVerify(mContext, -1);
        }
    }

    /**
     * Callbacks from FingerprintCore. Only success and failure act; error and start results are
     * ignored.
     */
    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {

        @Override
        public void onAuthenticateSuccess() {
            Waiter.alertErrorMessage(getString(R.string.fingerprint_recognition_success), mContext);
            tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_success));
            // A matched fingerprint starts the listing directly, with no password check in this
            // class.
            onsale();
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_failed));
            verifyCount++;
            // On the third failure the fingerprint panel closes, scanning is cancelled, and
            // lin_commit is shown.
            if (verifyCount >= 3) {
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
     * 开始指纹识别
     */
    private void startFingerprintRecognition() {
        // On hardware without support, only the result text changes, and dialog_finger stays
        // hidden.
        if (mFingerprintCore.isSupport()) {
            // With no enrolled fingerprints, fingerprint unlock is switched off and -1 is saved.
            // The password panel is shown instead of the fingerprint panel.
            if (!mFingerprintCore.isHasEnrolledFingerprints()) {
                // 没有录入指纹，则关闭开启指纹解锁的标志
                SystemConfig.openedFinger = false;
                NativeDataService.getInstance().saveFingerVerify(mContext, -1);
                lin_next.setVisibility(View.VISIBLE);
                return;
            } else {
                dialog_finger.setVisibility(View.VISIBLE);
                tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_tip));
                // A scan already in progress is not restarted; the user is only told that
                // recognition is running.
                if (mFingerprintCore.isAuthenticating()) {
                    Waiter.alertErrorMessage(getString(R.string.fingerprint_recognition_authenticating), mContext);
                } else {
                    mFingerprintCore.startAuthenticate();
                }
            }
        } else {
            tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_not_support));
        }
    }

    /**
     * 重置指纹识别界面控件状态
     */
    private void resetGuideViewState() {
        // Puts the prompt text back so the next scan starts from a clean panel.
        dialog_finger.setVisibility(View.GONE);
        tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_tip));
    }

    /**
     * 取消指纹识别
     */
    private void cancelFingerprintRecognition() {
        // Does nothing when no scan is running, which keeps it harmless to call after a scan has
        // ended.
        if (mFingerprintCore.isAuthenticating()) {
            mFingerprintCore.cancelAuthenticate();
            resetGuideViewState();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped and the static field is pointed at an empty Handler, so
        // later posts never reach this activity's views. The swap happens only if no newer
        // instance has taken the field.
        if (ownHandler != null && handler == ownHandler) {
            handler.removeCallbacksAndMessages(null);
            handler = new Handler();
        }
        if (mFingerprintCore != null) {
            mFingerprintCore.onDestroy();
            mFingerprintCore = null;
        }
        if (mKeyguardLockScreenManager != null) {
            mKeyguardLockScreenManager.onDestroy();
            mKeyguardLockScreenManager = null;
        }
        // The listener is cleared after FingerprintCore is destroyed, so no callback can run
        // against torn-down views.
        mResultListener = null;
        super.onDestroy();
        // A loading dialog still showing is dismissed last, so the activity does not close with it
        // still on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
