/*
 * Shows the user's transactions of one type (bought, sold or transferred) in a paged RecyclerView,
 * starting with the bought type and with the list last saved under transactionList. getOrders
 * fetches one page of ten for the current type and page number in the background, appends it to a
 * fresh copy of list and posts message 0. Message 0 swaps the adapter's list, toggles the empty
 * view and saves the list again. Tab changes, pull to refresh, resuming with a non-empty list and
 * a successful cancel all reset list and pageNo before calling getOrders, while scrolling to the
 * last item loads the next page. The static handler also takes messages 1 and 2, which carry a
 * Transaction to cancel or to pay.
 */
package com.wellelia.irita.activity.assets;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.adapter.OrderAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.assetManagement.TransactionService;
import com.wellelia.irita.service.storage.exchange.OrderStorage;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.SPUtil;
import com.wellelia.irita.utility.denum.TransactionType;
import com.wellelia.irita.utility.entity.OrderInfo;
import com.wellelia.irita.utility.entity.Transaction;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

// 我的订单列表，按交易类型显示，默认显示已购
public class OrderListActivity extends BaseActivity implements View.OnClickListener {

    private TextView topbar_title;
    private LinearLayout topbar_back;
    TransactionService service;
    /**
     * Allows only one page request at a time. getOrders returns at once while it is set, and the
     * background task clears it as soon as the server call returns or throws.
     */
    private boolean isPost = false;
    OrderListActivity mContext;
    TransactionType transactionType;
    PageQuery pageQuery;
    OrderAdapter adapter;
    RecyclerView swipeListView;
    LinearLayout lin_null;
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private int lastVisibleItem;
    /**
     * Next page to request, counted from 1. It advances only after a page for the current type and
     * page number is accepted.
     */
    long pageNo = 1;

    RadioGroup group_order;
    RadioButton radio_order_all;// 已购
    RadioButton radio_order_transfered;// 转卖
    RadioButton radio_order_saled;// 已售

    /**
     * Replaced rather than changed in place whenever a load starts over or a page is appended, so
     * the adapter's list is not modified by the background thread.
     */
    List<Transaction> list;
    public static Handler handler;

