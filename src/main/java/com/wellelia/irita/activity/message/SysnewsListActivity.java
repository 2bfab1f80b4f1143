/*
 * Shows the system news list for the signed-in member, with data fetched in a background AsyncTask
 * and handed to the main thread through a static Handler. getMyNews sends the current pageNo
 * through the shared pageQuery to MemberStorage.sysNewslist. It stores the returned items in the
 * list field and posts message 0, which swaps that list into the adapter and toggles the
 * empty-state text. Failures post ERROR with a message to show, and message 4 opens a loading
 * dialog. Pull-to-refresh and onResume, when the static refresh flag is set, both reset pageNo to
 * 1 before reloading.
 */
package com.wellelia.irita.activity.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.adapter.message.MessageAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.ContractStatus;
import com.wellelia.irita.utility.entity.SysNews;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class SysnewsListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Loading dialog opened by message 4 and closed when data or an error arrives; it stays null
     * until a 4 is handled.
     */
    Dialog dialog = null;
    private static final int ERROR = 9;
    private boolean ispost;
    @SuppressLint("StaticFieldLeak")
    public static Handler handler;
    private Activity mainActivity;
    /**
     * Set by code outside this class; onResume reloads once when it is true and then clears it.
     */
    public static boolean refresh = false;// 是否刷新
    SwipeListView swipeListView;
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    MessageAdapter adapter;

    List<SysNews> list;
    PageQuery<SysNews> pageQuery;// 分页查询
    /**
     * Next page to request; getMyNews increments it after each successful load, so after the first
     * load it is 2.
     */
    int pageNo = 1;
    LinearLayout lin_merchant;
    TextView tv_null;
    ContractStatus contractStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sysnews_list);
        mainActivity = this;
        ispost = false;
        LinearLayout topbar_back = findViewById(R.id.topbar_back);
        topbar_back.setOnClickListener(this);
        TextView topbar_title = findViewById(R.id.topbar_title);
        topbar_title.setText(getString(R.string.message));
        tv_null=findViewById(R.id.tv_null);
        tv_null.setText(getString(R.string.wallet_no_record));
        swipeListView = findViewById(R.id.swipeListView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        linearLayoutManager=new LinearLayoutManager(mainActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new MessageAdapter(mainActivity,null);
        swipeListView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 2000 ms after the pull gesture.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 makes the refresh fetch the first page again instead of
                        // continuing from the page after the last one loaded.
                        pageNo=1;
                        getMyNews();
                        //加载完数据设置为不刷新状态，将下拉进度收起来
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },2000);
            }
        });

        contractStatus=ContractStatus.DEFAULT;
        pageQuery=new PageQuery<>();
        pageNo = 1;

        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The adapter's list is replaced rather than appended to, so the screen
                        // shows only the most recently fetched page.
                        adapter.list= (ArrayList<SysNews>) list;
                        adapter.notifyDataSetChanged();
                        // A null or empty page shows tv_null, which holds the no-record text set
                        // in onCreate.
                        if(adapter.list==null||adapter.list.size()==0){
                            tv_null.setVisibility(View.VISIBLE);
                        }else {
                            tv_null.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        dialog = Waiter.initProgressDialog(mainActivity, getString(R.string.title_loading));
                        dialog.show();
                        break;

                    case ERROR:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The error text is shown only when the message carries one; the dialog is
                        // dismissed either way.
                        if (msg.obj != null) {
                            Waiter.alertErrorMessage(msg.obj.toString(), mainActivity);
                        }
                        break;
                }
            }

        };
        getMyNews();

    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.topbar_back) {
            finish();
        }
    }


    /**
     * Runs on a pool thread and touches the UI only by posting to handler, so its result lands in
     * handleMessage.
     */
    private void getMyNews() {
        final AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                //开始网络请求
                try {
                    // pageQuery is shared state, so the page number written here is what
                    // sysNewslist reads for this request.
                    pageQuery.setPageNumber(pageNo);
                    JsonResult<PageQuery<SysNews>> result=MemberStorage.sysNewslist(pageQuery);
                    // A null success flag counts as failure. A failure with no message text posts
                    // nothing, so any open dialog stays up.
                    if (result.getSuccess()!=null&&result.getSuccess()){
                        list=result.getData().getList();
                        pageNo++;
                        handler.sendEmptyMessage(0);
                    }else {
                        if (result.getMsg()!=null){
                            Message message=new Message();
                            message.obj=result.getMsg();
                            message.what=ERROR;
                            handler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The static field is read once into a local, so the null check and the send
                    // use the same reference even if onDestroy clears the field meanwhile.
                    Handler h = handler;
                    if (h != null) {
                        Message message = new Message();
                        message.obj = e.toString();
                        message.what = ERROR;
                        h.sendMessage(message);
                    }
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        };
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing on
        // the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            // A fresh query object drops whatever state the previous query held before the reload.
            pageQuery = new PageQuery<>();
            pageNo = 1;
            // The reload only happens when a wallet address is set in SystemConfig.
            if(SystemConfig.address != null && SystemConfig.address.length() > 0){
                contractStatus=ContractStatus.IN_PROGRESS;
                getMyNews();
            }
            // The flag is cleared even when no address exists, so the reload is not retried on the
            // next resume.
            refresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Dropping queued messages stops handleMessage from touching views after the activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }


}
