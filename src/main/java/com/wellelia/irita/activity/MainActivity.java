/*
 * Hosts the app's main screen: a bottom tab bar that swaps home, card bag and profile fragments
 * inside one container. It also restores wallet state, looks up the current user, checks for new
 * messages, handles scanned QR codes and runs an in-app update. Background threads and AsyncTasks
 * do the network calls and post integer-coded messages to handlermain, which does every UI change
 * on the main thread. State moves through the static SystemConfig fields (address, aceToken,
 * didUser, newMsg, balance, fee_map), so onCreate must fill address and aceToken before the calls
 * that read them. The update path runs checkVersion, then version(), showDownloadDialog,
 * downloadApkThread and installApk, each step started by the one before.
 */
package com.wellelia.irita.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.my.NewHomePageActivity;
import com.wellelia.irita.activity.setting.ProfileActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.MyImageDialog;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.dialog.ScanQrcodeDialog;
import com.wellelia.irita.entity.AssetInfoDto;
import com.wellelia.irita.entity.QrcodeObj;
import com.wellelia.irita.entity.event.CardBagEvent;
import com.wellelia.irita.entity.event.SetPushEvent;
import com.wellelia.irita.fragement.card.CardBagFragment;
import com.wellelia.irita.fragement.my.MyFragment;
import com.wellelia.irita.fragement.my.NewHomeFragment;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.AssetStorage;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.service.updating.AppUpdating;
import com.wellelia.irita.tool.PermisionUtils;
import com.wellelia.irita.tool.SPUtil;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.entity.SysApp;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the live instance, assigned in onCreate after the first tab is shown.
     * Handler cases and dialogs use it as their Context.
     */
    public static MainActivity instance;
    public static boolean fromLoginOut = false;

    private RadioGroup tabRadioGroup;
    private MyFragment myFragment;
    private CardBagFragment cardBagFragment;
    private NewHomeFragment newHomeFragment;
    /**
     * Written by the background thread in getDidUser and read on the main thread when message 32
     * arrives.
     */
    private DidUserDto didUser;
    long totalminite = 0;
    String offtime = "";
    int size = 0;

    /**
     *
     * myhome deal
     */
    String desc = "";
    /**
     * Filled by version() from the server's latest-app record. downloadUrl is then read by the
     * download thread, and each field keeps its earlier value when the matching server field is
     * null.
     */
    String downloadUrl = "";
    int tversionCode = 0;
    boolean force = false;
    SysApp sysApp;
    NormalDialog confirmDialog;
    /**
     * Codes for handlermain's switch. The user lookup uses the bare codes 32 and 33, so new codes
     * must not reuse those values.
     */
    private static final int CHANAGE_HOME_PAGE = 19;
    private static final int GO_LOGIN = 18;
    private static final int DOWNLOAD = 11;
    private static final int DOWNLOAD_FINISH = 12;
    private static final int DOWNLOAD_NULL = 13;
    private static final int DOWNLOAD_VERSION = 15;
    public static final int SELECT_HOME_TAB = 16;
    private static final int CARRIER_MESSAGE_NOTIFY = 17;
    private static final int MY_HASNEW = 20;
    private static final int VERIFY_DIALOG = 21;

    private static final int SCAN_CODE_INFO_SUCCESS = 22;
    private static final int SCAN_CODE_INFO_FAIL = 23;

    /**
     * Time of the last back-key release that did not exit. It starts at 0, so the first press only
     * records a time.
     */
    long lastMills;
    public static int tabnum = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果出现这个方法那就是不正常模式
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
            return;
        }
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this).init();
        MobSDK.init(getApplication());
        SDKInitializer.initialize(getApplication());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        StatService.setAuthorizedState(this, false);
        StatService.start(this);

        PermisionUtils.showInstall(this);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // Registered here and unregistered in onDestroy. Until then the activity receives
        // SetPushEvent on the main thread.
        EventBus.getDefault().register(this);
        initView();
        // Code 4 shows the home fragment. The button is not checked here, so the listener does not
        // fire.
        setSelect(4);
        instance = this;

        // Restores address and aceToken from stored wallet data when no token is loaded. This has
        // to run first, because getLeaveMsgNew, setJpushTag and getDidUser all read those fields.
        if(StringUtils.isEmpty(SystemConfig.aceToken)){
            initSystem();
        }
        // The version check does network work, so it runs on its own thread. With no network at
        // launch, no update prompt appears this session.
        if (Waiter.netWorkAvailable(this)) {
            new Thread(checkVersion).start();
        }
        getLeaveMsgNew();
        // isFirstPush defaults to true and is only set to false by onSetPushSuccess, so tagging is
        // tried on every launch until that event arrives.
        if(((Boolean) SPUtil.get("isFirstPush",true))){
            setJpushTag();
        }
        getDidUser();
    }
    /**
     * Runs only when both address and aceToken are set. The lookup runs off the main thread and
     * the result goes back through handlermain.
     */
    private void getDidUser(){
        if(!StringUtils.isEmpty(SystemConfig.address)&&!StringUtils.isEmpty(SystemConfig.aceToken)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    didUser = new DidUserDto();
                    didUser.setAddress(SystemConfig.address);
                    JsonResult<DidUserDto> jsonreslut = new UserStorage().findByAcetoken(didUser);

                    // A null result posts nothing. A result with data posts 32, and a result
                    // without data posts 33, which deletes the stored wallet.
                    if (jsonreslut != null) {
                        if (jsonreslut.getData() != null) {
                            didUser = jsonreslut.getData();
                            Message message = new Message();
                            message.obj = didUser;
                            message.what = 32;
                            handlermain.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.obj = null;
                            message.what = 33;
                            handlermain.sendMessage(message);
                        }
                    }
                }
            }).start();
        }
    }
    /**
     * 极光设置标签
     */
    private void setJpushTag(){
        if(StringUtils.isEmpty(SystemConfig.address)){
        }else{
            Set<String> sets = new LinkedHashSet<>();
            // Every "iaa" substring is removed from the address to form the tag: "iaa1abc" becomes
            // "1abc".
            String tag= SystemConfig.address.replace("iaa","");
            sets.add(tag);
            sets.add("nft_sold");
            sets.add("nft_sold_out");
            sets.add("nft_new_drops");
            sets.add(SystemConfig.appLanguagestr);
        }

    }
    /**
     * 监听设置标签成功回调
     * @param setPushEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPushSuccess(SetPushEvent setPushEvent) {
        // The flag is cleared on the event object and persisted as false, so later launches skip
        // setJpushTag.
        if(setPushEvent.getBoolean()){
            setPushEvent.setBoolean(false);
            SPUtil.put("isFirstPush",false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    private void initView() {

        // setCompoundDrawables draws with the bounds set here, not the drawable's intrinsic size,
        // so every tab icon is 90x90 pixels. The MY_HASNEW handler uses the same size when it
        // swaps the profile icon.
        Drawable home = getResources().getDrawable(R.drawable.tabhome_selector);
        home.setBounds(0, 0, 90, 90);
        ((RadioButton) this.findViewById(R.id.tabhome)).setCompoundDrawables(null, home, null, null);

        Drawable resell = getResources().getDrawable(R.drawable.tabresell_selector);
        resell.setBounds(0, 0, 90, 90);
        ((RadioButton) this.findViewById(R.id.tabresell)).setCompoundDrawables(null, resell, null, null);

        Drawable ticket = getResources().getDrawable(R.drawable.tabticket_selector);
        ticket.setBounds(0, 0, 90, 90);
        ((RadioButton) this.findViewById(R.id.tabticket)).setCompoundDrawables(null, ticket, null, null);

        Drawable my = getResources().getDrawable(R.drawable.tabmy_selector);
        my.setBounds(0, 0, 90, 90);
        ((RadioButton) this.findViewById(R.id.tabmy)).setCompoundDrawables(null, my, null, null);

        tabRadioGroup = (RadioGroup) findViewById(R.id.tabRadioGroup);
        // Maps each button to a setSelect code. Resell uses 6, which reaches setSelect's default
        // branch and shows the home fragment. Every tab change also refreshes the new-message
        // badge.
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tabhome:
                        setSelect(4);
                        getLeaveMsgNew();
                        break;
                    case R.id.tabresell:
                        setSelect(6);
                        getLeaveMsgNew();
                        break;
                    case R.id.tabticket:
                        setSelect(5);
                        getLeaveMsgNew();
                        break;
                    case R.id.tabmy:
                        setSelect(3);
                        getLeaveMsgNew();
                        break;
                    default:
                        break;
                }
            }
        });
        NativeDataService.getInstance().loadCurrencyUnit(MainActivity.this);

    }

    /**
     * 扫描结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || data.equals("")) {
            return;
        }
        // Only results from the ZXing scan request are handled; other request codes are ignored.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result == null) {
                return;
            }else{
                if (result.getContents() == null) {
                    return;
                }
                String key=result.getContents();
                if(!StringUtils.isEmpty(key)){
                    // Text starting with "{" is read as a QrcodeObj. A target of "buy" goes to the
                    // purchase path; any other target, or a null parse result, goes to scanQrcode.
                    // JSON errors are printed and otherwise ignored.
                    if(key.startsWith("{")){
                        try{
                            QrcodeObj qrcodeObj = JSONObject.parseObject(key, QrcodeObj.class);
                            if(qrcodeObj!=null&&qrcodeObj.getTarget()!=null&&qrcodeObj.getTarget().equals("buy")){
                                goOrderCoinfirm(qrcodeObj);
                            }else{
                                scanQrcode(qrcodeObj);
                            }
                        }catch (Exception ee){
                            ee.printStackTrace();
                        }
                    }else  if(key.startsWith("iaa")&&key.length()==42){
                        Intent intent = new Intent(MainActivity.this, NewHomePageActivity.class);
                        intent.putExtra("address", key);
                        startActivity(intent);
                    }
                }
            }

        }
    }

    /**
     * 扫一扫买卡监听
     *
     * @param qrcodeObj
     */
    public void goOrderCoinfirm(QrcodeObj qrcodeObj) {
    }

    /**
     * 扫一扫查看卡片详情
     *
     * @param qrcodeObj
     */
    public void scanQrcode(QrcodeObj qrcodeObj) {
        // Needs a contract address and a token id; the owner is passed even when null. With either
        // id missing, nothing happens and no error is shown.
        if (qrcodeObj != null && qrcodeObj.getContractAddress() != null && qrcodeObj.getTokenId() != null) {
            AsyncTask<Void, Void, String> deployGeneral = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    try {
                        JsonResult<AssetInfoDto> jsonResult = AssetStorage.getTokenInfoByTokenID(qrcodeObj.getContractAddress(),qrcodeObj.getTokenId(),qrcodeObj.getOwner());
                        // A null result, a null success flag, false success or a thrown exception
                        // all post SCAN_CODE_INFO_FAIL. Success with null data posts nothing, so
                        // the user sees no feedback.
                        if(jsonResult==null||jsonResult.getSuccess()==null||!jsonResult.getSuccess()){
                            Message message=new Message();
                            message.what=SCAN_CODE_INFO_FAIL;
                            handlermain.sendMessage(message);

                        }else{
                            AssetInfoDto notMainAsset = jsonResult.getData();
                            if(notMainAsset!=null){
                                Message message=new Message();
                                message.obj=notMainAsset;
                                message.what=SCAN_CODE_INFO_SUCCESS;
                                handlermain.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        Message message=new Message();
                        message.what=SCAN_CODE_INFO_FAIL;
                        handlermain.sendMessage(message);
                        e.printStackTrace();
                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String ass) {

                }
            };
            // execute() uses AsyncTask's serial executor, so this lookup waits behind any other
            // task queued the same way.
            deployGeneral.execute();
        }
    }
    /**
     * Codes: 4 is home, 5 is the card bag, 3 is the profile, and anything else is home. The card
     * bag and profile need an aceToken. Fragments are created on first use, added once, and then
     * only shown or hidden.
     */
    private void setSelect(int currentFgSelect) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        // Hides every fragment created so far, so only the one shown below is visible.
        hideFragment(transaction);
        switch (currentFgSelect) {
            case 4:
                if (newHomeFragment == null) {
                    newHomeFragment = new NewHomeFragment();
                    transaction.add(R.id.content, newHomeFragment);
                }
                transaction.show(newHomeFragment);
                break;
            case 5:
                // Without a token, the transaction is dropped uncommitted. Checking the home
                // button fires the tab listener, which commits the home fragment instead, and then
                // the login screen opens.
                if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                    tabRadioGroup.check(R.id.tabhome);
                    handlermain.sendEmptyMessage(GO_LOGIN);
                    return;
                } else {
                    if (cardBagFragment == null) {
                        cardBagFragment = new CardBagFragment();
                        transaction.add(R.id.content, cardBagFragment);
                    }
                    transaction.show(cardBagFragment);
                }
                break;
            case 3:
                if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                    tabRadioGroup.check(R.id.tabhome);
                    handlermain.sendEmptyMessage(GO_LOGIN);
                    return;
                } else {
                    if (myFragment == null) {
                        myFragment = new MyFragment();
                        transaction.add(R.id.content, myFragment);
                    }
                    transaction.show(myFragment);
                }
                break;
            default:
                if (newHomeFragment == null) {
                    newHomeFragment = new NewHomeFragment();
                    transaction.add(R.id.content, newHomeFragment);
                }
                transaction.show(newHomeFragment);
                break;
        }
        // Allows a commit after the activity's state is saved, where commit() would throw. A
        // change made then can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

    }

    private void hideFragment(FragmentTransaction transaction) {
        if (cardBagFragment != null) {
            transaction.hide(cardBagFragment);
        }
        if (newHomeFragment != null) {
            transaction.hide(newHomeFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles the back key on release and returns without calling super. The release never
        // reaches the default handling, so back cannot finish the activity directly; only isExit
        // can.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                this.isExit();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 非首页启动初始化数据
     */
    private void initSystem() {
        // With no stored wallet, address and aceToken stay empty and the tabs that need login send
        // the user to LoginActivity. loadNodeClient runs either way.
        Map<String, String> map = NativeDataService.getInstance().loadWallet(MainActivity.this);
        if (map != null) {
            SystemConfig.address = map.get("address");
            SystemConfig.aceToken = map.get("aceToken");
            // Only the exact string "1" turns the time-mint switch on; any other value turns it
            // off.
            if(map.get("timeMint").equals("1")){
                SystemConfig.openTimeMint=true;
            }else{
                SystemConfig.openTimeMint=false;
            }
        }
        NativeDataService.getInstance().loadNodeClient(MainActivity.this);
    }

    private void isExit() {
        Waiter.alertErrorMessage(getString(R.string.home_error_exit_press), this);
        long mills = System.currentTimeMillis();
        // The gap is divided as a long before the comparison, so whole seconds are compared with
        // 2.5. A gap of 2900 ms gives 2 and exits; 3000 ms gives 3 and only records the time. The
        // hint message shows on every press, including the one that exits.
        if ((mills - lastMills) / 1000 > 2.5) {
            lastMills = mills;
        } else {
            exit();
        }
    }

    /**
     * Calls the application's onTerminate hook directly, then finishes this activity.
     */
    private void exit() {
        Application app = this.getApplication();
        app.onTerminate();
        this.finish();
    }

    /**
     * 获取消息回执
     */
    private void getLeaveMsgNew() {
        // With no address, the flag is cleared and the profile icon is redrawn without its dot.
        if(StringUtils.isEmpty(SystemConfig.address)) {
            SystemConfig.newMsg = false;
            handlermain.sendEmptyMessage(MY_HASNEW);
        }else{
            AsyncTask<Void, Void, Integer> getName = new AsyncTask<Void, Void, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    try {
                        JsonResult<Integer> jsonResult = MemberStorage.leaveMsgNew();
                        if (jsonResult != null && jsonResult.getData() != null) {
                            int newMassageNum = jsonResult.getData();
                            // Only a positive count changes anything. A count of 0 or a failed
                            // call leaves newMsg as it was, so an earlier dot stays until the
                            // address is cleared.
                            if (newMassageNum > 0) {
                                SystemConfig.newMsg = true;
                                handlermain.sendEmptyMessage(MY_HASNEW);
                            }
                            return 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
                @Override
                protected void onPostExecute(Integer returnJson) {

                }
            };
            // Uses the thread pool so this check does not wait behind tasks on the serial
            // executor, such as the QR lookup.
            getName.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Created with no explicit Looper while the activity is being built on the main thread, so
     * handleMessage runs there. That is why background code posts here instead of touching views.
     */
    public Handler handlermain = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every code in use is positive, so this check only drops what and empty messages.
            if (msg.what > 0) {
                switch (msg.what) {
                    // Publishes the user found by getDidUser. The balance is copied only when the
                    // score is non-null, so a null score keeps the previous balance.
                    case 32:
                        SystemConfig.didUser = didUser;
                        // the user's points are the wallet balance TokenOnsaleCardActivity checks
                        if (didUser.getCurrentScore() != null) SystemConfig.balance = didUser.getCurrentScore();
                        break;
                    // The token lookup returned no user for this address, so the locally stored
                    // wallet is removed.
                    case 33:
                        NativeDataService.getInstance().deleteWallet(MainActivity.this.getApplicationContext());
                        break;
                    // progress is written by the download thread just before each post, so the bar
                    // can skip values when several posts arrive together.
                    case DOWNLOAD:
                        mProgress.setProgress(progress);
                        tv_progress.setText(getString(R.string.app_download_progress) + "：" + progress + "%");
                        break;
                    // Sent only when the download thread judged the file complete. installApk then
                    // checks the file again before installing.
                    case DOWNLOAD_FINISH:
                        mDownloadDialog.dismiss();
                        installApk();
                        break;
                    case DOWNLOAD_NULL:
                        mDownloadDialog.dismiss();
                        Waiter.alertErrorMessage(getString(R.string.app_download_error), getApplicationContext());
                        break;
                    case DOWNLOAD_VERSION:
                        version();
                        break;
                    // msg.obj must be a Map with String values under "content" and "from".
                    case CARRIER_MESSAGE_NOTIFY: {
                        Map map = (Map) msg.obj;
                        String content = (String) map.get("content");
                        String from = (String) map.get("from");
                        notifys(MainActivity.instance, content, from);
                        break;
                    }
                    case GO_LOGIN:
                        Intent intent = new Intent(MainActivity.instance, LoginActivity.class);
                        startActivity(intent);
                        break;
                    // Checking the home button fires the tab listener, which already calls
                    // setSelect(4) and refreshes messages. The explicit call here shows the same
                    // fragment again.
                    case SELECT_HOME_TAB:
                        tabRadioGroup.check(R.id.tabhome);
                        setSelect(4);
                        break;
                    case CHANAGE_HOME_PAGE:
                        // When arg1 is 2, checking the card-bag button fires the listener, which
                        // selects the same tab. The sticky post keeps the event for a subscriber
                        // that registers later, for example a card bag fragment created by this
                        // setSelect.
                        if(msg.arg1==2){
                            tabRadioGroup.check(R.id.tabticket);
                        }
                        EventBus.getDefault().postSticky(new CardBagEvent(true,3));
                        setSelect(5);
                        break;
                    case VERIFY_DIALOG:
                        String message=getString(R.string.toverify_content);
                        // The fee note is appended only when the fee map exists and creatDenomNum
                        // is present and neither count is "0". With creatDenomNum "2" and
                        // mintNftNum "5", 【M】 becomes 2 and 【N】 becomes 5.
                        if(SystemConfig.fee_map!=null&&SystemConfig.fee_map.get("creatDenomNum")!=null&&!SystemConfig.fee_map.get("creatDenomNum").equals("0")&&!SystemConfig.fee_map.get("mintNftNum").equals("0")){
                            message=message+getString(R.string.paid_by_uptick_desc).replace("【M】",SystemConfig.fee_map.get("creatDenomNum")).replace("【N】",SystemConfig.fee_map.get("mintNftNum"));
                        }
                        showVerifyDialog(message);
                        break;
                    // Swaps the profile tab icon between the dotted and plain selector at the same
                    // 90x90 bounds, to match newMsg.
                    case MY_HASNEW:
                        if(SystemConfig.newMsg){
                            Drawable drawable = getResources().getDrawable(R.drawable.tabmy_selector_dian);
                            drawable.setBounds(0, 0, 90, 90);
                            ((RadioButton) findViewById(R.id.tabmy)).setCompoundDrawables(null, drawable, null, null);

                        }else{
                            Drawable drawable = getResources().getDrawable(R.drawable.tabmy_selector);
                            drawable.setBounds(0, 0, 90, 90);
                            ((RadioButton) findViewById(R.id.tabmy)).setCompoundDrawables(null, drawable, null, null);

                        }
                        break;
                    // Only the enlarge-image action does anything: it opens the asset's contract
                    // image URL in a larger dialog. Confirm and cancel do nothing.
                    case SCAN_CODE_INFO_SUCCESS:
                        if(msg.obj!=null){
                            final AssetInfoDto assetInfoDto=(AssetInfoDto)msg.obj;
                            ScanQrcodeDialog scanQrcodeDialog = new ScanQrcodeDialog(MainActivity.instance,assetInfoDto);
                            scanQrcodeDialog.setClicklistener(new ScanQrcodeDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                }

                                @Override
                                public void doCancel() {
                                }

                                @Override
                                public void showBigImg() {
                                    MyImageDialog showbigImageDialog = new MyImageDialog(MainActivity.instance, assetInfoDto.getContractImgUrl());
                                    showbigImageDialog.show();
                                }
                            });
                            scanQrcodeDialog.show();
                        }
                        break;
                    case SCAN_CODE_INFO_FAIL:
                        Waiter.alertErrorMessageCenter(getString(R.string.title_invalid_qr_code), MainActivity.instance);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 引流页面跳转验证dialog
     * @param str
     */
    public void showVerifyDialog(String str){
        // Confirm opens ProfileActivity with action "name" and the current address. Cancel only
        // closes the dialog.
        ArrayList<String> mList = new ArrayList<>();
        mList.add(getString(R.string.toverify_confirm));
        mList.add(getString(R.string.toverify_cancel));
        NormalDialog normalDialog = new NormalDialog(instance,getString(R.string.title_tips),str,mList);
        normalDialog.setClicklistener(new NormalDialog.ClickListenerInterface(){
            @Override
            public void doConfirm() {
                normalDialog.dismiss();
                Intent intent = new Intent(MainActivity.instance, ProfileActivity.class);
                intent.putExtra("action","name");
                intent.putExtra("address",SystemConfig.address);
                startActivity(intent);
            }

            @Override
            public void doCancel() {
                normalDialog.dismiss();
            }
        });
        normalDialog.show();
    }

    @Override
    public void onClick(View v) {
    }
    private  File apkfile;
    /**
     * apkfile is set only by the download thread, so this must run after a download, which the
     * DOWNLOAD_FINISH message ensures.
     */
    private void installApk() {
        if(!apkfile.exists()) {
            return;
        }
        // A package whose signature does not match the installed app is deleted and reported as a
        // download error instead of being handed to the installer.
        if(!isSignedLikeThisApp(apkfile)) {
            apkfile.delete();
            Waiter.alertErrorMessage(getString(R.string.app_download_error), getApplicationContext());
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.wellelia.irita.fileprovider", apkfile);

            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Older versions take the raw file URI. The new-task flag is set only on this path.
            i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(i);
        // This activity finishes after the install screen is launched.
        finish();
    }

    /**
     * Returns false when the archive cannot be parsed, has no signatures, declares another package
     * name, or the installed app's signatures are null. Otherwise Arrays.equals requires the same
     * number of signatures, equal in the same order.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] archiveSignatures = archive.signatures;
            return Arrays.equals(archiveSignatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs on the thread started in onCreate. It only stores the server record and posts
     * DOWNLOAD_VERSION, so that version() can show dialogs on the main thread.
     */
    Runnable checkVersion = new Runnable() {
        @Override
        public void run() {

            try {
                HashMap<String,String > response = new HashMap<>();
                String appName = getString(R.string.app_name);
                String packageName = getString(R.string.package_name);
                AppUpdating appUpdating = new AppUpdating();
                JsonResult<SysApp> jsonResult = appUpdating.latestVersion(appName,packageName);
                if(jsonResult!=null&&jsonResult.getSuccess()){
                    sysApp = jsonResult.getData();
                    handlermain.sendEmptyMessage(DOWNLOAD_VERSION);
                }
            } catch (Exception e) {
                // Any exception, including a network failure, is logged and the check is silently
                // skipped for this launch.
                Log.e("IndexActivity", e.getMessage(),e);
            }
        }
    };

    private void version() {

        PackageInfo packageInfo = null;
        try {
            packageInfo = Waiter.getAppPackageInfo(this.getApplication());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package info cannot be read, the installed version counts as 0, so any positive
        // server version triggers the prompt.
        int versionCode = packageInfo!=null ? packageInfo.versionCode : 0;
        if(sysApp==null){
            return;
        }

        if(sysApp.getDescription()!=null){
            desc = sysApp.getDescription();
        }

        if(sysApp.getVersionCode()!=null) {
            tversionCode = Integer.parseInt(sysApp.getVersionCode());
        }

        if(sysApp.getDownloadUrl()!=null){
            downloadUrl = sysApp.getDownloadUrl();
        }

        if(sysApp.getForceUpgrade()!=null){
            force = sysApp.getForceUpgrade();
        }

        // Only a strictly higher server versionCode prompts: installed 41 against "42" shows the
        // dialog, equal codes do not.
        if(versionCode<tversionCode ) {
            ArrayList<String> mList = new ArrayList<>();
            String title = getString(R.string.app_checkversion);
            String message = desc + "\n\n" + getString(R.string.app_is_download);
            mList.add(getString(R.string.app_download_now));
            // A forced upgrade shows only the download button, and even a cancel callback starts
            // the download.
            if(!force)
                mList.add(getString(R.string.wallet_cancel));
            confirmDialog = new NormalDialog(this, title, message, mList);
            confirmDialog.show();

            // Consumes the back key, so the dialog cannot be closed with back; only its buttons
            // can close it.
            confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            confirmDialog.setClicklistener(new NormalDialog.ClickListenerInterface() {

                @Override
                public void doConfirm() {
                    showDownloadDialog();
                }

                @Override
                public void doCancel() {
                    if (force){
                        showDownloadDialog();
                    } else {
                        confirmDialog.dismiss();
                    }
                }
            });

        }
    }

    /**
     * 下载对话框
     */
    ProgressBar mProgress;
    TextView tv_progress;
    private Dialog mDownloadDialog;
    private String mSavePath;
    private int progress;
    /**
     * The dialog is built with no buttons, so the user can only wait for the thread to finish or
     * fail.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        tv_progress = (TextView) v.findViewById(R.id.tv_progress);
        builder.setView(v);
        mDownloadDialog = builder.create();
        mDownloadDialog.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        // Consumes back so the progress dialog stays until a handler message dismisses it.
        mDownloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK ) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        mDownloadDialog.show();
        // Starts the download only after the dialog is shown, because the handler updates and
        // dismisses mProgress, tv_progress and mDownloadDialog.
        new downloadApkThread().start();
    }

    /**
     * This reports progress as DOWNLOAD, success as DOWNLOAD_FINISH, and missing external storage
     * or a failed download as DOWNLOAD_NULL. Exceptions are also printed.
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                //判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Only a mounted external storage volume is accepted; otherwise DOWNLOAD_NULL
                    // is posted.
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdpath + "download";
                    URL url = new URL(downloadUrl);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        conn.setDoInput(true);
                        conn.connect();
                        // 获取文件大小
                        int length = conn.getContentLength();
                        // 创建输入流
                        try (InputStream is = conn.getInputStream()) {
                            BufferedInputStream bis = new BufferedInputStream(is);
                            // Makes the directory under mSavePath, a single level because mkdir is
                            // used. The package itself is written to the app's own external
                            // downloads folder below.
                            File file = new File(mSavePath);
                            // 判断文件目录是否存在
                            if (!file.exists()) {
                                file.mkdir();
                            }

                            // A fixed name, so each download overwrites the last file, and
                            // installApk later reads this same path.
                            apkfile = new File(getExternalFilesDir(
                                    Environment.DIRECTORY_DOWNLOADS), "uptick.apk");
                            try (FileOutputStream fos = new FileOutputStream(apkfile)) {
                                int count = 0;
                                byte[] buf = new byte[1024];
                                // 写入到文件中
                                do {
                                    int numread = bis.read(buf);
                                    if (numread == -1) {
                                        break;
                                    }
                                    // Each chunk is at most 1024 bytes and triggers one progress
                                    // message. The percentage uses float division before
                                    // truncation: 3072 of 4096 bytes gives 75.
                                    fos.write(buf, 0, numread);
                                    count += numread;

                                    //更新进度条
                                    progress = (int) (((float) count / length) * 100);
                                    handlermain.sendEmptyMessage(DOWNLOAD);
                                } while (true);
                            }
                        }

                        // Install is triggered when the computed percentage is exactly 100,
                        // meaning the bytes read equal the reported content length, or when the
                        // server reported no content length.
                        if(length <= 0 || progress == 100)
                            handlermain.sendEmptyMessage(DOWNLOAD_FINISH);
                    } finally {
                        // Runs whether the copy finished or threw, so the connection is released
                        // before any catch block posts DOWNLOAD_NULL.
                        conn.disconnect();
                    }
                } else {
                    handlermain.sendEmptyMessage(DOWNLOAD_NULL);
                }
            } catch (MalformedURLException e) {
                // A bad update URL is reported to the user the same way as a network or file
                // error.
                e.printStackTrace();
                handlermain.sendEmptyMessage(DOWNLOAD_NULL);
            } catch (IOException e) {
                e.printStackTrace();
                handlermain.sendEmptyMessage(DOWNLOAD_NULL);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void notifys(Context context, String message, String member_address) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
    }
    @Override
    public void onResume() {
        super.onResume();
        // recreate() only schedules the rebuild, so the flag is cleared right after. The recreated
        // instance's onResume then does not recreate again.
        if(SystemConfig.changeLanguage){
            recreate();
            SystemConfig.changeLanguage=false;
        }
    }


}
