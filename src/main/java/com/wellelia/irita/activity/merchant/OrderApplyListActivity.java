/*
 * Lists the orders or applications of one contract page by page and lets the merchant filter them
 * by verification state. Intent extras supply contractID, contractAddress, the title name, deposit
 * and denomType. An ACTIVITY denomType pages AssetOwnerDto rows from OrderStorage.orderApplyList
 * into OrderApplyAdapter; every other type pages OrderInfoDetail rows from orderInfoList into
 * OrderApplyCardAdapter. getOrders runs each request on AsyncTask's thread pool and posts the page
 * to handler, which appends it, advances pageNo and updates the count on the UI thread.
 * Pull-to-refresh, the radio filter and onResume reset pageNo and both lists before fetching
 * again, while scrolling to the end loads the next page.
 */
package com.wellelia.irita.activity.merchant;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.activity.message.LeaveMsgGroupActivity;
import com.wellelia.irita.adapter.OrderApplyCardAdapter;
import com.wellelia.irita.adapter.merchant.OrderApplyAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.assetManagement.OrderService;
import com.wellelia.irita.service.storage.exchange.OrderStorage;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.denum.SaleStatus;
import com.wellelia.irita.utility.dto.AssetOwnerDto;
import com.wellelia.irita.utility.entity.OrderInfoDetail;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderApplyListActivity extends BaseActivity implements View.OnClickListener {

    OrderApplyListActivity mContext;
    RecyclerView swipeListView;
    SwipeRefreshLayout swipeRefreshLayout;
    OrderApplyAdapter adapter;
    OrderApplyCardAdapter adapterCard;
    private LinearLayout topbar_back;
    TextView tv_topbar_line;
    private TextView topbar_title;
    private LinearLayoutManager linearLayoutManager;

    TextView tv_num;
    OrderService service;
    /**
     * Compared with DenomType values to choose the query, adapter and filter visibility; it is 0
     * when the intent carries no extra.
     */
    int denomType;
    /**
     * -1 means no status filter; otherwise it holds the SaleStatus int sent as the asset status.
     */
    int assetStates;
    Handler handler;
    /**
     * isPost marks a running request and postTarget records which list object it fills; together
     * they block a second request for the same list.
     */
    private boolean isPost = false;
    private Object postTarget;
    /**
     * Incremented for every request and carried in each message's arg1, so the handler can drop
     * replies from requests that a reset has superseded.
     */
    private int postGen;
    /**
     * 1-based page number sent to the server; it starts at 1 and is reset to 1 whenever the lists
     * are rebuilt.
     */
    long pageNo = 1l;
    /**
     * Static, so when an intent has no "deposit" extra the value from an earlier screen remains.
     */
    public static String deposit = "0";
    /**
     * Falls back to 0 when the intent carries no contractID.
     */
    long contractID = 0l;
    String contractAddress;
    List<AssetOwnerDto> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply_list);
        mContext = this;
        topbar_back = (LinearLayout) findViewById(R.id.topbar_back);
        topbar_back.setOnClickListener(this);
        topbar_title = (TextView) findViewById(R.id.topbar_title);
        topbar_title.setVisibility(View.VISIBLE);
        ImageView img_more = (ImageView) findViewById(R.id.img_more);
        img_more.setImageResource(R.drawable.icon_message_all);
        img_more.setVisibility(View.VISIBLE);
        img_more.setOnClickListener(this);
        group_order = (RadioGroup) findViewById(R.id.group_order);
        radio_order_all = (RadioButton) findViewById(R.id.radio_order_all);
        radio_order_unverify = (RadioButton) findViewById(R.id.radio_order_unverify);
        radio_order_verify = (RadioButton) findViewById(R.id.radio_order_verify);
        tv_topbar_line = (TextView)findViewById(R.id.tv_topbar_line);
        tv_topbar_line.setVisibility(View.GONE);
        swipeListView = (RecyclerView) findViewById(R.id.swipeListView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        tv_num = (TextView) findViewById(R.id.tv_num);
        this.linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeListView.setLayoutManager(linearLayoutManager);
        Intent intent = getIntent();
        contractID = intent.getLongExtra("contractID", 0l);
        contractAddress = intent.getStringExtra("contractAddress");
        // The "name" extra is both the title and the condition for opening the message screen in
        // onClick.
        topbar_title.setText(intent.getStringExtra("name"));
        if (intent.getStringExtra("deposit") != null) {
            deposit = intent.getStringExtra("deposit");
        }
        denomType = intent.getIntExtra("denomType", 0);
        // Both adapters start without data. Only the application adapter is attached here; handler
        // message 1 swaps in the card adapter when the first card page arrives.
        adapter = new OrderApplyAdapter(mContext, null);
        adapterCard = new OrderApplyCardAdapter(mContext, null);
        swipeListView.setAdapter(adapter);
        // After 2000 ms, refreshing restarts at page 1 with fresh lists and fetches again. The
        // spinner stops as soon as the request is started, not when the data arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.postDelayed(new Runnable() {
                    public void run() {
                        pageNo = 1l;
                        list = new ArrayList<>();
                        listcard = new ArrayList<>();
                        getOrders();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        // lastVisibleItem is kept current by onScrolled and checked when scrolling stops.
        swipeListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 rows loaded and the last visible position at 9, 9 + 1 equals
                // the item count of 10, so the next page is requested after 1000 ms. The count
                // comes from whichever adapter is currently attached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && ((lastVisibleItem + 1) == recyclerView.getAdapter().getItemCount())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getOrders();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //定位到最后一条index
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Every switch clears all highlights, restarts at page 1 and assigns new list objects. The
        // new objects differ from postTarget, so the fetch is not blocked by a request still
        // running for the old filter.
        group_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                resetRadioColor();
                pageNo = 1l;
                list = new ArrayList<AssetOwnerDto>();
                listcard = new ArrayList<>();
                switch (i) {
                    case R.id.radio_order_all:
                        // "All" removes the status filter by going back to -1.
                        assetStates = -1;
                        radio_order_all.setTextColor(getResources().getColor(
                                R.color.green_a492fe));
                        getOrders();
                        break;
                    case R.id.radio_order_unverify:
                        //未核销
                        assetStates = SaleStatus.OFF_SALE.intValue();
                        radio_order_unverify.setTextColor(getResources().getColor(
                                R.color.green_a492fe));
                        getOrders();
                        break;
                    case R.id.radio_order_verify:
                        //已核销
                        assetStates = SaleStatus.BURN.intValue();
                        radio_order_verify.setTextColor(getResources().getColor(
                                R.color.green_a492fe));
                        getOrders();
                        break;
                    default:
                        break;
                }

            }
        });
        // Created in onCreate, so every case runs on the UI thread and may touch the lists,
        // adapters and views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //初始化数据list
                    case 0:
                        // The reply belongs to an earlier request whose list has since been reset,
                        // so its rows are discarded.
                        if (msg.arg1 != postGen) {
                            break;
                        }
                        List<AssetOwnerDto> pageRows = (List<AssetOwnerDto>) msg.obj;
                        if (pageRows.size() > 0) {
                            // list starts out null and is first created when a non-empty page
                            // arrives here.
                            if (list == null) {
                                list = new ArrayList<AssetOwnerDto>();
                            }
                            list.addAll(pageRows);
                        }
                        // pageNo advances after every delivered page, including an empty one.
                        pageNo++;
                        if (list != null) {
                            // count is the server's total row count, written on the worker thread
                            // before this message was sent, not the number of rows loaded so far.
                            tv_num.setText("" + count);
                        }
                        adapter.list = (ArrayList<AssetOwnerDto>) list;
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        if (msg.arg1 != postGen) {
                            break;
                        }
                        List<OrderInfoDetail> pageCards = (List<OrderInfoDetail>) msg.obj;
                        if (pageCards.size() > 0) {
                            if (listcard == null) {
                                listcard = new ArrayList<>();
                            }
                            listcard.addAll(pageCards);
                        }
                        pageNo++;
                        if (listcard != null) {
                            // Unlike the application list, the card list shows how many rows have
                            // been loaded, not the server total.
                            tv_num.setText("" + listcard.size());
                        }
                        // The card adapter replaces the application adapter only once; later pages
                        // just refresh it.
                        if (swipeListView.getAdapter() != adapterCard) {
                            swipeListView.setAdapter(adapterCard);
                        }
                        adapterCard.list = listcard;
                        adapterCard.notifyDataSetChanged();
                        break;
                    case 2:
                        // Only the latest request may clear isPost, so a late reply from an older
                        // request cannot unlock a newer one that is still running.
                        if (msg.arg1 == postGen) {
                            isPost = false;
                        }
                        break;
                }
            }
        };
        // Souvenir contracts get no verification filter, so the radio group is hidden.
        if (denomType == DenomType.SOUVENIR.getValue()) {
            group_order.setVisibility(View.GONE);
        }
        service = NodeClient.getOrderService();
        // The first load is unfiltered and uses pages of 10 rows, beginning at page 1.
        assetStates = -1;
        pageQuery = new PageQuery<AssetOwnerDto>();
        pageQuery.setPageNumber(1l);
        pageQuery.setPageSize(10l);
        getOrders();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                MainActivity.tabnum = 3;
                finish();
                break;
            case R.id.img_more:
                // 消息
                Intent intent = getIntent();
                // Without a "name" extra the message button does nothing; otherwise
                // LeaveMsgGroupActivity opens with this contract's address and name.
                if (StringUtils.isEmpty(intent.getStringExtra("name"))) {
                    return;
                } else {
                    Intent intentd = new Intent(mContext, LeaveMsgGroupActivity.class);
                    intentd.putExtra("contractAddress", contractAddress);
                    intentd.putExtra("name", intent.getStringExtra("name"));
                    startActivity(intentd);
                }
                break;
            default:
                break;
        }

    }

    RadioGroup group_order;
    RadioButton radio_order_all;// 全部
    RadioButton radio_order_unverify; // 未核销
    RadioButton radio_order_verify; //已核销
    /**
     * A single query object is shared by all requests; each worker sets its page number and
     * parameters before sending it.
     */
    PageQuery pageQuery;
    List<OrderInfoDetail> listcard;
    /**
     * Written by the worker threads and read by the handler when the application count is shown.
     */
    long count = 0l;
    private int lastVisibleItem;

    /**
     * 重置radio颜色
     */
    private void resetRadioColor() {
        // Each button is reset to gray so that only the newly chosen one is shown in the highlight
        // color afterwards.
        radio_order_all.setTextColor(getResources().getColor(
                R.color.gray_333333));
        radio_order_unverify.setTextColor(getResources().getColor(
                R.color.gray_333333));
        radio_order_verify.setTextColor(getResources().getColor(
                R.color.gray_333333));
    }

    /**
     * Only one request per list runs at a time: isPost is set here and cleared once the storage
     * call returns or fails. Results of a request whose list was reset meanwhile are discarded.
     * pageNo is read on the worker thread and advanced only after a successful response.
     * List updates are applied on the UI thread through handler.
     */
    private void getOrders() {
        // The guard compares list objects by identity. Once a reset assigns a new ArrayList, a
        // fresh request may start even while the old one is still running.
        Object target = denomType == DenomType.ACTIVITY.getValue() ? list : listcard;
        if (isPost && target == postTarget) {
            return;
        }
        isPost = true;
        postTarget = target;
        // The generation is captured as a final local so that the worker's messages can be matched
        // against postGen later.
        final int gen = ++postGen;
        if (denomType == DenomType.ACTIVITY.getValue()) {
            //活动
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... voids) {
                    try {
                        // The query's parameters are set to a new AssetOwnerDto that holds only
                        // the contract id; the status is added as a separate "assetStatus"
                        // parameter.
                        pageQuery.setPageNumber(pageNo);
                        AssetOwnerDto assetOwnerDto = new AssetOwnerDto();
                        assetOwnerDto.setContractId(contractID);
                        pageQuery.setParas(assetOwnerDto);
                        // -1 means "all", so no status parameter is added.
                        if (assetStates > -1) {
                            pageQuery.addPara("assetStatus", assetStates);
                        }

                        JsonResult<PageQuery<AssetOwnerDto>> result = OrderStorage.orderApplyList(pageQuery);
                        if (result != null && result.getSuccess()) {
                            PageQuery<AssetOwnerDto> resultList = result.getData();
                            count = resultList.getTotalRow();
                            if (resultList.getList().size() > 0) {
                                if (denomType != DenomType.ACTIVITY.getValue()) {
                                    for (AssetOwnerDto asset : resultList.getList()) {
                                        asset.setDenomType(denomType);
                                    }
                                }
                            }
                            // Message 0 carries the page rows in obj and this request's generation
                            // in arg1.
                            handler.obtainMessage(0, gen, 0, resultList.getList()).sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Sent after success, after an unsuccessful result and after an exception,
                        // so a request never leaves isPost set for its generation.
                        handler.obtainMessage(2, gen, 0).sendToTarget();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(JSONObject returnJson) {

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            //其他
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... voids) {
                    try {
                        pageQuery.setPageNumber(pageNo);
                        OrderInfoDetail orderInfoDetail = new OrderInfoDetail();
                        // Card queries are restricted to the current account's address and this
                        // contract. The status filter is set on the query object instead of the
                        // page parameters.
                        orderInfoDetail.setOwner(SystemConfig.address);
                        orderInfoDetail.setContractId(contractID);
                        if (assetStates > -1) {
                            orderInfoDetail.setAssetStatus(assetStates);
                        }
                        JsonResult<PageQuery<OrderInfoDetail>> result = OrderStorage.orderInfoList(pageQuery, orderInfoDetail);
                        if (result != null && result.getSuccess()) {
                            PageQuery<OrderInfoDetail> resultList = result.getData();
                            count = resultList.getTotalRow();
                            if (resultList.getList().size() > 0) {
                                if (denomType != DenomType.ACTIVITY.getValue()) {
                                    // Each row is tagged with this screen's denomType before it
                                    // reaches the card adapter.
                                    for (OrderInfoDetail asset : resultList.getList()) {
                                        asset.setDenomType(denomType);
                                    }
                                }
                            }
                            // Message 1 carries the card rows; the total row count goes to count,
                            // but the card view shows the loaded size instead.
                            handler.obtainMessage(1, gen, 0, resultList.getList()).sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        handler.obtainMessage(2, gen, 0).sendToTarget();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(JSONObject returnJson) {

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume list is still null, so the onCreate fetch is not repeated. After
        // that, the reload only happens when list has rows, which the ACTIVITY path alone fills.
        if (list != null && list.size() > 0) {
            list = new ArrayList<>();
            listcard = new ArrayList<>();
            pageNo = 1l;
            getOrders();
        }
    }

}
