/*
 * Lists the follow relations of the current wallet address; the followtype extra picks both the
 * query type and the title. getFollowList fetches page pageNo of 24 entries through
 * MemberStorage.fanslist on a worker thread. The handler then replaces list and the adapter data
 * and switches the empty view. Pull-to-refresh and onResume reload from page 1, and the top-right
 * button switches the grid between one and three columns. Tapping an entry opens
 * NewHomePageActivity for the other side of that relation.
 */
package com.wellelia.irita.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseFragmentActivity;
import com.wellelia.irita.activity.my.NewHomePageActivity;
import com.wellelia.irita.adapter.merchant.FollowFansAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.FansInfoDto;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.view.SwipeGridView;

import java.util.ArrayList;

public class FollowFansListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Context mcontext;
    /**
     * Null until the first successful reply. onResume and the layout toggle act only when it holds
     * entries.
     */
    private ArrayList<FansInfoDto> list;
    ImageView btn_add;
    TextView tv_topbar_line;
    private LinearLayout lin_null;
    SwipeRefreshLayout swipeRefreshLayout;
    SwipeGridView swipeListView;
    FollowFansAdapter adapter;
    public Handler handler = null;
    private String openfrom = "";
    /**
     * Set before a request starts and cleared by the worker once the reply arrives or an exception
     * occurs, so overlapping calls are dropped.
     */
    private boolean ispost = false;
    private final int GETFOLLOW_SUCCESS = 2;
    private final int GETFOLLOW_FAIL = 3;

    int pageNo = 1;
    /**
     * Comes from the followtype extra and defaults to 0. It is passed to both the adapter and the
     * query.
     */
    int followType = 0;
    PageFrame pageFrame;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        setContentView(R.layout.activity_follow_list);
        FrameLayout frame = new FrameLayout(getApplicationContext());// 创建一个FrameLayout
        frame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView tv_topbar_title = (TextView) findViewById(R.id.select_item_title);
        LinearLayout lin_back = (LinearLayout) findViewById(R.id.lin_back);
        lin_back.setOnClickListener(this);
        lin_null = (LinearLayout) findViewById(R.id.lin_null);
        swipeListView = (SwipeGridView) findViewById(R.id.swipeListView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        btn_add = (ImageView) findViewById(R.id.btn_add);
        tv_topbar_line = (TextView) findViewById(R.id.tv_topbar_line);
        btn_add.setImageResource(R.drawable.btn_menu_list);
        btn_add.setVisibility(View.VISIBLE);
        btn_add.setOnClickListener(this);

        Intent intent = getIntent();
        // Keeps the empty-string default when no from extra is sent.
        if (intent.getStringExtra("from") != null) {
            openfrom = intent.getStringExtra("from");
        }
        followType = intent.getIntExtra("followtype",0);

        pageFrame = new PageFrame();
        adapter = new FollowFansAdapter(mcontext, null,followType);
        swipeListView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // list is emptied before the reload, but the adapter keeps its own
                        // reference and shows the old rows until a reply replaces them.
                        list = new ArrayList<>();
                        pageNo = 1;
                        getFollowList();
                        // The spinner stops as soon as the request starts, not when the reply
                        // comes in.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A row is a follow relation. If its fans address is the current wallet address,
                // the user address is the other side; otherwise the fans address is.
                FansInfoDto obj = (FansInfoDto) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mcontext, NewHomePageActivity.class);
                if(obj.getFansAddress().equals(SystemConfig.address)){
                    intent.putExtra("address", obj.getUserAddress());
                }else {
                    intent.putExtra("address", obj.getFansAddress());
                }
                startActivity(intent);
            }
        });


        // Left null so the onResume that follows onCreate skips its reload and does not duplicate
        // the request started below.
        list = null;

        if(followType == 1){
            tv_topbar_title.setText(getString(R.string.my_home_fans));
        }else{
            tv_topbar_title.setText(getString(R.string.my_home_concerned));
        }


        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case GETFOLLOW_SUCCESS:
                        // Replaces both list and the adapter data with the reply. A null or empty
                        // reply shows lin_null.
                        list = (ArrayList<FansInfoDto>) msg.obj;
                        adapter.list = list;
                        adapter.notifyDataSetChanged();
                        if (null != list && list.size() > 0) {
                            lin_null.setVisibility(View.GONE);
                        } else {
                            lin_null.setVisibility(View.VISIBLE);
                        }
                        break;
                    case GETFOLLOW_FAIL:
                        if (msg.obj != null) {
                            Waiter.alertErrorMessage(msg.obj.toString(), mcontext);
                        }
                        break;
                }

            }

        };
        getFollowList();
    }

    private void getFollowList() {
        if (ispost) {
            return;
        }
        ispost = true;
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            public Integer doInBackground(Void... param) {
                try {


                    // pageFrame is written on the worker thread, and the page size is fixed at 24.
                    pageFrame.setPageNumber(pageNo);
                    pageFrame.setPageSize(24);
                    JsonResult<PageQuery<FansInfoDto>> json = MemberStorage.fanslist(pageFrame, followType, SystemConfig.address);
                    // Cleared as soon as the reply is in, before anything is posted to the
                    // handler.
                    ispost = false;
                    if (json != null && json.getSuccess() != null && json.getSuccess()) {

                            Message msg = new Message();
                            msg.what = GETFOLLOW_SUCCESS;
                            msg.obj = json.getData().getList();
                            handler.sendMessage(msg);

                    } else {
                        // A failure without a server message sends nothing, so the screen stays
                        // unchanged.
                        if(json!=null && json.getMsg() != null) {
                            Message msg = new Message();

                            msg.obj = json.getMsg();
                            msg.what = GETFOLLOW_FAIL;
                            handler.sendMessage(msg);
                        }
                    }


                } catch (Exception e) {
                    // Any exception, from the request or from reading the reply, clears ispost and
                    // is only logged. No message reaches the handler.
                    ispost = false;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;

            case R.id.btn_add:
                if (list != null && list.size() > 0) {
                    // Toggles between a three-column card grid and a one-column list. The icon and
                    // the top-bar line change to match.
                    if(adapter.cardStyle == false){
                        swipeListView.setNumColumns(3);
                        adapter.cardStyle = true;
                        btn_add.setImageResource(R.drawable.btn_menu_b);
                        tv_topbar_line.setVisibility(View.GONE);
                    }else{
                        swipeListView.setNumColumns(1);
                        adapter.cardStyle = false;
                        btn_add.setImageResource(R.drawable.btn_menu_list);
                        tv_topbar_line.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes back, but only once entries have been shown.
        if(null != list && list.size()>0){
            list =  new ArrayList<>();
            pageNo = 1;
            getFollowList();
        }
    }




}
