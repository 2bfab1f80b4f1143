/*
 * Settings hub that binds rows in onCreate and routes every click through one onClick switch on
 * the view id. Most branches start another screen. The password row, the time-mint row, the
 * security row and the exit row need a wallet address and aceToken, and are hidden without them.
 * The Handler turns message codes into UI work: 1 shows a progress dialog, 2 shows and clears
 * errormsg, and 4 dismisses the dialog and reports a keystore export error. The password popup
 * path runs btn_pwd_ensure, then Waiter.checkPwd, then commit, which loads the stored wallet and
 * calls exportMnemonic only when action is "mnemonic". Static mContext and changeLanguage are
 * shared with other screens and read again in onDestroy and onResume.
 */
package com.wellelia.irita.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.AboutUsActivity;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.BrowserActivity;
import com.wellelia.irita.activity.LoginActivity;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.activity.my.YoungSetActivity;
import com.wellelia.irita.activity.wallet.WalletUpdateActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.fingerprintlib.KeyguardLockScreenManager;
import com.wellelia.irita.fingerprintlib.core.FingerprintCore;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.tool.SPUtil;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private String address;
    public static String walletName = "";
    TableRow set_young;

    private Dialog dialog;
    LinearLayout topbar_back;
    TextView topbar_title;
    TextView topbar_save;
    TextView wallet_name;
    TextView wallet_adress;
    ImageView img_copy;

    TableRow wallet_backup_row;
    LinearLayout wallet_password_row;

    TableRow tr_wallet_keystore;
    TableRow tr_wallet_language;

    LinearLayout lin_commit;//密码弹窗
    LinearLayout lin_alert_pwd_bg;//密码弹窗背景
    Button btn_pwd_cencel;//密码弹窗
    Button btn_pwd_ensure;//密码弹窗
    EditText edt_wallet_pwd;//密码输入框
    TableRow tr_wallet_exit;//退出钱包

    TableRow tr_wallet_aboutus;//关于我们
    TableRow tr_setting_nofication;//通知
    TableRow tr_privacy;//注册协议
    TableRow tr_privacy1;//隐私政策
    TableRow tr_crypto;//加密
    LinearLayout tr_time_mint;//时间铸币
    LinearLayout tr_wallet_security;//安全设置
    TableRow tr_wallet_web3;//web3.0身份登入
    TableRow tr_serivce_setting;//客服中心
    TableRow tr_setting_unit;//设置币种

    TextView tv_did;

    /**
     * commit compares this against "mnemonic" to decide whether to export.
     */
    String action = "";
    /**
     * Filled from the stored wallet's "mnemonic" entry by exportMnemonic.
     */
    String words = "";
    /**
     * Shown and then reset to empty by handler message 2. An empty or null value shows nothing.
     */
    String errormsg = "";
    // 显示当前计价单位
    TextView tv_setting_unit;
    TextView tv_finger_verify_result;
    TextView tv_finger_verify_cancel;
    LinearLayout dialog_finger;
    private FingerprintCore mFingerprintCore;
    private KeyguardLockScreenManager mKeyguardLockScreenManager;
    private int verifyCount = 0;
    Handler handler;

    /**
     * Read in onResume; when true it is reset and the activity rebuilds itself.
     */
    public static boolean changeLanguage = false;
    /**
     * Static reference to the live instance, used as the Context for intents, alerts and the
     * clipboard.
     */
    public static Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;
        topbar_title = findViewById(R.id.topbar_title);
        topbar_save = findViewById(R.id.topbar_save);
        topbar_back = findViewById(R.id.topbar_back);
        set_young = findViewById(R.id.set_young);
        topbar_save.setText(getString(R.string.wallet_save));
        topbar_title.setText(getString(R.string.sys_setting));
        topbar_save.setVisibility(View.GONE);
        lin_commit = findViewById(R.id.lin_commit);
        lin_alert_pwd_bg = findViewById(R.id.lin_alert_pwd_bg);
        tr_setting_nofication = findViewById(R.id.tr_setting_nofication);
        tv_setting_unit = findViewById(R.id.tv_setting_unit);
        // Read again in onResume, so a unit chosen in SettingUnitActivity shows when the user
        // returns.
        tv_setting_unit.setText(SystemConfig.currencyUnit);

        wallet_password_row = findViewById(R.id.tr_wallet_password);
        wallet_backup_row = findViewById(R.id.tr_wallet_backup);

        tr_wallet_keystore = findViewById(R.id.tr_wallet_keystore);

        tr_wallet_language = findViewById(R.id.tr_wallet_language);
        tr_privacy = findViewById(R.id.tr_privacy);
        tr_privacy1 = findViewById(R.id.tr_privacy1);

        tr_crypto = findViewById(R.id.tr_crypto);

        tr_wallet_aboutus = findViewById(R.id.tr_wallet_aboutus);
        tr_time_mint = findViewById(R.id.tr_time_mint);
        tr_wallet_security = findViewById(R.id.tr_wallet_security);
        tr_wallet_web3 = findViewById(R.id.tr_wallet_web3);
        tr_serivce_setting = findViewById(R.id.tr_serivce_setting);

        tr_setting_unit = findViewById(R.id.tr_setting_unit);
        tr_wallet_exit = findViewById(R.id.tr_wallet_exit);
        btn_pwd_cencel = findViewById(R.id.btn_pwd_cencel);
        btn_pwd_ensure = findViewById(R.id.btn_pwd_ensure);
        edt_wallet_pwd = findViewById(R.id.edt_wallet_pwd);
        tv_did = findViewById(R.id.tv_did);
        img_copy = findViewById(R.id.img_copy);


        wallet_password_row.setOnClickListener(this);
        wallet_backup_row.setOnClickListener(this);
        set_young.setOnClickListener(this);
        tr_wallet_keystore.setOnClickListener(this);
        tr_wallet_language.setOnClickListener(this);
        tr_wallet_aboutus.setOnClickListener(this);
        tr_setting_nofication.setOnClickListener(this);
        tr_privacy.setOnClickListener(this);
        tr_privacy1.setOnClickListener(this);
        tr_crypto.setOnClickListener(this);
        tr_time_mint.setOnClickListener(this);
        tr_wallet_security.setOnClickListener(this);
        tr_wallet_web3.setOnClickListener(this);
        tr_serivce_setting.setOnClickListener(this);

        btn_pwd_cencel.setOnClickListener(this);
        btn_pwd_ensure.setOnClickListener(this);
        topbar_back.setOnClickListener(this);
        img_copy.setOnClickListener(this);

        tr_setting_unit.setOnClickListener(this);
        topbar_save.setOnClickListener(this);
        tv_did.setOnClickListener(this);
        //退出钱包
        tr_wallet_exit.setOnClickListener(this);
        // The cast assumes the popup background drawable is a GradientDrawable; any other type
        // throws ClassCastException. Its fill is set to white.
        GradientDrawable gd = (GradientDrawable) lin_alert_pwd_bg.getBackground();
        gd.setColor(getResources().getColor(R.color.white));
        getIntent();

        String tempAddress = SystemConfig.address;
        tv_did.setText(tempAddress);

        dialog_finger = (LinearLayout) findViewById(R.id.dialog_finger);
        tv_finger_verify_cancel = (TextView) findViewById(R.id.tv_finger_verify_cancel);//取消按钮  text
        tv_finger_verify_result = (TextView) findViewById(R.id.tv_finger_verify_result);
        tv_finger_verify_cancel.setOnClickListener(this);
        // With no address or no token, the rows that act on a logged-in wallet are hidden.
        if (StringUtils.isEmpty(SystemConfig.address)
                || StringUtils.isEmpty(SystemConfig.aceToken)) {

            tr_wallet_exit.setVisibility(View.GONE);
            wallet_password_row.setVisibility(View.GONE);
            tr_time_mint.setVisibility(View.GONE);
            tr_wallet_security.setVisibility(View.GONE);
        }

        // Created on the main thread, so handleMessage runs there and may touch views whatever
        // thread sends the message.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // The progress dialog is built once on first use and reused by later 1
                        // messages.
                        if (dialog == null) {
                            dialog = Waiter.initProgressDialog(SettingActivity.this, getString(R.string.title_loading));
                        }
                        dialog.show();
                        break;

                    case 2:
                        if (errormsg != null && errormsg.length() > 0) {
                            Waiter.alertErrorMessageCenter(errormsg, mContext);
                            errormsg = "";
                        }
                        break;

                    // Hides the progress dialog first, if it is showing, so the error alert is not
                    // covered.
                    case 4:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Waiter.alertErrorMessageCenter(getString(R.string.export_keystore_error), mContext);
                        break;
                }
            }
        };

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.img_copy:
                // Copies SystemConfig.address, not the tv_did text. The confirmation reuses the
                // error-alert helper.
                ClipboardManager cmb2 = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb2.setText(SystemConfig.address);
                Waiter.alertErrorMessageCenter(getString(R.string.copy_success), mContext);
                break;
            case R.id.set_young:
                Intent youngIntent = new Intent(mContext, YoungSetActivity.class);
                startActivity(youngIntent);
                break;


            // Login state is checked again at click time. Without it the user goes to
            // LoginActivity and this screen closes.
            case R.id.tr_wallet_password:    //密码修改
                if (StringUtils.isEmpty(SystemConfig.address)
                        || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                    return;
                }
                // "password" is not "security", so PwdUpdateActivity shows its change-password
                // form.
                intent = new Intent(mContext, PwdUpdateActivity.class);
                intent.putExtra("action", "password");
                intent.putExtra("address", SystemConfig.address);
                startActivity(intent);

                break;

            case R.id.tr_wallet_language://语言设置
                Intent newintent = new Intent(mContext, SettingLanguageActivity.class);
                startActivity(newintent);
                break;

            case R.id.tr_serivce_setting: //客服设置
                Intent ssintent = new Intent(mContext, SettingServiceActivity.class);
                startActivity(ssintent);
                break;

            case R.id.tr_setting_nofication: //推送设置
                Intent intentpush = new Intent(mContext, SettingNatificationActivity.class);
                startActivity(intentpush);
                break;

            case R.id.btn_pwd_cencel: //关闭密码弹窗
                lin_commit.setVisibility(View.GONE);
                edt_wallet_pwd.setText("");
                break;
            // The popup closes and commit runs only if Waiter.checkPwd accepts the text. Otherwise
            // the popup stays open with its input.
            case R.id.btn_pwd_ensure: //提交密钥弹窗
                String pwd = edt_wallet_pwd.getText().toString();
                if (Waiter.checkPwd(pwd, mContext)) {
                    lin_commit.setVisibility(View.GONE);
                    commit();
                }
                break;

            case R.id.tr_privacy://政策
                // Both policy rows open BrowserActivity with a title and a fixed page address.
                Intent privacyIntent = new Intent(mContext, BrowserActivity.class);
                privacyIntent.putExtra("title", getString(R.string.privacy));
                privacyIntent.putExtra("url", "http://www.media-site.example/mokauser.html");
                startActivity(privacyIntent);
                break;
            case R.id.tr_privacy1://隐私条款
                Intent privacy1Intent = new Intent(mContext, BrowserActivity.class);
                privacy1Intent.putExtra("title", getString(R.string.privacy1));
                privacy1Intent.putExtra("url", "http://www.media-site.example/moka.html");
                startActivity(privacy1Intent);
                break;
            case R.id.tr_crypto:  //版权说明
                // The page address depends on the code that Waiter.getlanguageType returns for the
                // current app language.
                String prv1 = "https://www.app-site.example/copyrightopb/" + Waiter.getlanguageType(SystemConfig.appLanguage) + ".html";;
                Intent cryptoIntent = new Intent(mContext, BrowserActivity.class);
                cryptoIntent.putExtra("title", getString(R.string.create_privacy_content_));
                cryptoIntent.putExtra("url", prv1);
                startActivity(cryptoIntent);
                break;
            case R.id.tr_setting_unit: //切换计价单位
                Intent intentunit = new Intent(mContext, SettingUnitActivity.class);
                startActivity(intentunit);
                break;
            case R.id.tr_wallet_exit://退出钱包
                showExitDialog();
                break;
            case R.id.tr_wallet_aboutus://关于我们
                Intent aboutintent = new Intent(mContext, AboutUsActivity.class);
                startActivity(aboutintent);
                break;

            case R.id.tr_wallet_web3: //web3.0身份
                Intent web3intent = new Intent(mContext, SettingWeb3Activity.class);
                startActivity(web3intent);
                break;
            case R.id.tr_time_mint: //时间铸币
                intent = new Intent(mContext, WalletUpdateActivity.class);
                intent.putExtra("action", "timemint");
                startActivity(intent);
                break;
            case R.id.tr_wallet_security: //安全设置
                // The security row opens WalletUpdateActivity with action "security", not
                // PwdUpdateActivity.
                Intent newintent1 = new Intent(mContext, WalletUpdateActivity.class);
                newintent1.putExtra("action", "security");
                startActivity(newintent1);
                break;

        }
    }


    /**
     * Confirm and cancel labels go to NormalDialog in that order. Only doConfirm changes any
     * state.
     */
    private void showExitDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.wallet_confirm));
        list.add(getString(R.string.wallet_cancel));
        String title = getString(R.string.title_exit);
        final NormalDialog confirmDialog = new NormalDialog(mContext, title, "", list);
        confirmDialog.show();
        confirmDialog.setClicklistener(new NormalDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                // Logout clears SPUtil storage and deletes the stored wallet. It also zeroes
                // wk_point before returning to MainActivity.
                SPUtil.clear();
                confirmDialog.dismiss();
                NativeDataService.getInstance().deleteWallet(mContext);
                SystemConfig.wk_point = BigDecimal.ZERO;
                if (MainActivity.instance != null) {
                    // The flag is set before message 16 is sent, so MainActivity's handler sees it
                    // when the message is handled.
                    MainActivity.fromLoginOut = true;
                    MainActivity.instance.handlermain.sendEmptyMessage(16);
                }
                // MainActivity is started even when no instance exists, and this screen then
                // finishes.
                Intent newintent = new Intent(mContext, MainActivity.class);
                startActivity(newintent);
                finish();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 0 and a non-null data intent change the fingerprint
        // result text. RESULT_OK shows success; any other code shows failure.
        if (data != null && !data.equals("")) {
            if (requestCode == 0) {
                if (resultCode == RESULT_OK) {
                    tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_success));
                } else {
                    tv_finger_verify_result.setText(getString(R.string.fingerprint_recognition_failed));
                }
            }
        }
    }

    /**
     * 提交
     */
    private void commit() {
        Map<String, String> walletMap = NativeDataService.getInstance().loadWallet(mContext);
        // Without a non-empty stored "mobilePwd", commit returns before the progress dialog is
        // shown.
        if (walletMap == null || walletMap.get("mobilePwd") == null || walletMap.get("mobilePwd").length() == 0) {
            return;
        }
        // The progress dialog is requested before the action branch, so it is shown even when
        // action is not "mnemonic".
        handler.sendEmptyMessage(1);//显示正在处理
        if (action.equals("mnemonic")) {//需要妙妙词
            exportMnemonic(walletMap);
        }
        // The typed password is cleared on every path that gets this far.
        edt_wallet_pwd.setText("");
    }

    //--以下是业务----------------
    /**
     * 导出妙妙词 key填充
     */
    public void exportMnemonic(final Map<String, String> walletMap) {
        // Stores the mnemonic in words and posts message 0, for which the handler's switch has no
        // case.
        words = walletMap.get("mnemonic");
        handler.sendEmptyMessage(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        tv_setting_unit.setText(SystemConfig.currencyUnit);
        if (changeLanguage) {
            changeLanguage = false;
            // The flag is cleared before recreate(), so the rebuilt instance does not rebuild
            // again on its own onResume.
            recreate();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here avoids leaving a window attached to a destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // mContext is cleared only while it still points to this instance, so a newer instance
        // keeps its own reference.
        if (mContext == this) {
            mContext = null;
        }
    }
}