    /**
     * Handler message codes; the view refresh uses the literal 0.
     */
    private final int CANCEL_ORDER = 1;
    private final int CANCEL_ORDER_SUCCESS = 6;
    private final int PAY_ORDER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_orderlist);
        mContext = this;
        topbar_back = (LinearLayout) findViewById(R.id.topbar_back);
        topbar_back.setOnClickListener(this);

        topbar_title = (TextView) findViewById(R.id.topbar_title);
        topbar_title.setText(getString(R.string.title_myorders));
        topbar_title.setVisibility(View.VISIBLE);

        service = NodeClient.getTransactionService();
        transactionType = TransactionType.BOUGHT;
        pageQuery = new PageQuery();
        pageQuery.setPageNumber(1L);
        // Ten transactions per page; pageNumber is overwritten from pageNo on every request.
        pageQuery.setPageSize(10L);
        group_order = (RadioGroup) findViewById(R.id.group_order);
        radio_order_all = (RadioButton) findViewById(R.id.radio_order_all);
        radio_order_transfered = (RadioButton) findViewById(R.id.radio_order_transfered);
        radio_order_saled = (RadioButton) findViewById(R.id.radio_order_saled);
        lin_null = (LinearLayout) findViewById(R.id.lin_null);
        swipeListView = (RecyclerView) findViewById(R.id.swipe_listview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refreshlayout);
        linearLayoutManager = new LinearLayoutManager(
                mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        swipeListView.setLayoutManager(linearLayoutManager);

        adapter = new OrderAdapter(
                mContext, null);
        swipeListView.setAdapter(adapter);
        list = new ArrayList<>();
        // The cached list from the last load is shown at once in place of the empty list just
        // created. It is null when nothing was saved, and the adapter then receives null.
        list=(List)SPUtil.getSerializableObject("transactionList");
        adapter.list=(ArrayList)list;
        adapter.notifyDataSetChanged();
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The reset and reload run 2000 ms after the gesture. The spinner is
                        // hidden right after getOrders starts, not when the page arrives.
                        swipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageNo = 1;
                                list = new ArrayList<>();
                                getOrders();
                                swipeRefreshLayout.setRefreshing(false); // 收起下拉进度
                            }
                        }, 2000);
                    }
                });

        swipeListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with the last adapter item visible; for
                // example, with 10 items, a lastVisibleItem of 9 triggers it. The 1000 ms delay
                // and the isPost guard limit repeated requests.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getOrders();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
            }
        });

        group_order
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each tab switch starts over from page 1 with an empty list for the new
                        // type. If a load for the old type is still running, the stale check in
                        // getOrders catches it.
                        resetRadioColor();
                        pageNo = 1;
                        list = new ArrayList<>();
                        switch (checkedId) {
                            case R.id.radio_order_all:// 已购
                                transactionType = TransactionType.BOUGHT;
                                radio_order_all.setTextColor(getResources()
                                        .getColor(R.color.green_a492fe));
                                getOrders();
                                break;
                            case R.id.radio_order_saled:// 已售
                                transactionType = TransactionType.SOLD;
                                radio_order_saled.setTextColor(getResources()
                                        .getColor(R.color.green_a492fe));
                                getOrders();
                                break;
                            case R.id.radio_order_transfered:// 转卖
                                transactionType = TransactionType.TRANSFERRED;
                                radio_order_transfered.setTextColor(getResources()
                                        .getColor(R.color.green_a492fe));
                                getOrders();
                                break;
                        }
                    }
                });

        // Created in onCreate, so it runs on the main thread; background tasks post to it instead
        // of touching views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // The empty-state view is shown for both a null and an empty list.
                        if (list == null || list.size() == 0) {
                            lin_null.setVisibility(View.VISIBLE);
                        } else {
                            lin_null.setVisibility(View.GONE);
                        }
                        adapter.list = (ArrayList) list;
                        adapter.notifyDataSetChanged();
                        // The shown list is saved so the next launch can display it before the
                        // first load finishes.
                        SPUtil.putSerializableObject("transactionList",list);
                        break;
                    case CANCEL_ORDER:
                        if (msg.obj == null) {
                            return;
                        }
                        Transaction it = (Transaction) msg.obj;
                        // A transaction without a number is ignored.
                        if (it.getNo() == null)
                            return;
                        cancelOrder(it.getNo());
                        break;
                    case PAY_ORDER:
                        if (msg.obj == null) {
                            return;
                        }
                        Transaction ts = (Transaction) msg.obj;
                        if (ts.getNo() == null)
                            return;
                        Intent i = new Intent(mContext,
                                PayActivity.class);
                        i.putExtra("orderNo", ts.getNo());
                        // The price is passed as a double along with the order number and level.
                        i.putExtra("price", ts.getPrice().doubleValue());
                        i.putExtra("level", ts.getLevel());
                        startActivity(i);
                        break;
                    // After a successful close, the list reloads from page 1 so the changed order
                    // appears.
                    case CANCEL_ORDER_SUCCESS:
                        list = new ArrayList<>();
                        pageNo = 1;
                        getOrders();
                        break;
                }
            }
        };
        getOrders();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_back:
                // Back starts MainActivity if no instance exists; otherwise it sets that
                // activity's tab index to 3. Either way this screen then finishes.
                if (MainActivity.instance == null) {
                    Intent it = new Intent(mContext, MainActivity.class);
                    startActivity(it);
                } else {
                    MainActivity.tabnum = 3;
                }
                this.finish();
                break;
        }
    }

    /**
     * Sets all three tabs to the unselected gray; the checked-change listener then colours the
     * selected one.
     */
    private void resetRadioColor() {
        radio_order_all.setTextColor(getResources().getColor(
                R.color.gray_333333));
        radio_order_saled.setTextColor(getResources().getColor(
                R.color.gray_333333));
        radio_order_transfered.setTextColor(getResources().getColor(
                R.color.gray_333333));
    }

    /**
     * Reads the type and page once in the background so the result can be checked against the
     * fields afterwards. Example: BOUGHT page 1 is loading when the user switches to SOLD. That
     * switch's getOrders returns because isPost is set, the BOUGHT result is marked stale and
     * dropped, and onPostExecute calls getOrders again for SOLD page 1.
     */
    private void getOrders() {
        if (isPost) {
            return;
        }
        isPost = true;
        new AsyncTask<Void, Void, JSONObject>() {
            boolean stale;

            @Override
            protected JSONObject doInBackground(Void... voids) {
                try {
                    TransactionType type = transactionType;
                    long page = pageNo;
                    pageQuery.setPageNumber(page);
                    JsonResult<PageQuery<Transaction>> jsonResult = service.transactions(type, SystemConfig.address, pageQuery);
                    // Cleared before the stale check so the retry in onPostExecute is not blocked
                    // by this same request.
                    isPost = false;
                    // A tab change, refresh or cancel may have asked for another page meanwhile.
                    stale = type != transactionType || page != pageNo;
                    if (!stale && jsonResult != null && jsonResult.getSuccess()) {
                        PageQuery<Transaction> entity = jsonResult.getData();
                        // An empty page leaves list unchanged, but message 0 is still posted and
                        // pageNo still advances.
                        if (entity.getList().size() > 0) {
                            // A new list, so the adapter's list is not changed off the main
                            // thread.
                            List<Transaction> next = list == null ? new ArrayList<>() : new ArrayList<>(list);
                            next.addAll(entity.getList());
                            list = next;
                        }
                        handler.sendEmptyMessage(0);
                        // Advancing after the post means the next scroll-triggered load asks for
                        // the following page.
                        pageNo++;
                    }
                } catch (Exception e) {
                    // On an exception, pageNo is unchanged, no message is posted and stale stays
                    // false, so there is no automatic retry; the next trigger asks for the same
                    // page.
                    isPost = false;
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(JSONObject returnJson) {
                // The page is not the one now asked for: load that one instead.
                if (stale) {
                    getOrders();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Closes the order by number through OrderStorage and posts CANCEL_ORDER_SUCCESS only when the
     * success flag is true. A failure or an exception shows nothing to the user.
     */
    private void cancelOrder(final String orderNo) {
        if (StringUtils.isEmpty(orderNo)) {
            return;
        }
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    JsonResult<OrderInfo> result = OrderStorage.orderClose(orderNo);
                    if (result != null) {
                        if (result.getSuccess() != null
                                && result.getSuccess()) {
                            handler.sendEmptyMessage(CANCEL_ORDER_SUCCESS);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer s) {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Reloads from page 1 only when something is already shown; a first launch with nothing cached
     * relies on the load started in onCreate. Right after onCreate with a non-empty cached list,
     * this empties list while that first load typically still holds isPost, so this getOrders call
     * returns at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (list != null && list.size() > 0) {
            list = new ArrayList<>();
            pageNo = 1;
            getOrders();
        }
    }
}
