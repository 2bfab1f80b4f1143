/*
 * Shows a paged grid of contract market cards that can be searched by keyword, and opens the
 * detail screen for a tapped card. onCreate wires the views, an optional "obj" search extra, and
 * four triggers for getHomeMerchant: the first load, pull-to-refresh, reaching the bottom of the
 * scroll view, and the search button or keyboard action. getHomeMerchant fetches one page on a
 * pool thread through ContractStorage.homeCard and appends it to the shared list. It then sends
 * message 0 to the static handler, which hands that list to the adapter. Paging state is kept in
 * pageNo and list: starting a new search or refresh sets pageNo to 1 and replaces list, which
 * makes the results of any older request still running be thrown away.
 */
package com.wellelia.irita.activity.assets;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.home.HomeDetailListActivity;
import com.wellelia.irita.adapter.HomeAdapter;
import com.wellelia.irita.adapter.HomeSearchTemplateAdapter;
import com.wellelia.irita.service.storage.assetManagement.ContractStorage;
import com.wellelia.irita.tool.VerticalSwipeRefreshLayout;
import com.wellelia.irita.tool.Waiter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchCardActivity extends BaseActivity implements View.OnClickListener {

    Asset asset;

    SwipeGridView swipeListView;
    HomeAdapter adapter;
    ArrayList<ContractMarketDto> list;

    /**
     * Static, so it is shared by every instance; message 4 sets it to the index of the template
     * entry whose query value equals navMap's "templateId", and the last match wins.
     */
    public static int selectIndex;
    double latitude = 0d;
    double longitude = 0d;
    EditText edt_words;// 搜索编号

    SearchCardActivity mContext;
    /**
     * Static handler shared with the background callback; onDestroy nulls it, so onPostExecute
     * then skips the message and the adapter is not touched.
     */
    public static Handler handler;

    ContractSearchDto searchDto;
    ReqDto reqDto;
    PageFrame pageQuery;
    /**
     * Next page number to request, starting at 1; -1 means a page came back empty and no more
     * pages are fetched until a new search resets it to 1.
     */
    private int pageNo = 1;
    private LinearLayoutManager linearLayoutManager;
    List<Nav> listTemplateType;

    HorizontalListView list_temptype;
    ImageView home_done;
    LinearLayout topbar_back;
    Map<String, String> navMap;
    LinearLayout lin_search_city;
    SwipeScrollView scroll;
    LinearLayout lin_home_top;
    /**
     * True while a request is running, so scroll events cannot start a second one for the same list.
     */
    private boolean isPost = false;
    /**
     * The list object the running request was started for; getHomeMerchant compares it with list
     * so a replaced list can start its own request while an older one is still in flight.
     */
    private ArrayList<ContractMarketDto> postList;
    private Activity mainActivity;
    HomeSearchTemplateAdapter chooseAdapter;
    VerticalSwipeRefreshLayout swipe_refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchcard);
        mContext = this;
        mainActivity = this;
        searchDto = new ContractSearchDto();
        swipeListView = (SwipeGridView) findViewById(R.id.grdCards);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        swipe_refresh = (VerticalSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        lin_home_top = (LinearLayout) findViewById(R.id.lin_home_top);
        lin_search_city = (LinearLayout) findViewById(R.id.lin_search_city);
        edt_words = (EditText) findViewById(R.id.edt_words);

        home_done = (ImageView) findViewById(R.id.home_done);

        home_done.setOnClickListener(this);

        edt_words.setHint(getString(R.string.input_venue_card));
        topbar_back = (LinearLayout) findViewById(R.id.topbar_back);
        topbar_back.setOnClickListener(this);

        list_temptype = (HorizontalListView) findViewById(R.id.list_temptype);
        list_temptype.setVisibility(View.GONE);
        lin_search_city.setVisibility(View.GONE);

        chooseAdapter = new HomeSearchTemplateAdapter(mainActivity, null);
        scroll = (SwipeScrollView) findViewById(R.id.scroll);

        swipe_refresh.setScrollUpChild(scroll);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // After a 2000 ms delay, clears the key, resets paging and reloads from page 1;
                // getHomeMerchant reads the key from the text field again before sending.
                swipe_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchDto.setSearchKey(null);
                        pageNo = 1;
                        list = new ArrayList<>();
                        getHomeMerchant();
                        // getHomeMerchant has just turned the spinner on, so this hides it right
                        // away while the request keeps running.
                        swipe_refresh.setRefreshing(false);
                    }
                }, 2000);

            }
        });

        scroll.setOnScrollToBottomLintener(new SwipeScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom) {
                    // A pageNo of -1 means the last page was empty, so scrolling to the bottom
                    // does nothing more.
                    if (pageNo > 0) {
                        getHomeMerchant();
                    }
                }
            }
        });


        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets a one-element list and position 0, so it shows only the
                // tapped card.
                ContractMarketDto itemAtPosition = (ContractMarketDto) parent.getItemAtPosition(position);
                ArrayList<ContractMarketDto> listCard = new ArrayList<>();
                listCard.add(itemAtPosition);
                Intent intent = new Intent(SearchCardActivity.this, HomeDetailListActivity.class);
                intent.putExtra("listObj", (Serializable) listCard);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

        // Message 0 pushes list to the adapter, 1 resets and reloads page 1, and 4 fills the
        // template strip; only 0 is sent from this class.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        swipe_refresh.setRefreshing(false);
                        adapter.list = list;
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        pageNo = 1;
                        list = new ArrayList<>();
                        getHomeMerchant();
                        break;
                    case 4:
                        if (listTemplateType != null) {
                            // A synthetic "all" entry with id -1 and no query name is put at index
                            // 0, ahead of the loaded entries.
                            Nav nav = new Nav();
                            nav.setQueryName(null);
                            nav.setId(-1L);
                            nav.setName(getString(R.string.title_market_all));
                            listTemplateType.add(0, nav);
                            // Removal goes through the iterator, because removing from the list
                            // inside a for-each loop would throw ConcurrentModificationException.
                            for (Iterator<Nav> iterator = listTemplateType.iterator(); iterator.hasNext(); ) {
                                Nav next = iterator.next();
                                if (next.getQueryValue() != null && next.getQueryValue().equals("20")) {
                                    iterator.remove();
                                }
                            }
                            // The index is taken after the insert and the removals, so it matches
                            // the position the adapter will show.
                            if (navMap != null && navMap.get("templateId") != null) {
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
        edt_words.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String s = edt_words.getText().toString();
                searchDto.setSearchKey(s);
                pageNo = 1;
                list = new ArrayList<>();
                getHomeMerchant();
                // Any editor action, whatever its id, runs a fresh search from page 1; returning
                // true marks the event as handled.
                Waiter.hideSoftKeyboard(mContext);
                return true;
            }
        });

        reqDto = new ReqDto();
        pageQuery = new PageFrame();
        pageQuery.setPageNumber(1);
        // Each request asks for 20 cards; only the page size is read from this frame, since each
        // request builds its own frame.
        pageQuery.setPageSize(20);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (intent.getExtras().getSerializable("obj") != null) {
                // The passed search object replaces the one created at the top of onCreate, so its
                // filters apply from the first load on.
                searchDto = (ContractSearchDto) intent.getExtras().getSerializable("obj");
            }
        }
        // The adapter starts with no list; it is given list on the first message 0.
        adapter = new HomeAdapter(mainActivity, null);
        swipeListView.setAdapter(adapter);
        asset = new Asset();
        getHomeMerchant();
    }

    private void getHomeMerchant() {
        // Drops the call while a request for the current list is in flight or once the end has
        // been reached.
        if ((isPost && postList == list) || pageNo == -1) return;
        isPost = true;
        if (list == null)
            list = new ArrayList<>();
        postList = list;
        // Captured now so the background work and the stale check use the list and page number as
        // they were when the request began.
        final ArrayList<ContractMarketDto> target = list;
        final int requestPageNo = pageNo;
        swipe_refresh.setRefreshing(true);
        // The key is always taken from the text field when the request starts, whatever was set on
        // searchDto before.
        searchDto.setSearchKey(edt_words.getText().toString());
        new AsyncTask<Void, Void, Integer>() {
            List<ContractMarketDto> listJson;

            protected Integer doInBackground(Void... params) {
                try {
                    // A page frame of its own, as an older request may still be running.
                    PageFrame frame = new PageFrame(requestPageNo, pageQuery.getPageSize());
                    if (frame.getPageNumber() == -1) {
                        return -1;
                    }
                    JsonResult rs = ContractStorage.homeCard(frame, reqDto, searchDto, ""
                    );
                    if (rs.getSuccess() != null && rs.getSuccess()) {
                        PageQuery page = (PageQuery) rs.getData();
                        listJson = (ArrayList<ContractMarketDto>) page.getList();
                        return 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            protected void onPostExecute(Integer result) {
                // If list was replaced while this request ran, its result is dropped and isPost is
                // left alone, since the newer request now owns that flag.
                if (target != list) return;
                isPost = false;
                if (result == 1) {
                    // Example: page 3 returns 20 cards, so pageNo becomes 4 and they are appended;
                    // page 4 returns none, so pageNo becomes -1 and paging stops.
                    pageNo++;
                    if (listJson != null && listJson.size() != 0)
                        list.addAll(listJson);
                    else
                        pageNo = -1;
                    if (handler != null)
                        handler.sendEmptyMessage(0);
                } else {
                    swipe_refresh.setRefreshing(false);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_done:
                String s = edt_words.getText().toString();
                searchDto.setSearchKey(s);
                pageNo = 1;
                list = new ArrayList<>();
                getHomeMerchant();

                break;
            case R.id.topbar_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued messages so none is handled after the activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
