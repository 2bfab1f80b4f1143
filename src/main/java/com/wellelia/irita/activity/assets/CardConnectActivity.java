/*
 * Shows the card entries for one contract address and returns the tapped entry to the caller.
 * onCreate reads type, contractAddress and from from the launching intent, builds the handler and
 * then calls getCardsList(). That method's background task calls HttpService.coupon_list and posts
 * either the list or an error text to the handler, which swaps the adapter's data and toggles the
 * empty view. Pull-to-refresh and onResume reload the list, and a tap finishes the screen with
 * result code 4 or 5 depending on type.
 */
package com.wellelia.irita.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.adapter.merchant.CardConnectAdapter;
import com.wellelia.irita.tool.HttpService;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.view.SwipeListView;

import java.util.ArrayList;

public class CardConnectActivity extends BaseActivity implements View.OnClickListener  {

    private Context mcontext;
    /**
     * Assigned in onCreate before the first load; getCardsList posts to it from a background
     * thread, so it must be set before any load starts.
     */
    public Handler handler=null;
    CardConnectAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout  lin_null;
    /**
     * Stays null until the first result arrives; onResume checks it to decide whether to reload.
     */
    private ArrayList<ContractMarketDto> list;
    private String openfrom ="";
    private boolean ispost =false;
    private final int GETCONTRACTLIST_SUCCESS  = 2;
    private final int GETCONTRACTLIST_FAIL  = 3;
    /**
     * pageNo and a page size of 5 are written here before each request, but coupon_list receives
     * only the contract address.
     */
    PageQuery pageQuery;
    int pageNo  = 1;
    private int type = 0;
    private String  contractAddress ="";
    SwipeListView swipeListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mcontext=this;
        setContentView(R.layout.activity_card_list);

        FrameLayout mainContent =new FrameLayout(getApplicationContext());
        FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mainContent.setLayoutParams(params);

        TextView topbar_title = findViewById(R.id.topbar_title);
        topbar_title.setText(getString(R.string.card_type_card));

        LinearLayout layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);

        lin_null = findViewById(R.id.lin_null);

        swipeListView = findViewById(R.id.swipeListView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        pageQuery = new PageQuery<ContractMarketDto>();
        adapter = new CardConnectAdapter(mcontext);
        swipeListView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            public void onRefresh() {
                // The reload starts after a 2-second delay. The spinner is switched off right
                // after the task is launched, and onPostExecute switches it off again.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        list = new ArrayList<>();
                        pageNo  = 1;
                        getCardsList();
                        swipeRefreshLayout.setRefreshing(false);


                    }
                }, 2000);
            }




        });


        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                // The item is read through the adapter, so the object returned is the one shown at
                // that row.
                ContractMarketDto  userContractDto = (ContractMarketDto)arg0.getAdapter().getItem(position);

                Intent  intent = new Intent();
                Bundle bundle = new Bundle();  //创建Bundle对象
                bundle.putSerializable("obj", userContractDto);
                intent.putExtras(bundle);//装入intent中
                // The result code tells the caller which kind was picked: 4 when type is 0 or
                // missing, 5 for any other value; the entry travels as a Serializable under "obj".
                if(type==0)
                    setResult(4,intent);
                else
                    setResult(5,intent);
                finish();


            }


        });



        Intent  intent = getIntent();
        type  = intent.getIntExtra("type",0);
        // contractAddress is null when the caller leaves it out, and it is passed to the request
        // as it stands.
        contractAddress  = intent.getStringExtra("contractAddress");
        if(intent.getStringExtra("from")!=null)
            openfrom  = intent.getStringExtra("from");



        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case GETCONTRACTLIST_FAIL:

                        if(msg.obj!=null)
                        Waiter.alertErrorMessage(msg.obj.toString(),mcontext);
                        break;




                    case GETCONTRACTLIST_SUCCESS:

                        // The adapter's list is replaced by reference; a null or empty list shows
                        // the lin_null placeholder.
                        list  = (ArrayList<ContractMarketDto>)msg.obj;
                        adapter.list = list;
                        adapter.notifyDataSetChanged();
                        if(list!=null&&list.size()>0)
                        lin_null.setVisibility(View.GONE);
                        else
                        lin_null.setVisibility(View.VISIBLE);

                        break;

                }
            }

        } ;

        // Load only once the contract address and the handler are set
        list =null;
        // Setting list to null first means the onResume that follows onCreate finds no data and
        // does not start a second load.
        getCardsList();

    }


    private void getCardsList(){

        // Runs on the shared thread pool, so this load is not queued behind other AsyncTasks.
        new AsyncTask<Void, Void, Integer>(){

            @Override
            protected Integer doInBackground(Void ...  voids){

                try {
                    pageQuery.setPageNumber(pageNo);
                    pageQuery.setPageSize(5);

                    HttpService httpService=new HttpService();
                    JsonResult<PageQuery<ContractMarketDto>> userDto = httpService.coupon_list(contractAddress);
                    ispost  = false;

                    // A failure that comes without a message text posts nothing, so the list stays
                    // as it was and no toast appears.
                    if (userDto != null && userDto.getSuccess()!=null&& userDto.getSuccess()) {
                        Message msg = new Message();
                        msg.what  = GETCONTRACTLIST_SUCCESS;
                        msg.obj = userDto.getData().getList();
                        handler.sendMessage(msg);
                    } else {
                        if (userDto != null && userDto.getMsg() != null) {
                            Message msg = new Message();
                            msg.obj = userDto.getMsg();
                            msg.what = GETCONTRACTLIST_FAIL;
                            handler.sendMessage(msg);
                        }

                    }

                }catch (Exception e){
                    // Any exception during the request becomes a failure message carrying the
                    // exception text, which the handler shows as a toast.
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.obj = e.toString();
                    msg.what = GETCONTRACTLIST_FAIL;
                    handler.sendMessage(msg);
                }



                // Always returns 0; onPostExecute only stops the refresh spinner.
                return 0;
            }

            @Override
            protected void onPostExecute(Integer success){
                swipeRefreshLayout.setRefreshing(false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.layout_back:

                finish();
                break;



        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // The list is reloaded on resume only when it already holds entries. This skips the first
        // resume after onCreate, and it also skips a screen whose last load came back empty.
        if(list!=null&&list.size()>0) {
            list = new ArrayList<>();
            pageNo = 1;
            getCardsList();

        }

    }


}
