/*
 * Runs the account deletion flow. It first fetches the deletion agreement texts in the background
 * and replaces the built-in default texts with them. The user then confirms in a dialog, which
 * reveals the password panel. Submitting sends the lowercase MD5 hex of the password to
 * MemberStorage.doUserCancelAccount. Background results return through handler using codes 1 to 3:
 * on success the local wallet and the global address and token are cleared and MainActivity is
 * started; on failure an error message is shown.
 */
package com.wellelia.irita.activity.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountCloseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for handler; all are positive so they pass the msg.what > 0 check in
     * handleMessage.
     */
    private final int GETAGREEMENT_SUCCESS = 1;
    private final int CANCELACCOUNT_SUCCESS = 2;
    private final int CANCELACCOUNT_FAIL = 3;
    LinearLayout topbar_back;
    LinearLayout lin_commit;
    LinearLayout lin_commit_back;
    LinearLayout lin_next;
    private AccountCloseActivity mainActivity;
    private TextView tv_content_bottom;
    private TextView tv_content_top;
    private TextView tv_cancel_account;
    private TextView tv_commit;
    private NormalDialog normalDialog;
    EditText edt_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_close_account);
        mainActivity = this;
        topbar_back = findViewById(R.id.topbar_back);
        tv_content_bottom = findViewById(R.id.tv_content_bottom);
        tv_content_top = findViewById(R.id.tv_content_top);
        tv_cancel_account = findViewById(R.id.tv_cancel_account);
        lin_next = findViewById(R.id.lin_next);
        lin_commit = findViewById(R.id.lin_commit);
        lin_commit_back = findViewById(R.id.lin_commit_back);
        tv_commit = findViewById(R.id.tv_commit);
        edt_pwd = findViewById(R.id.edt_pwd);
        topbar_back.setOnClickListener(this);
        lin_commit_back.setOnClickListener(this);
        tv_cancel_account.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // Default agreement texts shown until getCloseAccount returns server versions; they stay
        // if that request fails.
        tv_content_bottom.setText("请先确保所有交易记录已完结且无纠纷，账号删除后历史交易产生的退换货与资金退回、未使用卡券（优惠券/兑换券等）等权益将视作自动放弃。\n");
        tv_content_top.setText("身份、账户信息\n" +
                "\uf06c个人隐私信息\n" +
                "\uf06c与账号关联的发起/参与活动记录\n" +
                "\uf06c与账号关联的交易记录\n" +
                "\uf06c优惠券、兑换券等");
        getCloseAccount();
    }

    /**
     * 获取注销协议
     */
    private void getCloseAccount() {
        final AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The agreement request takes no parameters, so an empty map is passed.
                JsonResult<Map<String, String>> getDoCancelAgreement = MemberStorage.dogetUserCancelAgreement(new HashMap<String, Object>());
                // A null result or a failed call posts nothing, so the default texts stay and no
                // error is shown.
                if (getDoCancelAgreement != null && getDoCancelAgreement.getSuccess()) {
                    Message message = new Message();
                    message.obj = getDoCancelAgreement.getData();
                    message.what = GETAGREEMENT_SUCCESS;
                    handler.sendMessage(message);
                }
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
            }
        };
        task.execute();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can update
     * views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                switch (msg.what) {
                    case GETAGREEMENT_SUCCESS:
                        //返回协议成功
                        if (msg.obj != null) {
                            @SuppressWarnings("unchecked")
                            Map<String, String> objMap = (Map<String, String>) msg.obj;
                            // Each text is replaced only when its key (AccountDetail or
                            // AccountWarning) is present, so a partial response keeps the default
                            // for the missing one.
                            if (objMap.get("AccountDetail") != null) {
                                tv_content_top.setText(objMap.get("AccountDetail").toString());
                            }
                            if (objMap.get("AccountWarning") != null) {
                                tv_content_bottom.setText(objMap.get("AccountWarning").toString());
                            }
                        }
                        break;
                    case CANCELACCOUNT_SUCCESS:
                        //注销成功
                        NativeDataService.getInstance().deleteWallet(mainActivity);
                        SystemConfig.address = "";
                        SystemConfig.aceToken = "";
                        Intent intent = new Intent(mainActivity, MainActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case CANCELACCOUNT_FAIL:
                        if (msg.obj != null) {
                            Waiter.alertErrorMessage(msg.obj.toString(), mainActivity);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 进行注销
     */
    private void doCloseAccount() {
        // The password is read on the main thread before the task starts, since the background
        // thread must not touch the EditText.
        final String passwordMd5 = MD5Util.MD5(edt_pwd.getText().toString()).toLowerCase();
        final AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                Map<String, Object> paramap = new HashMap<String, Object>();
                paramap.put("password", passwordMd5);
                JsonResult result = MemberStorage.doUserCancelAccount(paramap);
                if (result != null && result.getSuccess()) {
                    handler.sendEmptyMessage(CANCELACCOUNT_SUCCESS);
                } else {
                    Message msg = new Message();
                    // A generic error is the default. Only a server message exactly equal to the
                    // wrong-password text switches it to the wrong-password string.
                    msg.obj = getString(R.string.login_error_cancel_account_error);
                    if (result != null && StringUtils.isNotEmpty(result.getMsg())) {
                        if (result.getMsg().equals("密码错误")) {
                            msg.obj = getString(R.string.login_error_wrong_password);
                        }
                    }
                    msg.what = CANCELACCOUNT_FAIL;
                    handler.sendMessage(msg);
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        };
        task.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.lin_commit_back:
                // Hiding lin_next returns to the agreement view without sending anything.
                lin_next.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel_account:
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.wallet_confirm));
                list.add(getString(R.string.wallet_cancel));
                // The list gives the dialog its two button labels, confirm first and cancel
                // second.
                normalDialog = new NormalDialog(mainActivity, getString(R.string.title_tips), getString(R.string.setting_close_account_dialogtitle), list);
                normalDialog.show();
                normalDialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        normalDialog.dismiss();
                        // Only confirming reveals the password panel, so deletion always needs
                        // this dialog before a password can be submitted.
                        lin_next.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void doCancel() {
                        normalDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_commit:
                // When Waiter.checkEditText rejects the password field, no request is made.
                if (!Waiter.checkEditText(edt_pwd)) {
                    return;
                }
                doCloseAccount();
                break;
            default:
                break;
        }
    }
}
