/*
 * Shows a paged list of score log entries fetched from user storage, 20 rows per page. getMyscore
 * loads the current page on a background task, then on the main thread appends the rows to the
 * shared list, advances pageNo and sends a message; the handler points the adapter at the list and
 * switches between the list and the empty view. Pull-to-refresh restarts from page 1 with a fresh
 * list and bumps a generation counter so that replies to older requests are dropped. Scrolling to
 * the last row loads the next page, and the destroyed flag stops work once the activity is torn
 * down.
 */
package com.wellelia.irita.activity.log;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.adapter.log.MyScoreAdapter;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.entity.ScoreLog;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

import java.util.ArrayList;

public class MyScoreActivity extends BaseActivity implements View.OnClickListener {

    MyScoreActivity mContext;
    LinearLayout topbar_back;
    TextView topbar_title;
    RecyclerView swipeListView;
    LinearLayout lin_null;
    SwipeRefreshLayout swipeRefreshLayout;
    MyScoreAdapter adapter;
    /**
     * Publicly reachable handler, set to this instance's handler in onCreate and cleared in
     * onDestroy only if it still points at it.
     */
    public static Handler handler;
    private  static final  int GETINFO_SUCCESS = 0; //获取数据
    ArrayList<ScoreLog> list;
    /**
     * Set in onScrolled from the layout manager and compared with the adapter's item count when
     * scrolling stops.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Next 1-based page to request; it advances only when a current-generation reply carries a
     * non-null row list.
     */
    int pageNo = 1;
    /**
     * Blocks a new request while one is pending; a refresh clears it early so page 1 can load at
     * once.
     */
    private boolean loading;
    /**
     * Each request captures this value, and a reply whose captured value no longer matches is
     * ignored.
     */
    private int loadGeneration;
    private boolean destroyed;
    private Handler ownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myscore);
        mContext = this;
        topbar_back =  findViewById(R.id.topbar_back);
        topbar_title =  findViewById(R.id.topbar_title);
        topbar_title.setText(getString(R.string.scroe_task_detail_t));
        lin_null = findViewById(R.id.lin_null);
        swipeRefreshLayout =  findViewById(R.id.swipeRefreshLayout);
        topbar_back.setOnClickListener(this);
        swipeListView = findViewById(R.id.swipeListView);
        list = new ArrayList<>();
        adapter = new MyScoreAdapter(mContext, list);
        swipeListView.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        swipeListView.setLayoutManager(linearLayoutManager);
        handler = ownHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == GETINFO_SUCCESS){
                    // Refresh replaces list with a new ArrayList, so the adapter must be pointed
                    // at it again or it would keep showing the old rows.
                    adapter.list = list;
                    adapter.notifyDataSetChanged();
                    if(adapter.list == null || adapter.list.size() == 0){
                        lin_null.setVisibility(View.VISIBLE);
                        swipeListView.setVisibility(View.GONE);
                    }else {
                        lin_null.setVisibility(View.GONE);
                        swipeListView.setVisibility(View.VISIBLE);
                    }

                }
            }
        };
        getMyscore();
        //SwipeRefresLayout和swipeRecyclerView
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo = 1;
                            list = new ArrayList<> ();
                            // Bumping the generation makes any pending reply stale, so its rows
                            // never reach the new list.
                            loadGeneration++;
                            loading = false;
                            getMyscore();
                            // The spinner stops as soon as the request is started, not when its
                            // data arrives.
                            swipeRefreshLayout.setRefreshing(false);

                        }
                    }, 2000);
            }
        });

        swipeListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 20 rows, the last visible index is 19, and 19 + 1 == 20 starts loading the
                // next page one second later.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1 ==adapter.getItemCount()){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMyscore();
                        }
                    },1000);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }


    private void getMyscore() {
        //从后台分页获取积分记录
        if (loading || destroyed) {
            return;
        }
        loading = true;
        // Page and generation are captured now, because a refresh may change both fields before
        // the task finishes.
        final int requestPage = pageNo;
        final int generation = loadGeneration;
         new AsyncTask<Void, Void, Integer>(){
             PageQuery<ScoreLog> page;

             @Override
             protected Integer doInBackground(Void... voids) {
                 PageFrame pageFrame = new PageFrame();
                 pageFrame.setPageNumber(requestPage);
                 pageFrame.setPageSize(20);
                 JsonResult< PageQuery< ScoreLog >> jsonResult = UserStorage.GetMyScroeList(pageFrame);
                 // getSuccess() returns a Boolean, which is null-checked before it is unboxed.
                 if (jsonResult != null&&jsonResult.getSuccess()!=null&&jsonResult.getSuccess()) {
                     page = jsonResult.getData();
                     return 1;
                 }
                 return 0;
             }

             @Override
             protected void onPostExecute(Integer integer) {
                 super.onPostExecute(integer);
                 // Stale replies leave loading unchanged, because the refresh has already cleared
                 // it for the new request.
                 if (generation != loadGeneration || destroyed) {
                     return;
                 }
                 // A failed reply also clears loading but sends no message, so the list and empty
                 // view stay as they were.
                 loading = false;
                 if (integer == 1) {
                     if (page != null && page.getList() != null) {
                         // Rows are appended on the main thread. The adapter learns of them only
                         // when the handler runs.
                         list.addAll(page.getList());
                         pageNo++;
                     }
                     ownHandler.sendEmptyMessage(GETINFO_SUCCESS);
                 }
             }
         }.execute();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Drops any queued refresh message so the handler does not touch views after teardown.
        ownHandler.removeCallbacksAndMessages(null);
        if (handler == ownHandler) {
            handler = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the top bar back button is handled here, and it closes the activity.
        switch (view.getId()) {
            case R.id.topbar_back:
                finish();
                break;
        }
    }
}
