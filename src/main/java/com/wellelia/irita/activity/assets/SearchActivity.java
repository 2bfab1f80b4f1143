/*
 * Runs a paged, filtered search of the contract market and shows the hits in a grid. Filters live
 * in searchDto and come from the keyword box, the template tabs, the end-date dialog, the
 * ChooseActivity result and the launching intent; each change sets pageNo to 1 and list to a new
 * empty ArrayList, then calls getHomeMerchant. That method fetches one page on a pool thread,
 * appends it to a copy of list and sends message 0, so mHandler binds the list to the adapter.
 * Reaching the bottom loads the next page until pageNo is -1. getHomeModule loads the tabs, which
 * message 4 completes and binds.
 */
package com.wellelia.irita.activity.assets;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.adapter.HomeSearchAdapter;
import com.wellelia.irita.adapter.HomeSearchTemplateAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.DialogFactory;
import com.wellelia.irita.entity.ChooseTemplate;
import com.wellelia.irita.service.assetManagement.ContractService;
import com.wellelia.irita.service.assetManagement.ContractTemplateService;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.VerticalSwipeRefreshLayout;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.IndexCommondType;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.ContractSearchDto;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.entity.Asset;
import com.wellelia.irita.utility.entity.Nav;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.view.HorizontalListView;
import com.wellelia.irita.view.SwipeGridView;
import com.wellelia.irita.view.SwipeScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout topbar_back, lin_time, lin_city;
    TextView tv_time, tv_city;
    /**
     * Public and static so other code can post to the current search page; onCreate and onResume
     * point it at this instance's mHandler.
     */
    public static Handler handler;
    SearchActivity mContext;
    SwipeGridView swipeListView;
    VerticalSwipeRefreshLayout swipe_refresh;
    LinearLayout lin_home_top;
    EditText edt_words;
    RadioGroup checkBox_activitymore;
    ImageView home_done;
    HomeSearchAdapter adapter;
    HomeSearchTemplateAdapter chooseAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Results loaded so far; each appended page goes into a fresh copy, so the list already bound
     * to the adapter is left as it is until message 0 swaps it.
     */
    ArrayList<ContractMarketDto> list;
    RelativeLayout empty_layout;
    private Activity mainActivity;
    private Dialog applyStartDialog;
    private Handler mHandler;
    /**
     * The 1-based page to fetch next; -1 means a page came back empty, which stops scroll loading
     * until a reset sets it back to 1.
     */
    private int pageNo = 1;
    private ContractService contractService;
    /**
     * Guards against overlapping requests for the same list. A load asked for while one is running
     * for that list is dropped, not queued.
     */
    private boolean isPost = false;
    /**
     * The list reference the running request was started for; together with isPost it lets a reset
     * start a new request while an older one is still running.
     */
    private ArrayList<ContractMarketDto> postList;
    ReqDto reqDto;
    SwipeScrollView scroll;
    PageFrame pageQuery;
    Asset asset;
    //经纬度
    double latitude = 0, longitude = 0;
    ContractSearchDto searchDto;
    Map<String, String> navMap;
    List<Nav> listTemplateType;
    HorizontalListView list_temptype;
    /**
     * Position of the highlighted tab; it is static and reset to 0 in onCreate.
     */
    public static int selectIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mContext = this;
        selectIndex = 0;
        contractService = NodeClient.getContractService();
        this.mainActivity = mContext;

        searchDto = new ContractSearchDto();
        swipeListView = (SwipeGridView) findViewById(R.id.swipelistview);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        checkBox_activitymore = (RadioGroup) findViewById(R.id.checkBox_activitymore);
        swipe_refresh = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        lin_home_top = (LinearLayout) findViewById(R.id.lin_home_top);
        edt_words = (EditText) findViewById(R.id.edt_words);
        home_done = (ImageView) findViewById(R.id.home_done);
        home_done.setOnClickListener(this);
        tv_city = (TextView) findViewById(R.id.tv_city);
        lin_city = (LinearLayout) findViewById(R.id.lin_city);
        empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);
        tv_time = (TextView) findViewById(R.id.tv_time);
        lin_time = (LinearLayout) findViewById(R.id.lin_time);
        topbar_back = (LinearLayout) findViewById(R.id.topbar_back);
        topbar_back.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        lin_city.setOnClickListener(this);
        list_temptype = (HorizontalListView) findViewById(R.id.list_temptype);
        chooseAdapter = new HomeSearchTemplateAdapter(mainActivity, null);

        scroll = (SwipeScrollView) findViewById(R.id.scroll);
        swipe_refresh.setScrollUpChild(scroll);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload starts 2000 ms after the pull and restarts from page 1 with an empty
                // list.
                swipe_refresh.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pageNo = 1;
                        list = new ArrayList<>();
                        getHomeMerchant();
                        swipe_refresh.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        scroll.setOnScrollToBottomLintener(new SwipeScrollView.OnScrollToBottomListener() {

            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // The pageNo > 0 check stops loading once the last page has come back empty; a
                // request already running for the same list makes the call return at once.
                if (isBottom && pageNo > 0) {
                    getHomeMerchant();
                }
            }
        });
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the token detail page for the tapped contract, passing only its address.
                ContractMarketDto dto = (ContractMarketDto) parent.getItemAtPosition(position);
                Intent mIntent = new Intent(mainActivity, TokenDetailActivity.class);
                mIntent.putExtra("contractAddress", dto.getContractAddress());
                mainActivity.startActivity(mIntent);
            }
        });
        list_temptype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tab with a null query name is the all tab added in message 4 and clears the
                // template filter; for any other tab the query value is parsed as a long template
                // id, and a null value leaves the previous id in place.
                Nav nav = (Nav) parent.getItemAtPosition(position);
                selectIndex = position;
                chooseAdapter.notifyDataSetChanged();
                if (nav.getQueryName() != null) {
                    pageNo = 1;
                    list = new ArrayList<>();
                    if (nav.getQueryValue() != null) {
                        searchDto.setTemplateId(Long.parseLong(nav.getQueryValue()));
                    }
                    getHomeMerchant();
                } else {
                    pageNo = 1;
                    list = new ArrayList<>();
                    searchDto.setTemplateId(null);
                    getHomeMerchant();
                }
            }
        });
        checkBox_activitymore.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every checked change replaces the shared reqDto with a fresh one that later
                // loads use, then restarts from page 1.
                reqDto = new ReqDto();
                switch (checkedId) {
                    case R.id.radio_location:
                    	//开启获取经纬度时
                        if (SystemConfig.latitude > 0) {
                            double longitude = SystemConfig.longitude;
                        }
                        break;
                    default:
                        break;
                }
                pageNo = 1;
                list = new ArrayList<>();
                getHomeMerchant();
            }
        });
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        swipe_refresh.setRefreshing(false);
                        // The adapter takes the list reference that the worker last built.
                        // The empty view shows only when that list has no items.
                        adapter.list = list;
                        adapter.notifyDataSetChanged();
                        if (adapter.list.size() > 0) {
                            empty_layout.setVisibility(View.GONE);
                        } else {
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Message 1 is the reset-and-reload step sent by the date dialog and by
                    // onActivityResult.
                    case 1:
                        pageNo = 1;
                        list = new ArrayList<>();
                        getHomeMerchant();
                        break;
                    // Runs on the main thread after getHomeModule has stored the tabs; the all tab
                    // is inserted at index 0 before the filtering and the index search, so found
                    // indexes count it. For example, a templateId that matches the second tab left
                    // after filtering gives selectIndex 2.
                    case 4:
                        if (listTemplateType != null) {
                            Nav nv = new Nav();
                            nv.setQueryName(null);
                            nv.setId((long) -1);
                            nv.setName(getString(R.string.title_market_all));
                            listTemplateType.add(0, nv);
                            // Tabs with queryValue "20" are removed before selectIndex is found.
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException.
                            for (Iterator<Nav> iterator = listTemplateType.iterator(); iterator.hasNext(); ) {
                                Nav nav = iterator.next();
                                if (nav.getQueryValue() != null && nav.getQueryValue().equals("20")) {
                                    iterator.remove();/**可以安全删除*/
                                }
                            }
                            if (navMap != null && navMap.get("templateId") != null) {
                                // The all tab has a null query value and never matches; if several
                                // tabs match, the last one wins.
                                for (int i = 0; i < listTemplateType.size(); i++) {
                                    if (navMap.get("templateId").equals(listTemplateType.get(i).getQueryValue())) {
                                        selectIndex = i;
                                    }
                                }
                            }
                            chooseAdapter.list = listTemplateType;
                            list_temptype.setAdapter(chooseAdapter);
                            chooseAdapter.notifyDataSetChanged();
                        }
                        break;

                }
            }
        };
        handler = mHandler;
        this.applyStartDialog = DialogFactory
                .factory(mainActivity, 4, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so the pre-increment turns them into
                        // calendar months, and 23:59 makes the filter cover the whole chosen day.
                        // The string is parsed back with yyyy-MM-dd HH:mm, so a parse failure
                        // leaves the filter, the label and the list unchanged.
                        String endTime = Waiter.buildDate(year, ++monthOfYear, dayOfMonth, 23, 59);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            searchDto.setSearchEnd(sdf.parse(endTime).getTime());
                            // The label keeps only the date part.
                            tv_time.setText(endTime.replace(" 23:59", ""));
                            mHandler.sendEmptyMessage(1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
        edt_words.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for any editor action without checking actionId, and returns true so the
                // event is consumed.
                String key_word = edt_words.getText().toString();
                searchDto.setSearchKey(key_word);
                pageNo = 1;
                list = new ArrayList<>();
                getHomeMerchant();
                Waiter.hideSoftKeyboard(mContext);
                return true;
            }
        });
        // reqDto and pageQuery must exist before the first getHomeMerchant below, because the
        // worker reads reqDto and takes the page size of 20 from pageQuery.
        reqDto = new ReqDto();
        pageQuery = new PageFrame();
        pageQuery.setPageNumber(1);
        pageQuery.setPageSize(20);
        Intent intent = getIntent();
        // A ContractSearchDto passed as "obj" replaces the empty one; a "nav" map is applied after
        // it, so its templateId overrides the one in that DTO.
        if (intent.getExtras() != null && intent.getExtras().getSerializable("obj") != null) {
            searchDto = (ContractSearchDto) intent.getExtras().getSerializable("obj");
        }
        if (intent.getExtras() != null && intent.getExtras().getSerializable("nav") != null) {
            navMap = (Map<String, String>) intent.getExtras().getSerializable("nav");
            if (navMap.get("templateId") != null) {
                searchDto.setTemplateId(Long.parseLong(navMap.get("templateId")));
            }
        }
        // The adapter starts with no list; message 0 and onPostExecute both dereference adapter,
        // so it must be set before the first load.
        adapter = new HomeSearchAdapter(mainActivity, null);
        swipeListView.setAdapter(adapter);
        asset = new Asset();

        getHomeMerchant();
        getHomeModule();
    }

    private void getHomeMerchant() {
        // A reset gives list a new reference, so this guard lets the new request through even
        // while the old one is still running.
        if (isPost && postList == list) {
            return;
        }
        isPost = true;
        postList = list;
        // The list and the page number are captured now, so later resets change the fields but not
        // this request.
        final ArrayList<ContractMarketDto> target = list;
        final int requestPageNo = pageNo;
        String key_word = edt_words.getText().toString();
        // The keyword is read from the box on every load, so paging keeps the text currently
        // typed.
        searchDto.setSearchKey(key_word);
        swipe_refresh.setRefreshing(true);
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            ArrayList<ContractMarketDto> listtemp;

            @Override
            protected Integer doInBackground(Void... arg0) {
                try {
                    // A page frame of its own, as an older request may still be running.
                    PageFrame frame = new PageFrame(requestPageNo, pageQuery.getPageSize());
                    // A page number of -1 means paging has ended; the task returns -1, which
                    // onPostExecute handles like a failure.
                    if (frame.getPageNumber() == -1) {
                        return -1;
                    }
                    JsonResult result = null;
                    // searchDto is used when it is present; navMap is only the fallback.
                    if (searchDto != null) {
                        result = contractService.mall(searchDto, reqDto, frame);
                    } else if (navMap != null) {
                        result = contractService.mall(navMap, reqDto, frame);
                    }
                    if (result.getSuccess() != null && result.getSuccess()) {
                        PageQuery<ContractMarketDto> cppage = (PageQuery<ContractMarketDto>) result.getData();
                        // Only this page's items are kept here; the worker does not touch list,
                        // which only the main thread changes.
                        listtemp = (ArrayList<ContractMarketDto>) cppage.getList();
                        return 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // A reply for a list that was reset since is dropped; the newer request fills it.
                if (target != list) return;
                // Cleared after any completed call, so a later load is not blocked.
                isPost = false;
                // Any result other than 1 only stops the spinner, and shows the empty view when
                // the adapter holds nothing yet.
                if (result == 1) {
                    // For example, a page 1 with 20 items makes pageNo 2 and list 20 long; an
                    // empty page 2 leaves list as it is and sets pageNo to -1.
                    pageNo++;
                    // A fresh copy is filled so the list already bound to the adapter is not
                    // changed before message 0 swaps it in.
                    list = list == null ? new ArrayList<ContractMarketDto>() : new ArrayList<ContractMarketDto>(list);
                    if (listtemp != null && listtemp.size() != 0) {
                        list.addAll(listtemp);
                    } else {
                        pageNo = -1;
                    }
                    mHandler.sendEmptyMessage(0);
                }
                swipe_refresh.setRefreshing(false);
                // Checked here as well, because a failed load sends no message 0 to update the
                // empty view.
                if (adapter.list == null || adapter.list.isEmpty()) {
                    empty_layout.setVisibility(View.VISIBLE);
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the template tabs in the app's language and is called only from onCreate; the result
     * reaches the main thread through message 4 rather than through onPostExecute.
     */
    private void getHomeModule(){
        ContractTemplateService contractTemplateService = NodeClient.getContractTemplateService();
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... arg0) {
                try {
                    ReqDto reqDto = new ReqDto();
                    reqDto.setLang(Waiter.getlanguageType(SystemConfig.appLanguage));
                    Nav nav = new Nav();
                    nav.setCommondType(IndexCommondType.MOUDLE.getValue());
                    JsonResult<List<Nav>> result = contractTemplateService.enabledTabs(reqDto, nav);
                    if (result.getSuccess() != null && result.getSuccess()) {
                        // Stored on the worker thread and read only after message 4 arrives on the
                        // main thread.
                        listTemplateType = result.getData();
                        mHandler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the static handler back whenever this page returns to the foreground, in case
        // another page replaced it meanwhile.
        handler = mHandler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped, and the static field is cleared only if it still holds
        // this instance's handler.
        mHandler.removeCallbacksAndMessages(null);
        if (handler == mHandler) {
            handler = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_done:
                String key_word = edt_words.getText().toString();
                searchDto.setSearchKey(key_word);
                pageNo = 1;
                list = new ArrayList<>();
                getHomeMerchant();
                break;
            case R.id.lin_city:
                // Opened with request code 4 and source 2; the chosen city comes back through
                // onActivityResult.
                Intent mIntent = new Intent(mainActivity, ChooseActivity.class);
                mIntent.putExtra("source", 2);
                startActivityForResult(mIntent, 4);
                break;
            case R.id.topbar_back:
                this.finish();
                break;
            case R.id.tv_time:
                if (this.applyStartDialog != null) {
                    this.applyStartDialog.show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode, not requestCode: 3 sets the template filter, and 4
        // sets the position filter and the city label. An id of 0 clears the filter, and a result
        // without a named ChooseTemplate changes nothing.
        switch (resultCode) {
            case 3:
                if (data != null) {
                    ChooseTemplate mobj = (ChooseTemplate) data.getExtras().getSerializable("obj");
                    if (mobj != null && mobj.getName() != null) {
                        if (mobj.getId() != 0) {
                            searchDto.setTemplateId(mobj.getId());
                        }else{
                            searchDto.setTemplateId(null);
                        }
                        mHandler.sendEmptyMessage(1);
                    }

                }
                break;
            case 4:
                if (data != null) {
                    ChooseTemplate mobj = (ChooseTemplate) data.getExtras().getSerializable("obj");
                    if (mobj != null && mobj.getName() != null) {
                        if (mobj.getId() != 0) {
                            searchDto.setPositionId(mobj.getId());
                        }else{
                            searchDto.setPositionId(null);
                        }
                        tv_city.setText(mobj.getName());
                        mHandler.sendEmptyMessage(1);
                    }

                }
                break;

        }
    }
}
