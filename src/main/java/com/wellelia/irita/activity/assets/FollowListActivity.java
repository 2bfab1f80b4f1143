/*
 * Shows the user's followed products in a pull-to-refresh grid. The list is loaded from
 * MemberStorage in a background AsyncTask, and the result reaches the UI thread through a Handler.
 * onCreate sets up the views and the handler, then starts the first load; pull-to-refresh and
 * onResume set the page back to 1 and load again. The ispost flag keeps only one request running
 * at a time, and the list field both feeds the adapter and tells onResume whether there is
 * anything to reload. Tapping an item opens a ticket detail screen or a one-item product detail
 * list, depending on its denomination type.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.home.HomeDetailListActivity;
import com.wellelia.irita.adapter.merchant.FollowProductAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.denum.FollowType;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.view.SwipeGridView;

import java.util.ArrayList;

/**
 *我的关注
 */
public class FollowListActivity extends BaseActivity implements View.OnClickListener {
    private Context mcontext;
    SwipeGridView swipeListView;
    SwipeRefreshLayout swipeRefreshLayout;
    FollowProductAdapter adapter;
    public Handler handler = null;
    private String openfrom = "";
    /**
     * True while a getFollowList request is running; getFollowList returns at once while it is
     * set, and the background task clears it after the storage call returns or throws.
     */
    private boolean ispost = false;
    /**
     * Message codes for the handler: a successful load carries the item list in obj, a failure
     * carries the server message.
     */
    private final int GETFOLLOW_SUCCESS = 2;
    private final int GETFOLLOW_FAIL = 3;
    private LinearLayout lin_null;
    /**
     * Null until the first successful load; onResume reloads only when this holds at least one
     * item.
     */
    private ArrayList<ContractMarketDto> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        this.setContentView(R.layout.activity_follow_list);
        FrameLayout mframeLayout = new FrameLayout(this.getApplicationContext());
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        mframeLayout.setLayoutParams(param2);
        TextView txt1 =  (TextView) findViewById(R.id.tv_actionbar_title);
        txt1.setText(getString(R.string.title_my_collection));
        LinearLayout imgViewback = (LinearLayout) findViewById(R.id.lin_actionbar_back);
        imgViewback.setOnClickListener(this);
        lin_null = (LinearLayout)findViewById(R.id.lin_null);
        swipeListView = (SwipeGridView) findViewById(R.id.swipe_grid);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        pageFrame = new PageFrame();
        // The adapter starts without data; each successful load replaces adapter.list and calls
        // notifyDataSetChanged.
        adapter = new FollowProductAdapter(mcontext,null);
        swipeListView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 2000 ms after the pull, and the spinner is hidden as soon as
                // the request is started, not when its result arrives.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list = new ArrayList<>();
                        // Refresh always asks for the first page of 20 again.
                        pageNo = 1;
                        getFollowList();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContractMarketDto obj =
                    (ContractMarketDto) parent.getAdapter().getItem(position);

                // Items of the ACTIVITY denomination open the ticket detail screen by address; all
                // others, including items with a null type, open the product detail list.
                if (obj.getDenomType() != null && obj.getDenomType().intValue() == DenomType.ACTIVITY.getValue()) {
                    Intent intent = new Intent(mcontext, TokenDetailActivity.class);
                    intent.putExtra("contractAddress", obj.getAddress());
                    startActivity(intent);
                }else{
                    //点击跳转到产品详情界面
                    ArrayList<ContractMarketDto> contractDto = new ArrayList<>();
                    // The product screen gets a one-element list with position 0, so it shows just
                    // the tapped item.
                    contractDto.add(obj);
                    Intent intent = new Intent(mcontext, HomeDetailListActivity.class);
                    intent.putExtra("listObj", (ArrayList) contractDto);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        });
        // Kept null until data arrives, so the onResume that follows onCreate skips its reload and
        // only the call at the end of onCreate runs.
        list = null;
        Intent intent = getIntent();
        if (intent.getStringExtra("from") != null) {
            openfrom = intent.getStringExtra("from");
        }

        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int i = msg.what;
                switch (i) {
                    case GETFOLLOW_SUCCESS:
                        list = (ArrayList<ContractMarketDto>) msg.obj;
                        adapter.list = list;
                        adapter.notifyDataSetChanged();
                        // The empty-state view also shows when the server returned a null list.
                        if (list == null || list.size() <= 0) {
                            lin_null.setVisibility(View.VISIBLE);
                        }else{
                            lin_null.setVisibility(View.GONE);
                        }
                        break;
                    case GETFOLLOW_FAIL:
                        // Only a failure that carries a server message shows an alert; exceptions
                        // and results without a message leave the screen unchanged.
                        if(msg.obj != null){
                            Waiter.alertErrorMessage(msg.obj.toString(), mcontext);
                        }
                        break;
                }
            }
        };
        getFollowList();
    }
    int pageNo = 1;//分页初始化
    PageFrame pageFrame;

    /**
     * Fetches page pageNo of followed products for SystemConfig.address off the UI thread and
     * posts GETFOLLOW_SUCCESS or GETFOLLOW_FAIL to the handler.
     */
    private void getFollowList() {
        if (ispost) { return; }
        ispost = true;
        AsyncTask<Void, Void, Integer> getContractTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    pageFrame.setPageNumber(pageNo);
                    pageFrame.setPageSize(20);
                    JsonResult<PageQuery<ContractMarketDto>> result = MemberStorage.collectorlist(pageFrame, FollowType.Follow_PRODUCT.getValue(), SystemConfig.address);
                    // Cleared before the result is posted, so a new refresh may start while the
                    // handler is still applying this one.
                    ispost = false;
                    // Success needs getSuccess to be true; a null result or a null success flag
                    // falls to the failure branch.
                    if (result != null && result.getSuccess() != null && result.getSuccess()) {
                        Message m = new Message();
                        m.what = GETFOLLOW_SUCCESS;
                        //获取列表数据
                        m.obj = result.getData().getList();
                        handler.sendMessage(m);
                    }else{
                        if(result != null && result.getMsg() != null){
                            Message m = new Message();
                            m.obj = result.getMsg();
                            m.what = GETFOLLOW_FAIL;
                            handler.sendMessage(m);
                        }
                    }
                } catch (Exception e) {
                    ispost = false;
                    e.printStackTrace();
                }
                // The return value and onPostExecute are not used; all results go through the
                // handler.
                return 0;
            }
            @Override
            protected void onPostExecute(final Integer success) {
            }
        };
        getContractTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lin_actionbar_back) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only when items are already shown; an empty list, or a screen whose
        // first load has not finished, is left as is.
        if(this.list != null && this.list.size() > 0){
            this.list = new ArrayList<>();
            pageNo = 1;
            getFollowList();
        }
    }
}
