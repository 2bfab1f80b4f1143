/*
 * Collects a buyer's name, mobile, email and remark and submits them through OrderStorage. When
 * the source extra is "updateApply" it sends an updated apply for a contract id; otherwise it
 * sends a new apply for a contract detail. onCreate reads the intent extras, builds the handler
 * and then calls getApplyLast, whose result prefills the form from the last apply or, when there
 * is none, triggers getDidUser to prefill from the stored user. The background tasks post numbered
 * messages to the static handler rather than touching views. On a successful submit, the update
 * path notifies TicketActivity and the purchase path opens OrderConfirmActivity with the returned
 * apply id; both then finish.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.assetManagement.OrderService;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.service.storage.exchange.OrderStorage;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.ContractDetailDto;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.entity.Apply;
import com.wellelia.irita.utility.entity.DidUser;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;

// 购买的验证信息
public class OrderConfirmReginfoActivity extends BaseActivity implements
        View.OnClickListener {

    EditText edt_name;
    EditText edt_mobile;
    EditText edt_email;
    EditText edt_remark;
    TextView tv_order_price;// 购买的价格
    TextView tv_order_priceusd;
    TextView tv_currencyUnit;

    TextView btn_sure;

    /**
     * Blocks a second submit while one is running. It is set before the task starts and cleared
     * only on failure, so after a success further taps are ignored until the activity finishes.
     */
    boolean ispost = false;

    /**
     * Contract detail passed as a Serializable extra on the purchase path. On the updateApply path
     * it stays null and contractId is used instead.
     */
    ContractDetailDto obj;
    DidUser didUser;

    private OrderConfirmReginfoActivity mContext;
    /**
     * Filled from obj's name when obj and its name are present; otherwise stays empty.
     */
    String contractAddress = "";
    /**
     * Read only on the updateApply path; defaults to 0 when the extra is missing.
     */
    private long contractId = 0;
    OrderService service;
    /**
     * Quantity forwarded unchanged to OrderConfirmActivity; defaults to 1 when the extra is
     * absent.
     */
    int num = 0;
    /**
     * sumPrice is shown in tv_order_price and forwarded on the purchase path; on the updateApply
     * path it stays empty, so the price view shows an empty string. source decides which of the
     * two apply calls createOrder makes and which branch message 2 takes.
     */
    private String sumPrice = "", source = "";
    LayoutInflater inflater;
    private String tokenId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_confirm_reginfo);
        mContext = this;
        inflater = LayoutInflater.from(this);

        LinearLayout topbar_back = (LinearLayout) findViewById(R.id.topbar_back);
        topbar_back.setOnClickListener(this);

        TextView topbar_title = (TextView) findViewById(R.id.topbar_title);
        topbar_title.setText(this.getString(R.string.title_activity_switch_info));

        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_remark = (EditText) findViewById(R.id.edt_remark);

        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_order_priceusd = (TextView) findViewById(R.id.tv_order_priceusd);
        tv_currencyUnit = (TextView) findViewById(R.id.tv_currencyUnit);

        btn_sure = (TextView) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

        Intent it = getIntent();
        tokenId = it.getStringExtra("tokenId");
        source = it.getStringExtra("source");
        // Only the exact string updateApply selects the update path. A null or any other source is
        // treated as a purchase, which expects an obj extra in the bundle.
        if (source != null && source.equals("updateApply")) {
            contractId = it.getLongExtra("contractId", 0);
            btn_sure.setText(this.getString(R.string.wallet_confirm));
        } else {
            obj = (ContractDetailDto) it.getExtras().getSerializable("obj");
            num = it.getIntExtra("num", 1);
            sumPrice = it.getStringExtra("sumPrice");
        }
        if (obj != null) {
            if (obj.getName() != null) {
                contractAddress = obj.getName();
            }
        }
        tv_order_price.setText(sumPrice);
        tv_currencyUnit.setText(SystemConfig.currencyUnit);
        service = NodeClient.getOrderService();
        // Message codes: 0 shows the loading dialog, creating it once and then reusing it; 1 hides
        // it and shows errormsg if that is non-empty; 2 handles a successful submit; 4 fills the
        // form from SystemConfig.didUser; 5 fills it from the last apply or falls back to
        // getDidUser.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (dialog == null) {
                            dialog = Waiter.initProgressDialog(
                                    OrderConfirmReginfoActivity.this,
                                    getString(R.string.title_loading));
                        }
                        dialog.show();
                        break;
                    case 1:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (errormsg.length() > 0) {
                            Waiter.alertErrorMessage(errormsg, mContext);
                        }
                        break;
                    case 2:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A success with no data stops here after the dialog is dismissed, leaving
                        // the activity open.
                        if (msg.obj == null) {
                            return;
                        }
                        if (source != null && source.equals("updateApply")) {
                            // The update path only notifies the ticket screen, through its static
                            // handler with code 7, and skips this when that handler is null.
                            if (TicketActivity.handler != null) {
                                TicketActivity.handler.sendEmptyMessage(7);
                            }
                        } else {
                            Intent it = new Intent(mContext,
                                    OrderConfirmActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("obj", obj);
                            it.putExtras(b);
                            it.putExtra("num", num);
                            it.putExtra("sumPrice", sumPrice);
                            it.putExtra("source", source);
                            it.putExtra("contractAddress",obj.getContractAddress());
                            // The data returned by the apply call is passed on in its string form
                            // as applyId.
                            it.putExtra("applyId", msg.obj.toString());
                            it.putExtra("tokenId", tokenId);
                            startActivity(it);
                        }
                        finish();
                        break;
                    case 4:
                        if (SystemConfig.didUser != null) {
                            edt_name.setText(SystemConfig.didUser.getName());
                            edt_email.setText(SystemConfig.didUser.getEmail());
                            edt_mobile.setText(SystemConfig.didUser.getMobile());
                        }
                        break;
                    case 5:
                        if (msg.obj != null) {
                            Apply applyqueryDto_current = (Apply) msg.obj;
                            // A last apply without params leaves the fields as they are and does
                            // not fall back to the stored user.
                            if (applyqueryDto_current.getParams() == null) {
                                return;
                            }
                            // params holds JSON text. Each of name, mobile and email is copied
                            // only when its key is present, so a missing key keeps whatever the
                            // field already holds.
                            JSONObject jsobj = JSONObject
                                    .parseObject(applyqueryDto_current
                                            .getParams());
                            if (jsobj != null) {
                                if (jsobj.getString("name") != null) {
                                    edt_name.setText(jsobj.getString("name"));
                                }
                                if (jsobj.getString("mobile") != null) {
                                    edt_mobile.setText(jsobj
                                            .getString("mobile"));
                                }
                                if (jsobj.getString("email") != null) {
                                    edt_email.setText(jsobj.getString("email"));
                                }
                            }
                        } else {
                            // No previous apply exists, so the user profile is fetched instead; it
                            // arrives later as message 4.
                            getDidUser();
                        }
                        break;
                }
            }
        };
        // ownHandler remembers the instance this activity created. This lets onDestroy clear the
        // shared static field only while it still points at this handler, not at one set by a
        // later instance.
        ownHandler = handler;
        getApplyLast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so none is handled after the activity is destroyed.
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
        }
        if (handler == ownHandler) {
            handler = null;
        }
        ownHandler = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.btn_sure:
                createOrder();
                break;
        }

    }

    /**
     * Codes posted by getDidUser and getApplyLast; they must match cases 4 and 5 in the handler.
     */
    private final int GET_INFO_SUCCESS = 4;
    private final int GET_LASTAPPLY_SUCCESS = 5;

    /**
     * Validates the form, then submits it once in the background. Each check returns early: name,
     * mobile and email go through checkEditText, while name and remark are checked for emoji, so
     * remark is never passed to checkEditText.
     */
    private void createOrder() {
        if (!Waiter.checkEditText(edt_name)) {
            return;
        }
        if (!Waiter.checkEditText(edt_mobile)) {
            return;
        }
        if (!Waiter.checkEditText(edt_email)) {
            return;
        }
        if (!Waiter.checkEmoji(mContext,edt_name)){
            return;
        }
        if (!Waiter.checkEmoji(mContext,edt_remark)){
            return;
        }

        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_remark = (EditText) findViewById(R.id.edt_remark);

        final String name = edt_name.getText().toString();
        final String email = edt_email.getText().toString();
        final String remark = edt_remark.getText().toString();
        final String mobile = edt_mobile.getText().toString();

        // The guard comes after validation, so input that fails a check never sets it.
        if (ispost)
            return;
        ispost = true;
        // errormsg is cleared before the dialog appears, so a message from an earlier failure is
        // not shown again.
        errormsg="";
        handler.sendEmptyMessage(0);
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    JsonResult result = null;
                    // The update call takes contractId and tokenId; the purchase call takes obj's
                    // id and no token.
                    if (source != null && source.equals("updateApply")) {
                        result = OrderStorage.applyNew(contractId, SystemConfig.address, name, email, mobile, remark,tokenId);
                    } else {
                        result = OrderStorage.apply(obj.getId(), SystemConfig.address, name, email, mobile, remark);
                    }
                    // Success needs a non-null result whose success flag is true; a null flag
                    // counts as failure.
                    if (result != null && result.getSuccess() != null
                            && result.getSuccess()) {
                        errormsg="";
                        Message message=new Message();
                        message.obj=result.getData();
                        message.what=2;
                        handler.sendMessage(message);
                        return 1;
                    } else {
                        // Falls back to the generic commit_fail text when the server returns no
                        // message.
                        errormsg = getString(R.string.commit_fail);
                        if (result != null && result.getMsg() != null)
                            errormsg = result.getMsg();
                        handler.sendEmptyMessage(1);
                        // Clearing the flag lets the user correct the form and submit again.
                        ispost = false;
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during the call is reported as the same generic failure and
                    // also allows a retry.
                    errormsg = getString(R.string.commit_fail);
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                    ispost = false;
                    return 0;
                }
            }

            @Override
            protected void onPostExecute(Integer s) {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Fetches the last apply for SystemConfig.address and posts it as message 5 even when its data
     * is null; the handler uses that null to decide to fall back to getDidUser. A failed or null
     * result, or an exception, posts nothing, so the form stays empty.
     */
    private void getApplyLast() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    JsonResult<Apply> result = OrderStorage.applyLast(SystemConfig.address);
                    if (result != null) {
                        if (result.getSuccess() != null
                                && result.getSuccess()) {
                            Message message = new Message();
                            message.obj = result.getData();
                            message.what = GET_LASTAPPLY_SUCCESS;
                            handler.sendMessage(message);
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer returnJson) {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Does nothing when no aceToken is stored. Otherwise it looks the user up by address, caches
     * the result in SystemConfig.didUser and posts message 4, whose handler reads that cached
     * value rather than msg.obj.
     */
    private void getDidUser() {
        if (StringUtils.isEmpty(SystemConfig.aceToken)) {
            return;
        }
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    DidUserDto did = new DidUserDto();
                    did.setAddress(SystemConfig.address);
                    JsonResult<DidUserDto> result = new UserStorage().findByAcetoken(did);
                    if (result != null && result.getData() != null) {
                        DidUserDto user = result.getData();
                        SystemConfig.didUser = user;
                        Message message = new Message();
                        message.obj = user;
                        message.what = GET_INFO_SUCCESS;
                        handler.sendMessage(message);
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer returnJson) {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Created on the first message 0 and reused for later submits.
     */
    private Dialog dialog;
    /**
     * Static so other screens can post to it; onDestroy clears it only if it still holds this
     * activity's handler.
     */
    public static Handler handler;
    private Handler ownHandler;
    /**
     * Written by the background task before message 1 is sent, and read by the handler on the main
     * thread.
     */
    private String errormsg="";
}
