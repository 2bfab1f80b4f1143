/*
 * Sends the selected tokens of one asset to another address, with a memo left for the recipient.
 * onCreate reads the token rows and the asset from the Intent extras, fills the token list and
 * builds a main-thread Handler whose message codes show or hide the progress dialog and report
 * results. Confirming checks the recipient, turns the comma-separated checkpostions string into
 * token IDs, then asks for a fingerprint or opens the password panel. Both paths end in
 * transfer(), which calls the storage layer on a background thread and replies through the
 * handler. On success the memo is posted, the ticket screen's handler is told, and the screen
 * closes.
 */
package com.wellelia.irita.activity.assets;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.CustomScanActivity;
import com.wellelia.irita.adapter.TokenPriceOnsaleAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.fingerprintlib.KeyguardLockScreenManager;
import com.wellelia.irita.fingerprintlib.core.FingerprintCore;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.service.storage.exchange.TransferInfoStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.AssetStatusDto;
import com.wellelia.irita.utility.entity.Balance;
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

public class TransferActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes read by handler; besides these two, the switch also handles the bare literals
     * 0, 1, 4, 6 and 7.
     */
    private final static int TRANSFER_SUCCESS = 2;
    private final static int TRANSFER_FAIL = 3;
    private final static int BALANCE_LOW = 7;
    /**
     * Comma-separated positions into list that confirm turns into token IDs; e.g. ",0,2" loses its
     * leading comma and becomes positions 0 and 2. It is public static, so code outside this class
     * can reach it, and it is reset to "0" on create and destroy.
     */
    public static String checkpostions = "0";
    /**
     * Static so background tasks and other screens can post to it; a new instance replaces it on
     * every onCreate.
     */
    public static Handler handler;
    EditText edt_to_address, edt_memo;
    Button btn_sure;
    LinearLayout lin_next,lin_commit,lin_commit_back;
    /**
     * Built on each confirm from checkpostions and read later by transfer's background task, so
     * its quantity matches what was valid at confirm time.
     */
    List<String> tokenIDs;
    EditText wallet_send_pwd;
    /**
     * Guards against a double submit: set before the transfer task starts and cleared once the
     * storage call returns or throws.
     */
    boolean ispost = false;
    private TransferActivity mContext;
    private Dialog dialog;
    LayoutInflater inflater;
    ArrayList<AssetStatusDto> list;
    TextView tv_gas;
    private BigDecimal gasFee;
    TokenPriceOnsaleAdapter adapter;
    SwipeListView list_tokens;
    /**
     * The asset being sent; supplies the contract address, owner, price and name used on this
     * screen.
     */
    Balance qrAssetsDto;
    LinearLayout dialog_finger;
    TextView tv_finger_verify_cancel,tv_finger_verify_result;
    private FingerprintCore mFingerprintCore;
    private KeyguardLockScreenManager mKeyguardLockScreenManager;
    /**
     * Failed fingerprint attempts in this activity; the third failure gives way to the password
     * panel.
     */
    private int verifyCount = 0;

    // 如果手机支持指纹识别
    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        // On a match, a stored SystemConfig.pwd lets the transfer start at once, while no stored
        // password opens the password panel. transfer() itself takes the password from
        // wallet_send_pwd, not from SystemConfig.pwd.
        @Override
        public void onAuthenticateSuccess() {
            Waiter.alertErrorMessage(getString(R.string.fingerprint_recognition_success),mContext);
            tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_success));
            dialog_finger.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(SystemConfig.pwd)) {
                transfer();
            } else {
                lin_next.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_failed));
            // The counter is only ever raised, so once it reaches 3 in this activity every later
            // failure also ends recognition.
            verifyCount++;
            if(verifyCount >= 3) {
                lin_next.setVisibility(View.VISIBLE);
                dialog_finger.setVisibility(View.GONE);
                cancelFingerprintRecognition();
            }
        }

        // Errors and the start result are ignored; the panel stays until success, the third
        // failure or cancel.
        @Override
        public void onAuthenticateError(int errMsgId) {
        }

        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {
        }
    };


    /**
     * Wires the views, fills the token adapter, prefills the memo and creates the handler. The
     * handler is created last, so messages posted before onCreate finishes would reach an earlier
     * instance's handler or none.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        mContext = this;
        // With the selection reset to "0", confirm picks the row at position 0 unless the
        // selection string is changed.
        checkpostions = "0";
        inflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        // Both extras are read as Serializable; exchangeInfo gives the token rows and QRAssetsDto
        // the asset being sent.
        list=(ArrayList<AssetStatusDto>) intent.getExtras().getSerializable("exchangeInfo");
        qrAssetsDto=(Balance) intent.getExtras().getSerializable("QRAssetsDto");
        LinearLayout Back = (LinearLayout) findViewById(R.id.lin_back);
        Back.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.tv_exchange_transfer);
        titleText.setText(getString(R.string.buttton_send));
        findViewById(R.id.img_scan).setOnClickListener(this);
        edt_to_address = (EditText) findViewById(R.id.edt_to_address);
        edt_memo = (EditText) findViewById(R.id.edt_memo);
        tv_gas = findViewById(R.id.tv_gas);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        lin_next = (LinearLayout) findViewById(R.id.lin_next);
        lin_commit = (LinearLayout) findViewById(R.id.lin_commit);
        lin_commit_back = (LinearLayout) findViewById(R.id.lin_commit_back);
        TextView tv_send = (TextView) findViewById(R.id.tv_send);
        wallet_send_pwd = (EditText) findViewById(R.id.wallet_send_pwd);
        btn_sure.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        lin_commit_back.setOnClickListener(this);
        lin_next.setOnClickListener(this);
        lin_commit.setOnClickListener(this);
        list_tokens=findViewById(R.id.list_tokens);
        adapter=new TokenPriceOnsaleAdapter(mContext,list,"0",false);
        list_tokens.setAdapter(adapter);
        // A price is pushed into the adapter only when the asset has one; message 6 later
        // refreshes it.
        if(qrAssetsDto.getPrice()!=null){
            adapter.price=qrAssetsDto.getPrice().toString();
        }
        adapter.notifyDataSetChanged();
        dialog_finger = (LinearLayout) findViewById(R.id.dialog_finger);
        tv_finger_verify_cancel = (TextView) findViewById(R.id.tv_finger_verify_cancel);
        tv_finger_verify_result = (TextView) findViewById(R.id.tv_finger_verify_result);
        tv_finger_verify_cancel.setOnClickListener(this);
        initFingerprintCore();
        // The memo template has 【N】 replaced by the nickname and 【M】 by the asset name wrapped in
        // brackets, so an asset named X shows as 【X】; an unnamed asset gives 【】. With no signed-in
        // user the memo field keeps its default.
        if(SystemConfig.didUser != null) {
            String nickName = SystemConfig.didUser.getNickName();
            String assetName = qrAssetsDto.getName() != null ? qrAssetsDto.getName() : "";
            String memo = getString(R.string.transfer_memo_hint).replace("【N】",nickName).replace("【M】","【"+assetName+"】");
            edt_memo.setText(memo);
        }

        // Created on the main thread with no Looper argument, so it handles messages on the main
        // thread. Codes: 0 dismisses, 1 and 4 show the loading dialog, 2 is success, 3 is failure,
        // 6 refreshes the price and 7 shows a plain notice.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    case 1:
                        dialog = Waiter.initProgressDialog(mContext, getString(R.string.title_loading));
                        dialog.show();
                        break;
                    // Success notifies TicketActivity with code 7 when its handler exists, then
                    // posts the memo. leaveMsgSave reads the address and memo fields before
                    // finish() closes the screen.
                    case TRANSFER_SUCCESS:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Waiter.alertErrorMessage(getString(R.string.title_transfer_loading),mContext);

                        lin_next.setVisibility(View.GONE);
                        if (TicketActivity.handler != null) {
                            TicketActivity.handler.sendEmptyMessage(7);
                        }
                        leaveMsgSave();
                        Waiter.hideSoftKeyboard(mContext);
                        finish();

                        break;
                    case TRANSFER_FAIL:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (msg.obj != null) {
                            // A server message containing "insufficient funds" becomes the
                            // localized balance error; other messages are shown as given, and no
                            // message shows the generic commit failure.
                            if (msg.obj.toString().contains("insufficient funds")) {
                                Waiter.alertErrorMessageCenter(getString(R.string.transfer_balance_error),mContext);
                            } else {
                                Waiter.alertErrorMessageCenter(msg.obj.toString(),mContext);
                            }
                        }else {
                            Waiter.alertErrorMessage(getString(R.string.commit_fail),mContext);
                        }

                        // The password panel is hidden after a failure, so the user must confirm
                        // again to retry.
                        lin_next.setVisibility(View.GONE);
                        break;
                    case 4:
                        dialog = Waiter.initProgressDialog(mContext, getString(R.string.title_loading));
                        dialog.show();
                        break;
                    case 6:
                        // Copies the asset's current price into the adapter and redraws the list.
                        adapter.price=qrAssetsDto.getPrice().toString();
                        adapter.notifyDataSetChanged();
                        break;
                    case 7:
                        if (msg.obj != null) {
                            Waiter.alertErrorMessage(msg.obj.toString(),mContext);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * Routes taps by view id: back, cancelling the fingerprint, scanning, confirm, sending with a
     * password, and closing the panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back: {
                finish();
                break;
            }
            // Cancelling the fingerprint stops recognition and falls back to the password panel.
            case R.id.tv_finger_verify_cancel:
                dialog_finger.setVisibility(View.GONE);
                cancelFingerprintRecognition();
                lin_next.setVisibility(View.VISIBLE);
                break;
            case R.id.img_scan:
                // Starts a ZXing scan for any barcode format with orientation unlocked and
                // CustomScanActivity as the capture screen; the result returns to onActivityResult
                // under IntentIntegrator.REQUEST_CODE.
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                intentIntegrator.setPrompt(mContext.getString(R.string.title_sys_qrcode));
                intentIntegrator.setOrientationLocked(false);
                intentIntegrator.setCaptureActivity(CustomScanActivity.class);
                intentIntegrator.initiateScan();
                break;
            case R.id.btn_sure: {
                //验证信息是否正确
                if (!Waiter.checkEditText(edt_to_address)) {
                    return;
                }
                // The recipient may not be the wallet's own address, nor below the asset's owner.
                if(SystemConfig.address.equals(edt_to_address.getText().toString())){
                    Waiter.alertErrorMessage(getString(R.string.transfer_address_equals),mContext);
                    return;
                }
                if(qrAssetsDto != null ) {
                    if(qrAssetsDto.getOwner() != null && qrAssetsDto.getOwner().equals(edt_to_address.getText().toString())) {
                        Waiter.alertErrorMessage(getString(R.string.transfer_address_equals_owner),mContext);
                        return ;
                    }
                }
                String ownerAddress = edt_to_address.getText().toString();
                // The address must be exactly 42 characters and start with "iaa".
                if ( ownerAddress.length() != 42 || !ownerAddress.startsWith("iaa")) {
                    Waiter.alertErrorMessage(getString(R.string.transfer_address_error),mContext);
                    return ;
                }
                // Only one leading comma is removed; empty entries left by other commas are
                // skipped in the loop below.
                if(checkpostions.indexOf(",")==0){
                    checkpostions = checkpostions.substring(1);
                }
                String[] spt=checkpostions.split(",");
                if(spt!=null){
                    tokenIDs=new ArrayList<>();
                    // Positions are read only when list has at least as many rows as entries; e.g.
                    // "0,2" with three rows gives two IDs. Rows that are null or lack a token ID
                    // add nothing, and any empty result shows the choose prompt below.
                    if(list!=null && list.size()>=spt.length){
                        for(int i=0;i<spt.length;i++){
                            if(!StringUtils.isEmpty(spt[i])){
                                int position=Integer.parseInt(spt[i]);
                                AssetStatusDto dto=(AssetStatusDto)list.get(position);
                                if(dto==null || dto.getTokenId()==null){

                                }else{
                                    tokenIDs.add(dto.getTokenId());
                                }
                            }
                        }
                    }
                }
                if(tokenIDs.size()==0){
                    Waiter.alertErrorMessage(getString(R.string.input_choose_price),mContext);
                    return;
                }

                // Fingerprint is used only when it is turned on and a password is stored.
                // Otherwise, an openedFingerValue of -2 offers to turn it on, and any other value
                // opens an empty password panel.
                if (SystemConfig.openedFinger && StringUtils.isNotEmpty(SystemConfig.pwd)) {
                    startFingerprintRecognition();
                } else {
                    if (SystemConfig.openedFingerValue == -2) {
                        final NormalDialog fingerDialog = Waiter.showFingerDialog(mContext, lin_next);
                        fingerDialog.show();
                        fingerDialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                fingerDialog.dismiss();
                                // Accepting saves the choice as 1 both in memory and through
                                // NativeDataService before recognition starts; declining saves 0.
                                SystemConfig.openedFinger = true;
                                NativeDataService.getInstance().saveFingerVerify(mContext, 1);
                                SystemConfig.openedFingerValue = 1;
                            startFingerprintRecognition();
                            }
                            @Override
                            public void doCancel() {
                                fingerDialog.dismiss();
                                NativeDataService.getInstance().saveFingerVerify(mContext, 0);
                                SystemConfig.openedFingerValue = 0;
                                lin_next.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // Clearing the field makes the panel open empty each time.
                        wallet_send_pwd.setText("");
                        lin_next.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case R.id.tv_send:
                Waiter.hideSoftKeyboard(mContext);
                // A non-empty password that Waiter.checkPwd accepts is required before transfer()
                // runs.
                if(!Waiter.checkEditText(wallet_send_pwd)){
                    Waiter.alertErrorMessage(getString(R.string.password_not_null),mContext);
                    return;
                }
                //验证密码是否正确
                if(Waiter.checkPwd(wallet_send_pwd.getText().toString(), mContext)){
                    transfer();
                }
                break;
            // lin_commit_back falls through to lin_next, so both taps hide the panel.
            case R.id.lin_commit_back:

            case R.id.lin_next:
                lin_next.setVisibility(View.GONE);
                break;
            default:
                break;

        }

    }


    /**
     * Handles results from the fingerprint screen (0), an address picker (2) and the ZXing scan;
     * any result without a data Intent is ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || data.equals("")) {
            return;
        }

        switch (requestCode) {
            case 0:
                // -1 is Activity.RESULT_OK, which shows the success text; any other code shows the
                // failure text.
                if (resultCode == -1) {
                    tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_success));
                } else {
                    tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_failed));
                }
                break;

            case 2:
                String content = data.getStringExtra("address");
                edt_to_address.setText(content);
                break;
            case IntentIntegrator.REQUEST_CODE:
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    if (result.getContents() == null) {
                        Toast.makeText(this, getString(R.string.message_notnull), Toast.LENGTH_LONG).show();
                    } else {
                        String resultContent = result.getContents();
                        // Scanned text is split on "_". One part is used as the address as is;
                        // with two parts the second overwrites the first, so "a_b" leaves "b".
                        // Three or more parts leave the field unchanged.
                        String[] strings = resultContent.split("_");
                        if (strings.length == 1) {
                            edt_to_address.setText(strings[0]);
                        } else if (strings.length == 2) {
                            edt_to_address.setText(strings[0]);
                            edt_to_address.setText(strings[1]);
                        }
                    }
                }
                break;

            default:break;
        }
    }

    /**
     * Sends the selected tokens in the background and reports the result through handler; it does
     * nothing when list is empty or a send is already in flight.
     */
    private void transfer() {
        if(list==null || list.size()==0){
            return;
        }
        final AsyncTask<Void, Void, Integer> asyncTask;
        // 防止重复提交
        if(ispost){
            return;
        }else {
            ispost=true;
        }
        // The password is read on the calling thread before the task starts; message 4 then shows
        // the loading dialog.
        final String pwd = wallet_send_pwd.getText().toString();
        handler.sendEmptyMessage(4);
        asyncTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    String contractAddress,toOwner;
                    contractAddress=qrAssetsDto.getContractAddress();
                    toOwner=edt_to_address.getText().toString();
                    TransferInfo trans=new TransferInfo();
                    // Each send gets a random UUID trade number, and its quantity is the number of
                    // token IDs, e.g. 2 for "0,2".
                    trans.setTradeNo(UUID.randomUUID().toString());
                    trans.setQuantity(tokenIDs.size());
                    trans.setOwner(SystemConfig.address);
                    trans.setToOwner(toOwner);
                    String memo = edt_memo.getText().toString();
                    JsonResult<TransferInfo> json=TransferInfoStorage.transfer(trans,contractAddress,tokenIDs,pwd);
                        // Success needs a non-null result whose success flag is TRUE; only then is
                        // a non-empty password saved under "mobilePwd".
                        if (json != null && json.getSuccess() != null && json.getSuccess()) {
                            if (StringUtils.isNotEmpty(pwd)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("mobilePwd", pwd);
                                NativeDataService.getInstance().saveWallet(mContext, map);
                            }
                            handler.sendEmptyMessage(TRANSFER_SUCCESS);
                        } else {
                            // A server message is passed in msg.obj so TRANSFER_FAIL can show it
                            // or map it to the balance error.
                            if(json!=null && json.getMsg()!=null){
                                Message msg=new Message();
                                msg.obj=json.getMsg();
                                msg.what=TRANSFER_FAIL;
                                handler.sendMessage(msg);
                            }else{
                                handler.sendEmptyMessage(TRANSFER_FAIL);
                            }
                        }
                        // ispost is cleared after both outcomes and after an exception, so a
                        // failed send can be retried.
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
        };
        // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queuing it on
        // the default serial executor; the returned Integer is unused.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }
    /**
     * Posts the memo to the recipient after a successful transfer; a missing local address skips
     * it. Server failures are reported through the same TRANSFER_FAIL message; exceptions are
     * shown as a plain notice through message 7.
     */
    protected void leaveMsgSave() {
        if(SystemConfig.address == null) {
            return ;
        }
        // Both fields are read on the calling thread, before the success branch calls finish().
        final String receiver = edt_to_address.getText().toString();
        final String content = edt_memo.getText().toString();
        final AsyncTask<Void, Void, Integer> asyncTask;
        asyncTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    JsonResult<Boolean> json= MemberStorage.leaveMsgSave(receiver,content);
                    if (json != null && json.getSuccess() != null && json.getSuccess()) {
                        // A saved memo also clears ispost.
                        ispost = false;
                        return 0;
                    }else{
                        if(json!=null && json.getMsg()!=null){
                            Message msg=new Message();
                            msg.obj=json.getMsg();
                            msg.what=TRANSFER_FAIL;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    Message msg=new Message();
                    msg.obj=e.getMessage();
                    msg.what=7;
                    handler.sendMessage(msg);
                    e.printStackTrace();

                }
                // Server failures and exceptions both return -1; onPostExecute does nothing with
                // the result.
                return -1;
            }
            @Override
            protected void onPostExecute(Integer result) {

            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
    /**
     * Attaches mResultListener to a new FingerprintCore. On a device without fingerprint support
     * the feature is turned off and -1 is saved, so confirm skips both the fingerprint and the
     * offer dialog and opens the password panel.
     */
    private void initFingerprintCore() {
        mFingerprintCore = new FingerprintCore(this);
        mFingerprintCore.setFingerprintManager(mResultListener);
        mKeyguardLockScreenManager = new KeyguardLockScreenManager(this);
        if(!mFingerprintCore.isSupport()) {
            SystemConfig.openedFinger = false;
            SystemConfig.openedFingerValue = -1;
            NativeDataService.getInstance().saveFingerVerify(mContext, -1);
        }
    }

    /**
     * 独立指纹识别的流程写到这个方法 取消校验指纹
     */
    private void cancelFingerprintRecognition() {
        // Only an authentication in progress is cancelled and its panel reset; otherwise nothing
        // changes.
        if (mFingerprintCore.isAuthenticating()) {
            mFingerprintCore.cancelAuthenticate();
            resetGuideViewState();
        }
    }

    /**
     * 独立指纹识别的流程写到这个方法 验证指纹
     */
    private void startFingerprintRecognition() {
        // Without support only the not-supported text is set; the fingerprint panel stays hidden.
        if (mFingerprintCore.isSupport()) {
            // With no enrolled fingerprints, the feature is switched off and -1 is saved. It
            // shows the password panel instead of the fingerprint panel.
            if (!mFingerprintCore.isHasEnrolledFingerprints()) {
                SystemConfig.openedFinger = false;
                NativeDataService.getInstance().saveFingerVerify(mContext, -1);
                lin_next.setVisibility(View.VISIBLE);
                return;
            }
            // The panel shows the tip before authentication begins; a second start while one is
            // running shows a notice instead.
            dialog_finger.setVisibility(View.VISIBLE);
            tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_tip));
            if (mFingerprintCore.isAuthenticating()) {
                Waiter.alertErrorMessage(getString(R.string.fingerprint_recognition_authenticating),mContext);
            } else {
                mFingerprintCore.startAuthenticate();
            }
        } else {
            tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_not_support));
        }
    }

    /**
     * 重置引导文字
     */
    private void resetGuideViewState() {
        // Hides the fingerprint panel and restores the tip for the next attempt.
        dialog_finger.setVisibility(View.GONE);
        tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_tip));
    }

    /**
     * Releases the fingerprint and keyguard managers and drops the listener, dismisses any open
     * progress dialog, and resets checkpostions so the next instance starts from "0".
     */
    @Override
    protected void onDestroy() {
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
        checkpostions = "0";
    }
}
