/*
 * Shows the asset cards tied to one creator address for the current wallet address, first from a
 * local cache and then from the network. onCreate reads the creator address, name and denomType
 * from the intent and builds the grid. It also creates a main-thread Handler that puts each loaded
 * list into the adapter and switches the empty-state and picture views. getNativeData fills list
 * from storage under the key wallet address + "_card_" + creator address and posts a success
 * message with no payload. getMyAssets runs AssetStorage.myTicketsCard2 on a pool thread and posts
 * either its cards or an error code. Tapping a card, or a page of the big-picture dialog, opens
 * PageCardTicketActivity with a serialized list and a position.
 */
package com.wellelia.irita.activity.assets;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.PageCardTicketActivity;
import com.wellelia.irita.adapter.MyticketsCardAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.BigPictureDialog;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.assetManagement.ContractService;
import com.wellelia.irita.service.storage.assetManagement.AssetStorage;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;
import com.wellelia.irita.view.SwipeGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the back bar and the picture icon. Each onCreate reassigns the static mContext
 * and handler to the newest instance.
 */
public class CreaterPageActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Static reference to the newest instance, used as the Context for the adapter, the dialog and
     * the intents.
     */
    public static CreaterPageActivity mContext;
    public static Handler handler;
    /**
     * The cards on screen. The cache load and each network load that returns cards replace it, and
     * the click handlers serialize it.
     */
    List<SouvenirAssetDto> list;
    SwipeGridView grd_card;
    MyticketsCardAdapter adapter_card;
    PageFrame activityPageFrame;
    PageFrame cardPageFrame;
    ContractService contractService;
    LinearLayout lin_null_card;
    TextView tv_null;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These are the msg.what codes the handler switches on, so the two values must differ.
     */
    private static final int GET_CARD_SUCCESS = 7;
    private static final int GET_CARD_ERROR = 13;
    BigPictureDialog bigPictureDialog;
    /**
     * Stops getMyAssets from starting overlapping requests. It is set before the task starts and
     * cleared on each path out of doInBackground.
     */
    boolean ispost = false;
    ImageView img_picture;
    String createrAddress = "";
    String createrName = "";
    String chainType = "";
    LayoutInflater inflater;
    public static int checkpostions = -1;
    /**
     * Boxed Integer filled from the intent; getIntExtra gives 2 when the extra is missing, and the
     * value goes unchanged into the asset query.
     */
    Integer denomType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creater_page);
        mContext = this;
        inflater = LayoutInflater.from(this);
        TextView tv_title = (TextView)findViewById(R.id.select_item_title);
        TextView tv_address = (TextView)findViewById(R.id.topbar_address);

        Intent intent = getIntent();
        createrAddress = intent.getStringExtra("receiver");
        createrName = intent.getStringExtra("receiverName");
        denomType = intent.getIntExtra("denomType",2);
        LinearLayout lin_back = (LinearLayout)findViewById(R.id.lin_back);
        lin_back.setOnClickListener(this);
        if (StringUtils.isNotEmpty(createrName)){
            tv_title.setText(createrName);
        }
        if (StringUtils.isNotEmpty(createrAddress)){
            tv_address.setText(createrAddress);
        }
        lin_null_card = (LinearLayout)findViewById(R.id.lin_null_card);
        tv_null = (TextView)findViewById(R.id.tv_null);
        img_picture = (ImageView)findViewById(R.id.img_picture);
        img_picture.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);

        grd_card = (SwipeGridView)findViewById(R.id.grd_card);
        activityPageFrame = new PageFrame(1,10);
        cardPageFrame = new PageFrame(1,10);
        // The adapter starts with no data; the handler later assigns adapter_card.list directly
        // and calls notifyDataSetChanged.
        adapter_card = new MyticketsCardAdapter(mContext,null,true);
        grd_card.setAdapter(adapter_card);

        // Runs on the main thread, so every view change caused by the background task happens
        // here. A success message carrying a List replaces list. A success message without a
        // payload, from the cache path, shows the list getNativeData already set.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case GET_CARD_SUCCESS:
                        if (msg.obj instanceof List) {
                            list = (List<SouvenirAssetDto>) msg.obj;
                        }
                        // A null or empty list hides the picture icon but leaves the empty-state
                        // view as it was.
                        if (list!= null && list.size()>0 ) {
                            adapter_card.list = list;
                            adapter_card.notifyDataSetChanged();
                            lin_null_card.setVisibility(View.GONE);
                            img_picture.setVisibility(View.VISIBLE);
                            // Only network results carry msg.obj (the loaded list), so re-showing the
                            // cached list never writes the cache again.
                            if (msg.obj != null) {
                                NativeDataService.getInstance().saveIndexData(mContext, SystemConfig.address + "_card_"+createrAddress, list);
                            }
                        }else{
                            img_picture.setVisibility(View.GONE);
                        }
                        break;
                    case GET_CARD_ERROR:
                        // An error shows the empty-state view only when nothing is on screen, so a
                        // failed refresh keeps the cached or earlier cards.
                        if(list == null || list.size() == 0 ){
                            lin_null_card.setVisibility(View.VISIBLE);
                            img_picture.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
        contractService = NodeClient.getContractService();
        // Starts non-null, so the click handlers and the error check see an empty list rather than
        // null before any load finishes.
        list = new ArrayList<>();

        // The cache is read synchronously first, so its message is queued before any network
        // result. Cards returned by the network then replace the cached ones.
        getNativeData();
        getMyAssets();

        grd_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // If a TokenDetailActivity instance is held in its static mContext, it is finished
                // before the card pager opens.
                if(TokenDetailActivity.mContext!=null) {
                    TokenDetailActivity.mContext.finish();
                }

                Intent intent = new Intent(mContext, PageCardTicketActivity.class);
                Bundle bundle = new Bundle();
                // The whole list goes with the tapped position, so the pager can move across all
                // cards. The cast is needed because putSerializable takes a Serializable and List
                // is not declared as one.
                bundle.putSerializable("list", (ArrayList) list);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                            // Refresh waits 2000 ms and then reloads. The shown list is kept until
                            // the answer replaces it. The request is skipped if one is already
                            // running, but the spinner is still stopped.
                            cardPageFrame.setPageNumber(1);
                            getMyAssets();
                            swipeRefreshLayout.setRefreshing(false);
                    }
                },2000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_picture:
                // The icon opens a dialog built from list, so with no cards the tap does nothing.
                if(list == null || list.size() == 0 ){
                    return;
                }
                showBigPicDialog();
                break;
            case R.id.lin_back:
                finish();
                break;
        }
    }

    /**
     * Reads the cached JSON array saved by the handler under the same key and rebuilds list from
     * it. Nothing changes when the cache is empty. If parsing fails partway, the error is only
     * logged, list keeps the items parsed so far, and no message is sent.
     */
    private void getNativeData(){
        try {

                String json = NativeDataService.getInstance().loadIndexData(mContext, SystemConfig.address + "_card_" + createrAddress);
                if(org.apache.commons.lang3.StringUtils.isNotEmpty(json)) {
                    list = new ArrayList<>();
                    JSONArray jsonArray = com.alibaba.fastjson.JSONObject.parseArray(json);
                    for (Object array : jsonArray) {
                        // parseArray without a target class gives generic JSON objects, so each
                        // element is written back to a string and parsed as SouvenirAssetDto.
                        SouvenirAssetDto item = com.alibaba.fastjson.JSONObject.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(array), SouvenirAssetDto.class);
                        list.add(item);
                    }
                    // No payload, so the handler shows this list without saving it to the cache
                    // again.
                    handler.sendEmptyMessage(GET_CARD_SUCCESS);
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of up to 200 cards for this creator and the current wallet. With no wallet
     * address it only stops the refresh spinner. While a request is running, further calls return
     * at once.
     */
    private void getMyAssets(){
        if(org.apache.commons.lang3.StringUtils.isEmpty(SystemConfig.address)){
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        if(ispost){
            return;
        }
        ispost = true;
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            public Integer doInBackground(Void... param) {
                try {

                    PageQuery<SouvenirAssetDto> pageQuery = new PageQuery<>();
                    pageQuery.setPageSize(200L);
                    pageQuery.setPageNumber(1L);
                    // Blocking network call on the worker thread, filtered by the wallet address,
                    // the creator address and denomType.
                    JsonResult<PageQuery<SouvenirAssetDto>> json = AssetStorage.myTicketsCard2(pageQuery, SystemConfig.address, null, chainType,null,0,createrAddress,denomType);
                    // The spinner is stopped through post because SwipeRefreshLayout may only be
                    // changed on the main thread.
                    swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                    // The result is read into a local list and handed to the handler, which
                    // replaces list on the main thread. A failed or empty response leaves list as it was.
                    List<SouvenirAssetDto> result = new ArrayList<>();
                    if(json!= null) {

                        // A successful reply with cards sends them as the message payload. A
                        // successful but empty reply, or an unsuccessful one, sends
                        // GET_CARD_ERROR.
                        if (json.getSuccess()) {
                            PageQuery<SouvenirAssetDto> dataList = json.getData();
                            if (dataList != null) {
                                result = dataList.getList();
                            }
                            if(result!= null && result.size()>0 ) {
                                Message msg = new Message();
                                msg.obj = result;
                                msg.what = GET_CARD_SUCCESS;
                                handler.sendMessage(msg);
                            }else{
                                handler.sendEmptyMessage(GET_CARD_ERROR);
                            }

                        }else{
                            handler.sendEmptyMessage(GET_CARD_ERROR);
                        }
                        ispost = false;
                    }else{
                        // A null reply sends no message, so the screen keeps whatever it already
                        // showed.
                        ispost = false;
                    }


                } catch (Exception e) {
                    ispost = false;
                    swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                    e.printStackTrace();
                    // An exception also reports GET_CARD_ERROR, which shows the empty view only
                    // when no cards are displayed.
                    handler.sendEmptyMessage(GET_CARD_ERROR);

                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {

            }
        };
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds one image URL per card with Waiter.getFileUrlS3 and opens a BigPictureDialog over
     * them. Picking a page opens only that card in PageCardTicketActivity, at position 0.
     */
    private void showBigPicDialog() {
        List<String> viewPageList = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            SouvenirAssetDto model = this.list.get(i);
            viewPageList.add(Waiter.getFileUrlS3(mContext, model.getImgUrl()));
        }
        if (viewPageList.size()==0){
            return;
        }

        bigPictureDialog = new BigPictureDialog(mContext, viewPageList, false);

        bigPictureDialog.setClicklistener(new BigPictureDialog.ClickListenerInterface() {
            @Override
            public void openPage(int position) {
                if (list == null || list.size() == 0) {
                    return;
                }
                List<SouvenirAssetDto> listobj = new ArrayList<>();
                // The dialog pages were built from list in order, so page position maps to the
                // same index. For example, page 2 opens list.get(2).
                listobj.add(list.get(position));
                Intent intent = new Intent(mContext, PageCardTicketActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (ArrayList)listobj);
                intent.putExtras(bundle);
                intent.putExtra("position", 0);
                startActivity(intent);
            }

            @Override
            public void dismiss() {

            }
        });
        bigPictureDialog.show();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // bigpicture dialog start play
        if (bigPictureDialog != null) {
            bigPictureDialog.banner.startAutoPlay();
        }
    }



}
