/*
 * Shows one artist's profile and contracts. The ArtistDto passed in the intent gives the id,
 * DesignerStorage.info is queried on an AsyncTask, and the handler then fills the header views and
 * the product list from the reply. A failed reply shows its message through
 * Waiter.alertErrorMessage. Pull-to-refresh repeats the query after 2000 ms, and tapping a product
 * opens TokenDetailActivity with its contract address. onDestroy clears the static mContext and
 * handler while they still point at this instance, so a late worker finds no handler and drops its
 * result.
 */
package com.wellelia.irita.activity.assets;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.adapter.merchant.FollowProductAdapter;
import com.wellelia.irita.service.storage.assetManagement.DesignerStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.ArtistDto;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.entity.ContractGroupDetail;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.view.SwipeListView;

public class DesignerActivity extends BaseActivity implements View.OnClickListener{

    public static DesignerActivity mContext;
    /**
     * Static and set to null in onDestroy. The worker therefore reads it once into a local before
     * checking and sending.
     */
    public static Handler handler;
    private LinearLayoutManager linearLayoutManager;
    SwipeListView list_product;

    ImageView img_head;

    SwipeRefreshLayout swipeRefreshLayout;
    FollowProductAdapter adapter;

    TextView tv_name;
    TextView tv_desc;
    TextView tv_product_num;
    ScrollView scroll;
    boolean ispost = false;
    /**
     * Starts as the intent's ArtistDto. The worker replaces it with the fetched data before
     * sending GET_DESIGNER_SUCCESS, and the handler reads it from here.
     */
    ArtistDto obj;
    private static final int GET_DESIGNER_SUCCESS = 1;
    private static final int GET_DESIGNER_FAIL = 2;
    /**
     * Stays 0 when no obj extra is passed; getDesigner then returns without loading anything.
     */
    long designerID = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer);
        mContext = this;
        Intent intent = getIntent();
        if(intent.getSerializableExtra("obj") != null){
            obj = (ArtistDto)intent.getSerializableExtra("obj");
            designerID = obj.getId();
        }

        LinearLayout lin_back = (LinearLayout)findViewById(R.id.lin_back);
        lin_back.setOnClickListener(this);

        img_head = (ImageView) findViewById(R.id.img_head);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_desc = (TextView)findViewById(R.id.tv_desc);
        tv_product_num = (TextView)findViewById(R.id.tv_product_num);
        list_product = (SwipeListView)findViewById(R.id.list_product);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        adapter = new FollowProductAdapter(mContext,null);
        list_product.setAdapter(adapter);
        scroll = (ScrollView) findViewById(R.id.scroll);
        scroll.smoothScrollTo(0,0);
        linearLayoutManager = new LinearLayoutManager(mContext);
        //创建匹配的布局器的方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case GET_DESIGNER_SUCCESS:
                        // The message has no payload; setDesigner uses the obj field the worker
                        // set just before sending.
                        setDesigner(obj);
                        break;
                    case GET_DESIGNER_FAIL:
                        // Only failures that carry a server message raise an alert.
                        if(msg.obj!=null){
                            Waiter.alertErrorMessage(msg.obj.toString(),mContext);
                        }
                        break;

                }

            }
        };

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs even when designerID is 0; in that case the only effect is that the
                        // spinner stops.
                        getDesigner();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },2000);
            }
        });

        list_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows hold the artist's contracts as ContractMarketDto. A row whose id is null opens nothing.
                ContractMarketDto obj = (ContractMarketDto) parent.getItemAtPosition(position);
                if(obj!= null && obj.getId()!= null) {
                    Intent intent = new Intent(mContext, TokenDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("contractAddress", obj.getAddress());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        getDesigner();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the statics, so they are cleared only if they
        // still belong to this one. Pending messages are removed so none arrive after the views
        // are gone.
        if (mContext == this) {
            mContext = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    private void getDesigner(){

        if(designerID == 0){
            return;
        }
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            public Integer doInBackground(Void... param) {
                JsonResult<ArtistDto> result = DesignerStorage.info(designerID, "");
                // Local copy so a concurrent onDestroy cannot set the field to null between the
                // check and the send.
                Handler h = handler;
                if (h == null) {
                    return 0;
                }
                // getSuccess returns a Boolean, so it is checked for null before unboxing. A null
                // reply posts no message at all.
                if (result != null && result.getSuccess() != null && result.getSuccess()) {
                    obj = result.getData();
                    h.sendEmptyMessage(GET_DESIGNER_SUCCESS);
                } else if (result != null) {
                    h.obtainMessage(GET_DESIGNER_FAIL, result.getMsg()).sendToTarget();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {

            }
        };
        // execute() uses AsyncTask's default serial executor, so this request waits behind any
        // other serial task.
        task.execute();
    }

    /**
     * Fills name and description, and shows the product count in brackets, e.g. 12 as "( 12 )".
     * The avatar loads only when Waiter.getFileUrl returns a non-empty string for the image
     * address.
     */
    private void setDesigner(ArtistDto desinger){
        tv_name.setText(desinger.getName());
        tv_desc.setText(desinger.getDescribe());
        tv_product_num.setText("( "+desinger.getProductNum().toString()+" )");
        if (desinger.getImgAddress()!=null){
            String temp = Waiter.getFileUrl(desinger.getImgAddress());
            if(temp!= null && temp.length() > 0){
                Waiter.getNewFileUrl(mContext,desinger.getImgAddress(),img_head);
            }

        }

        // The JSON round trip turns whatever getContracts returns into ContractMarketDto, the type
        // the item click handler casts rows to.
        adapter.list = JSON.parseArray(JSON.toJSONString(desinger.getContracts()), ContractMarketDto.class);
        adapter.notifyDataSetChanged();
    }
}
