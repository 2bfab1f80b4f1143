/*
 * Shows the details of one order, or of one transaction passed in by the caller, and lets the user
 * pay, cancel, or open the related ticket or notice screens. onCreate reads an order number and an
 * optional serialized Transaction from the Intent. With an order number it fetches the order on a
 * worker thread, stores it in obj and posts message 0 so that setOrderInfo fills the views on the
 * main thread. Without one, it loads the tokens of a transfer by serial number and posts message 1
 * to refresh the list adapter. A passed Transaction is also drawn at once by setTransaction. The
 * fields obj and list are written on worker threads and read in handler callbacks.
 */
package com.wellelia.irita.activity.assets;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.PageCardTicketActivity;
import com.wellelia.irita.adapter.OrderDetailAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.entity.denum.DenomTypeDto;
import com.wellelia.irita.service.assetManagement.OrderService;
import com.wellelia.irita.service.assetManagement.TransactionService;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.denum.OrderStatus;
import com.wellelia.irita.utility.denum.TransactionType;
import com.wellelia.irita.utility.dto.OrderDetailsDto;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;
import com.wellelia.irita.utility.entity.Apply;
import com.wellelia.irita.utility.entity.Balance;
import com.wellelia.irita.utility.entity.DidUser;
import com.wellelia.irita.utility.entity.OrderInfo;
import com.wellelia.irita.utility.entity.OrderInfoDetail;
import com.wellelia.irita.utility.entity.Transaction;
import com.wellelia.irita.entity.TransactionData;
import com.wellelia.irita.utility.entity.TransactionProcess;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backs list_token; its public list field is swapped for the current token rows before each
     * notifyDataSetChanged call.
     */
    private OrderDetailAdapter adapter;
    private Dialog dialog;
    boolean ispost = false;
    /**
     * Static fields are set again on every onCreate. Background tasks post their results through
     * handler, and mContext serves as the Context for intents and the adapter.
     */
    public static OrderDetailActivity mContext;
    public static Handler handler;
    LayoutInflater inflater;
    /**
     * The order loaded by getOrderInfo. It stays null until a request succeeds, so the click
     * handlers check it before use.
     */
    OrderInfoDetail obj;
    /**
     * Transaction taken from the "transaction" Intent extra, or null when the caller passed none.
     */
    Transaction transaction;
    LinearLayout trans_layout;
    OrderService service;
    TransactionService transactionService;
    /**
     * Token rows for list_token. getTransferDetail replaces it on a worker thread and setOrderInfo
     * replaces it on the main thread; handler message 1 hands it to the adapter.
     */
    List<OrderDetailsDto> list;
    List<TransactionProcess> listProcess;
    TextView btn_cancel_order, btn_to_pay, tv_order_contract_name, tv_order_token_price, tv_order_token_time, tv_order_location,
            tv_order_NO, tv_order_price, tv_unit_price, tv_order_time, tv_order_status, tv_minter_addr, tv_order_num, tv_min_price, tv_order_number, tv_order_paytype, tv_ordertransaction_fee,
            tv_apply_name, tv_apply_mobile, tv_apply_email, tv_apply_remark, tv_ordertransaction_block, tv_ordertransaction_hash;


    /**
     * An empty value means there is no order to fetch, which sends onCreate down the transfer path
     * instead.
     */
    String orderNo = "";
    /**
     * lin_button holds the pay and cancel buttons. setOrderInfo shows it only for PRE_SUCCESS
     * orders, and it is hidden again after a pay click or a successful cancel.
     */
    LinearLayout lin_button, lin_ticket_detail, lin_apply, lin_notice, lin_min_price,lin_fee;
    TableRow tr_link, tr_paytype;

    ImageView token_state, img_contract, img_v, img_video_play;

    DidUser carrierFriend;
    boolean isFriend = false;
    boolean friendStatus = false;
    String contractAddress = "";
    ImageView topbar_share;
    private ListView list_token, list_paydetail;
    boolean fromkfClick = false;

    TableRow tr_ticket;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        mContext = this;
        inflater = LayoutInflater.from(this);
        Intent intent = this.getIntent();
        orderNo = intent.getStringExtra("orderNo");
        // A Transaction that carries a number replaces orderNo, so the order is fetched by that
        // number. TRANSFERRED transactions keep the passed orderNo instead. For example, a
        // TRANSFERRED transaction with no "orderNo" extra leaves orderNo empty and leads to
        // getTransferDetail.
        if (intent.getExtras().getSerializable("transaction") != null) {
            transaction = (Transaction) intent.getExtras().getSerializable("transaction");
            if (transaction != null && transaction.getNo() != null) {
                if (transaction.getType().intValue() != TransactionType.TRANSFERRED.intValue()) {
                    orderNo = transaction.getNo();
                }

            }
        }
        // Starts non-null so that handler message 1 has a list to give the adapter even before any
        // load finishes.
        list = new ArrayList<>();

        findViewById(R.id.topbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.title_orderdetail));
        tv_order_contract_name = (TextView) findViewById(R.id.tv_order_contract_name);
        tv_order_contract_name.setOnClickListener(this);
        tv_order_token_time = (TextView) findViewById(R.id.tv_order_token_time);
        trans_layout = findViewById(R.id.trans_layout);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        img_video_play = findViewById(R.id.img_video_play);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_min_price = findViewById(R.id.tv_min_price);
        lin_min_price = findViewById(R.id.lin_min_price);
        tv_order_location = (TextView) findViewById(R.id.tv_order_location);
        tv_minter_addr = (TextView) findViewById(R.id.tv_minter_addr);
        img_v = findViewById(R.id.img_v);
        tv_order_token_price = (TextView) findViewById(R.id.tv_order_token_price);
        tv_order_NO = (TextView) findViewById(R.id.tv_order_NO);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        btn_cancel_order = (TextView) findViewById(R.id.btn_cancel_order);

        tv_ordertransaction_fee = (TextView) findViewById(R.id.tv_ordertransaction_fee);
        tv_ordertransaction_block = (TextView) findViewById(R.id.tv_ordertransaction_block);
        tv_ordertransaction_hash = (TextView) findViewById(R.id.tv_ordertransaction_hash);

        tv_unit_price = (TextView) findViewById(R.id.tv_unit_price);

        btn_to_pay = (TextView) findViewById(R.id.btn_to_pay);
        lin_button = (LinearLayout) findViewById(R.id.lin_button);
        lin_apply = (LinearLayout) findViewById(R.id.lin_apply);
        lin_fee = findViewById(R.id.lin_fee);


        lin_ticket_detail = (LinearLayout) findViewById(R.id.lin_ticket_detail);
        lin_notice = (LinearLayout) findViewById(R.id.lin_notice);
        img_contract = findViewById(R.id.img_contract);


        tr_ticket = findViewById(R.id.tr_ticket);

        topbar_share = findViewById(R.id.topbar_share);

        token_state = findViewById(R.id.token_state);
        list_token = findViewById(R.id.list_token);
        list_paydetail = findViewById(R.id.list_paydetail);

        tv_order_paytype = findViewById(R.id.tv_order_paytype);
        tr_paytype = findViewById(R.id.tr_paytype);

        tr_link = (TableRow) findViewById(R.id.tr_link);
        tr_link.setOnClickListener(this);
        tr_ticket.setOnClickListener(this);

        tv_apply_name = findViewById(R.id.tv_apply_name);
        tv_apply_mobile = findViewById(R.id.tv_apply_mobile);
        tv_apply_email = findViewById(R.id.tv_apply_email);
        tv_apply_remark = findViewById(R.id.tv_apply_remark);


        btn_cancel_order.setOnClickListener(this);
        btn_to_pay.setOnClickListener(this);
        topbar_share.setOnClickListener(this);
        lin_ticket_detail.setOnClickListener(this);
        lin_notice.setOnClickListener(this);

        // 设置分享默认隐藏
        topbar_share.setVisibility(View.GONE);
        listProcess = new ArrayList<>();

        // The adapter starts with no data; rows arrive later through adapter.list.
        adapter = new OrderDetailAdapter(mContext, null);
        list_token.setAdapter(adapter);

        // Both services are used only inside AsyncTask doInBackground methods, never on the main
        // thread.
        service = NodeClient.getOrderService();
        transactionService = NodeClient.getTransactionService();


        // Created on the main thread in onCreate, so handleMessage runs on the UI thread. Codes: 0
        // draws obj, 1 pushes list into the adapter, 6 reloads the order after a cancel, and 8
        // expects a TransactionData in msg.obj.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:

                        // 显示订单信息
                        setOrderInfo();
                        break;

                    case 1:
                        adapter.list = list;
                        adapter.notifyDataSetChanged();

                        break;
                    // Reloads the order so the closed status is shown, and hides the pay and
                    // cancel buttons at once.
                    case 6:
                        getOrderInfo();
                        lin_button.setVisibility(View.GONE);

                        break;
                    case 8:
                        if (msg.obj != null) {
                            TransactionData transactionData = (TransactionData) msg.obj;
                            // The fee text is the gas price followed by SystemConfig.denom in
                            // upper case, with every "U" turned into a space; for example, a denom
                            // of "uabc" becomes " ABC".
                            tv_ordertransaction_fee.setText(transactionData.getGasPrice() + SystemConfig.denom.toUpperCase().replace("U", " "));
                            tv_ordertransaction_block.setText(transactionData.getBlockNumber().toString());
                            tv_ordertransaction_hash.setText(transactionData.getTransactionHash());
                        }

                        break;
                }
            }
        };
        // The order number takes priority. The transfer path runs only when there is no order
        // number but a Transaction was passed, and it hides the ticket detail and trans_layout
        // views.
        if (!StringUtils.isEmpty(orderNo)) {
            getOrderInfo();
        } else if (transaction != null) {
            getTransferDetail(transaction.getSerialNo(), transaction.getType());
            lin_ticket_detail.setVisibility(View.GONE);
            trans_layout.setVisibility(View.GONE);
        }

        // Runs at once while any order fetch is still pending. Message 0 can only be handled after
        // onCreate returns, so setOrderInfo later overwrites the views that both methods fill.
        if (transaction != null) {
            setTransaction();

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.btn_cancel_order:
                cancelOrder();
                break;

            case R.id.btn_to_pay:
                // Pays only when the order is loaded and its lower-cased toOwner equals
                // SystemConfig.address exactly. The order number, the price as a double and the
                // level go to PayActivity.
                if (obj != null) {
                    if (obj.getToOwner().toLowerCase().equals(SystemConfig.address)) {
                        lin_button.setVisibility(View.GONE);
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("orderNo", obj.getOrderNo());
                        intent.putExtra("price", obj.getOrderPrice().doubleValue());
                        intent.putExtra("level", obj.getLevel());
                        startActivity(intent);
                    }
                }
                break;

            case R.id.lin_notice:
                // Opens the token page's notice section for the contract of obj, or else of
                // transaction. Souvenir denoms return without navigating. If neither has a
                // contract address, the activity starts without extras.
                Intent intent = new Intent(OrderDetailActivity.this, TokenDetailActivity.class);
                if (obj != null && obj.getContractAddress() != null) {
                    if (obj.getDenomType() != null && obj.getDenomType() == DenomType.SOUVENIR.getValue()) {
                        return;
                    }
                    intent.putExtra("contractAddress", obj.getContractAddress());
                    intent.putExtra("gonotice", true);
                } else if (transaction != null && transaction.getContractAddress() != null) {
                    if (transaction.getDenomType() != null && transaction.getDenomType() == DenomType.SOUVENIR.getValue()) {
                        return;
                    }
                    intent.putExtra("gonotice", true);
                    intent.putExtra("contractAddress", transaction.getContractAddress());
                }
                startActivity(intent);
                break;
            case R.id.lin_ticket_detail:

                // 仅成功的订单可查看
                if (obj == null || obj.getOrderStatus().intValue() != OrderStatus.SUCCESS.intValue()) {
                    return;
                }
                // Activity denoms open TicketActivity with a Balance built from the order. Other
                // denoms open PageCardTicketActivity with a one-item list of SouvenirAssetDto.
                if (obj.getDenomType() != null && obj.getDenomType() == DenomType.ACTIVITY.getValue()) {
                    Balance balance = new Balance();
                    balance.setName(obj.getName());
                    balance.setTotalQuantity(obj.getQuantity().intValue());
                    balance.setContractAddress(obj.getContractAddress());
                    balance.setLocation(obj.getLocation());
                    balance.setContractId(obj.getContractId());
                    balance.setImgUrl(obj.getContractImgUrl());
                    Intent intent_object = new Intent(mContext, TicketActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", balance);
                    intent_object.putExtras(bundle);
                    startActivity(intent_object);
                } else {
                    List<SouvenirAssetDto> souvenirAssetDtoList = new ArrayList<>();
                    SouvenirAssetDto souvenirAssetDto = new SouvenirAssetDto();
                    souvenirAssetDto.setName(obj.getName());
                    souvenirAssetDto.setAddress(obj.getContractAddress());
                    // The souvenir card needs the token id of the first order detail, so an order
                    // with no details opens nothing.
                    if (obj.getOrderDetailsList() == null || obj.getOrderDetailsList().size() <= 0) {
                        return;
                    }
                    souvenirAssetDto.setTokenId(obj.getOrderDetailsList().get(0).getTokenId());
                    souvenirAssetDto.setIssuerName(obj.getIssuerName());
                    // issuesTime is taken as epoch milliseconds by new Date(long).
                    souvenirAssetDto.setCreateTime(new Date(obj.getIssuesTime()));
                    souvenirAssetDto.setContractAddress(obj.getContractAddress());
                    souvenirAssetDto.setImgUrl(obj.getContractImgUrl());
                    souvenirAssetDto.setOwner(obj.getToOwner());
                    souvenirAssetDto.setIssuerAddr(obj.getContractOwner());
                    souvenirAssetDtoList.add(souvenirAssetDto);

                    Intent intent_object = new Intent(mContext, PageCardTicketActivity.class);
                    Bundle bundle = new Bundle();
                    // Cast to ArrayList because putSerializable needs a Serializable, and
                    // ArrayList implements it.
                    bundle.putSerializable("list", (ArrayList) souvenirAssetDtoList);
                    intent_object.putExtras(bundle);
                    intent_object.putExtra("position", 0);
                    startActivity(intent_object);
                }
                break;
            default:
                break;
        }
    }

    // 获取订单详情
    private void getOrderInfo() {
        // Does nothing without an order number. Tasks run on the thread pool executor, so repeated
        // calls can overlap.
        if (StringUtils.isEmpty(orderNo)) return;

        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {

                try {
                    // On a failed result or an exception, obj keeps its old value and no message
                    // is sent, so the screen stays as it was.
                    JsonResult<OrderInfoDetail> result = service.orderInfo(orderNo);
                    if (result != null && result.getSuccess() != null && result.getSuccess()) {
                        obj = result.getData();
                        handler.sendEmptyMessage(0);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void cancelOrder() {

        // Sends the close request with no confirmation step. Only a successful result posts
        // message 6; failures are only printed.
        if (StringUtils.isEmpty(orderNo)) return;

        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    JsonResult<OrderInfo> result = service.orderClose(orderNo);
                    if (result != null && result.getSuccess() != null && result.getSuccess()) {
                        handler.sendEmptyMessage(6);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Runs on the main thread through handler message 0, after getOrderInfo has stored obj.
     */
    private void setOrderInfo() {

        if (obj == null) {
            return;
        }

        // The notice entry chosen here is set again by the denom branch further down, which shows
        // it for activity denoms and hides it otherwise.
        contractAddress = obj.getContractAddress();
        //活动显示公告入口
        if (obj.getDenomType() == DenomTypeDto.ACTIVITY.getAttr()) {
            // 显示
            lin_notice.setVisibility(View.VISIBLE);
        } else {
            // 隐藏
            lin_notice.setVisibility(View.GONE);
        }
        // The adapter gets the details here and again when message 1 is handled at the end of this
        // method.
        if (obj.getOrderDetailsList() != null) {
            adapter.list = obj.getOrderDetailsList();
            adapter.notifyDataSetChanged();
        }


        tv_order_contract_name.setText(obj.getName());

        // 读取接口返回的jsonObject
        if (obj.getJson() != null) {
            // Start time, order number, title, image, location and payment amount are filled only
            // when the order carries this JSON blob.
            JSONObject jsonObject = JSONObject.parseObject(obj.getJson());
            // 开始时间
            if (jsonObject.getString("startTime") != null) {
                tv_order_token_time.setText(getString(R.string.card_issue_time) + "：" + Waiter.timestamp2StringForDate(jsonObject.getDate("startTime").getTime(), "yyyy-MM-dd HH:mm"));
                tv_order_NO.setText(obj.getOrderNo());
            }

            // 卡券标题
            if (jsonObject.getString("name") != null) {
                String str = jsonObject.getString("name");
                tv_order_token_price.setText(str);
            }

            // 获取图片
            Waiter.getNewFileUrl(mContext, obj.getContractImgUrl(), img_contract);
            // 地址
            tv_order_location.setText(obj.getLocation());
            // 支付金额
            tv_order_price.setText(obj.getPaymentAmount().setScale(2, 1).toPlainString());


        }


        // 创建时间
        tv_order_time.setText(Waiter.timestamp2StringForDate(obj.getCreateTime().getTime(), "yyyy-MM-dd HH:mm"));
        // 订单数量
        if (obj.getQuantity() != null) tv_order_num.setText("×" + obj.getQuantity().toString());
        // 单价
        if (obj.getOrderPrice() != null) {
            // Falls back to the order price; the first detail's orderPrice below replaces it when
            // present.
            tv_min_price.setText(obj.getOrderPrice().setScale(2, 1).toPlainString());
        }

        // The unit price comes from the first detail's payPrice with an " RMB" suffix. Later
        // details do not affect these fields.
        if (obj.getOrderDetailsList() != null && obj.getOrderDetailsList().size() > 0) {
            OrderDetailsDto dto = obj.getOrderDetailsList().get(0);
            if (dto.getPayPrice() != null) {
                String price = dto.getPayPrice().setScale(2, 1).toPlainString();
                tv_unit_price.setText(price + " RMB");
            }

            if (dto.getOrderPrice() != null) {
                tv_min_price.setText(dto.getOrderPrice().setScale(2, 1).toPlainString());
            }

        }

        // Statuses not listed below leave the status text empty.
        String statusStr = "";
        // 订单状态
        if (obj.getOrderStatus() != null) {
            // 隐藏我的票券
            lin_ticket_detail.setVisibility(View.GONE);
            // The ticket entry is hidden first and stays visible only for SUCCESS orders whose
            // assetOwner equals SystemConfig.address; otherwise the branch hides it again.
            if (obj.getOrderStatus().intValue() == OrderStatus.SUCCESS.intValue()) {
                statusStr = getString(R.string.status_success);
                lin_ticket_detail.setVisibility(View.VISIBLE);
                if (obj.getAssetOwner() != null && obj.getAssetOwner().equals(SystemConfig.address)) {
                    lin_ticket_detail.setVisibility(View.VISIBLE);

                } else {
                    lin_ticket_detail.setVisibility(View.GONE);
                }

            } else if (obj.getOrderStatus().intValue() == OrderStatus.FAILED.intValue()) {
                statusStr = getString(R.string.status_fail);
            } else if (obj.getOrderStatus().intValue() == OrderStatus.IN_PROGRESS.intValue()) {
                statusStr = getString(R.string.order_state_ing);
            } else if (obj.getOrderStatus().intValue() == OrderStatus.PRE_SUCCESS.intValue()) {
                // Only unpaid orders (PRE_SUCCESS) show the pay and cancel buttons.
                statusStr = getString(R.string.order_state_nopay);
                lin_button.setVisibility(View.VISIBLE);
            } else if (obj.getOrderStatus().intValue() == OrderStatus.CLOSED.intValue()) {
                statusStr = getString(R.string.order_state_closed);
            }

            // The payment-type row appears only for the currency "COUPON".
            if (obj.getPaymentCurrency() != null && obj.getPaymentCurrency().equals("COUPON")) {
                tr_paytype.setVisibility(View.VISIBLE);
                tv_order_paytype.setText(obj.getPaymentCurrency());
            }


        }

        tv_order_status.setText(statusStr);
        if (obj.getApply() != null && obj.getApply().getAddress() != null) {
            setApply(obj.getApply());
        }


        // Activity denoms show a fixed standard-ticket label in place of the JSON title, show the
        // notice and ticket rows, and hide the minter address.
        if (obj.getDenomType() != null && obj.getDenomType() == DenomType.ACTIVITY.getValue()) {
            tv_order_token_price.setText(getString(R.string.title_ticket_model_standard));
            lin_notice.setVisibility(View.VISIBLE);
            tr_ticket.setVisibility(View.VISIBLE);
            tv_minter_addr.setVisibility(View.GONE);
        } else {

            tr_ticket.setVisibility(View.GONE);

            // Non-activity orders show the issue time from issuesTime in dotted format, replacing
            // any JSON start time set above.
            tv_order_token_time.setText(getString(R.string.card_issue_time) + "：" + Waiter.timestamp2StringForDate(obj.getIssuesTime(), "yyyy.MM.dd HH:mm"));

            // An empty issuer name falls back to the contract owner, and the location line is cut
            // to one line with an ellipsis.
            if (StringUtils.isEmpty(obj.getIssuerName())) {
                obj.setIssuerName(obj.getContractOwner());
                tv_order_location.setLines(1);
                tv_order_location.setEllipsize(TextUtils.TruncateAt.END);
            }

            tv_order_location.setText(getString(R.string.card_issue_minter) + "：" + obj.getIssuerName());


            tv_order_token_time.setTextColor(getColor(R.color.black));
            tv_order_location.setTextColor(getColor(R.color.black));

            tv_minter_addr.setText(obj.getContractOwner());
            if (obj.getGrade() != null) {
                // Only grade 3 makes img_v visible; other grades leave it as it was.
                if (obj.getGrade() == 3) {
                    img_v.setVisibility(View.VISIBLE);
                }
            }
            lin_notice.setVisibility(View.GONE);
            lin_apply.setVisibility(View.GONE);
            lin_min_price.setVisibility(View.GONE);

        }
        // The fee row is always hidden for orders.
        lin_fee.setVisibility(View.GONE);
        // list is replaced by the order details and message 1 is queued, so the adapter is
        // refreshed once more after this method returns.
        list = new ArrayList<OrderDetailsDto>();
        if (obj.getOrderDetailsList() != null) {
            list = obj.getOrderDetailsList();
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Draws the Intent's Transaction synchronously from onCreate. It fills many of the same views
     * that setOrderInfo uses.
     */
    private void setTransaction() {

        // The item name falls back to the contract name; if both are null, the view keeps its
        // layout text.
        if (transaction.getName() != null) {
            tv_order_contract_name.setText(transaction.getName());
        } else if (transaction.getContractName() != null) {
            tv_order_contract_name.setText(transaction.getContractName());
        }
        if (transaction.getPrice() != null) {

            tv_order_price.setText(transaction.getPrice().setScale(2, 1).toPlainString());

        } else {
            // A missing price shows as "0.00" rather than an empty field.
            tv_order_price.setText("0.00");
        }
        // 读取接口返回的jsonObject
        if (transaction.getJson() != null) {
            JSONObject jsonObject = JSONObject.parseObject(transaction.getJson());
            // 开始时间
            if (jsonObject.getString("startTime") != null) {
                tv_order_token_time.setText(Waiter.timestamp2StringForDate(jsonObject.getDate("startTime").getTime(), "yyyy-MM-dd HH:mm"));
            }

            // 卡券标题
            if (jsonObject.getString("name") != null) {
                String str = jsonObject.getString("name");
                tv_order_token_price.setText(str);
            }

            if (jsonObject.getDouble("price") != null) {
                // The JSON price is a double, turned into a BigDecimal through its string form and
                // cut to two places: 3.456 becomes "3.45". It is shown in both the unit price and
                // the minimum price.
                String price = new BigDecimal("" + jsonObject.getDouble("price")).setScale(2, 1).toPlainString();
                tv_unit_price.setText(price + " RMB");
                tv_min_price.setText(price);
            }

        }

        Waiter.getNewFileUrl(mContext, transaction.getContractImgUrl(), img_contract);

        tv_order_NO.setText(transaction.getNo());

        tv_order_location.setText(transaction.getLocation());


        // Souvenir transactions hide the ticket row and show issue time, issuer, contract owner
        // and the grade 3 mark. They hide the notice, apply and minimum-price sections, and show a
        // play icon only for the VIDEO attribute.
        if (transaction.getDenomType() != null && transaction.getDenomType() == DenomType.SOUVENIR.getValue()) {
            tr_ticket.setVisibility(View.GONE);
            tv_order_token_time.setText(Waiter.timestamp2StringForDate(transaction.getIssuesTime(), "yyyy.MM.dd HH:mm"));
            if (StringUtils.isEmpty(transaction.getIssuerName())) {
                // Swaps an empty issuer name for "" so the label below never contains "null".
                transaction.setIssuerName("");
            }

            tv_order_location.setText(getString(R.string.card_issue_minter) + "：" + transaction.getIssuerName());

            tv_order_token_time.setTextColor(getColor(R.color.black));
            tv_order_location.setTextColor(getColor(R.color.black));

            tv_minter_addr.setText(transaction.getContractOwner());
            if (transaction.getGrade() != null) {
                if (transaction.getGrade() == 3) {
                    img_v.setVisibility(View.VISIBLE);
                }
            }
            lin_notice.setVisibility(View.GONE);
            lin_apply.setVisibility(View.GONE);
            lin_min_price.setVisibility(View.GONE);

            if (transaction.getAttribute() != null && transaction.getAttribute() == DenomTypeDto.VIDEO.getAttr()) {
                img_video_play.setVisibility(View.VISIBLE);
            } else {
                img_video_play.setVisibility(View.GONE);
            }
        } else {
            // Other denoms hide the minter address and show the ticket row.
            tv_minter_addr.setVisibility(View.GONE);
            tr_ticket.setVisibility(View.VISIBLE);

        }


        // 创建时间
        tv_order_time.setText(Waiter.timestamp2StringForDate(transaction.getCreateTime().getTime(), "yyyy-MM-dd HH:mm:ss"));
        // 订单数量
        if (transaction.getQuantity() != null) tv_order_num.setText("×" + transaction.getQuantity().toString());

        String statusStr = "";
        // 订单状态
        if (transaction.getStatus() != null) {
            // Only FAILED turns the status text red. Other values, such as closed or unpaid, leave
            // the text empty.
            if (transaction.getStatus().intValue() == OrderStatus.SUCCESS.intValue()) {
                statusStr = getString(R.string.status_success);
            } else if (transaction.getStatus().intValue() == OrderStatus.FAILED.intValue()) {
                statusStr = getString(R.string.order_state_fail);
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.red_cc3333));
            } else if (transaction.getStatus().intValue() == OrderStatus.IN_PROGRESS.intValue()) {
                statusStr = getString(R.string.order_state_ing);
            }


        }
        tv_order_status.setText(statusStr);

        transaction.getOwner();
        if (transaction.getOwner().toLowerCase().equals(SystemConfig.address)) {
            transaction.getToOwner();
        }

        // The applicant section is filled only when the apply record has an address.
        if (transaction.getApply() != null && transaction.getApply().getAddress() != null) {
            setApply(transaction.getApply());
        }
        // Activity denoms replace any JSON title with the fixed standard-ticket label.
        if (transaction.getDenomType() != null && transaction.getDenomType() == DenomType.ACTIVITY.getValue()) {
            tv_order_token_price.setText(getString(R.string.title_ticket_model_standard));
        }
    }

    /**
     * Reads name, mobile, email and remark from the params JSON into the applicant views. Without
     * params, the section is hidden.
     */
    private void setApply(Apply apply) {

        if (apply.getParams() != null) {
            JSONObject jsonObject = JSONObject.parseObject(apply.getParams());
            tv_apply_name.setText(jsonObject.getString("name"));
            tv_apply_mobile.setText(jsonObject.getString("mobile"));
            tv_apply_email.setText(jsonObject.getString("email"));
            tv_apply_remark.setText(jsonObject.getString("remark"));

            lin_apply.setVisibility(View.VISIBLE);
        } else {
            lin_apply.setVisibility(View.GONE);
        }
    }

    // 获取转让详情
    private void getTransferDetail(String serialNo, int type) {
        // Does nothing without a serial number. The int type is mapped back to a TransactionType
        // by parseValue.
        if (StringUtils.isEmpty(serialNo)) return;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {

                try {
                    PageQuery pageQuery = new PageQuery<>();
                    // Asks for pages of 20. Only the returned page is used, and no further pages
                    // are requested.
                    pageQuery.setPageSize(20L);

                    JsonResult<PageQuery<Transaction>> resultBalance = transactionService.findBySerialNo(TransactionType.parseValue(type), serialNo, pageQuery);

                    if (resultBalance != null && resultBalance.getSuccess() != null && resultBalance.getSuccess() && resultBalance.getData() != null) {
                        PageQuery<Transaction> pages = resultBalance.getData();
                        list = new ArrayList<>();
                        OrderDetailsDto orderDetailsDto;
                        // Each transaction becomes a row holding only its token id.
                        // contractAddress ends up as the address of the last transaction in the
                        // page.
                        for (Transaction balanceLst : pages.getList()) {

                            orderDetailsDto = new OrderDetailsDto();
                            orderDetailsDto.setTokenId(balanceLst.getTokenId());
                            contractAddress = balanceLst.getContractAddress();
                            list.add(orderDetailsDto);

                        }

                        // list was replaced on this worker thread; message 1 hands it to the
                        // adapter on the main thread.
                        handler.sendEmptyMessage(1);

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return 0;
            }


            @Override
            protected void onPostExecute(Integer result) {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
