/*
 * Shows the user's ticket cards either as a list ordered by receive or publish time, or as a grid
 * grouped by issuer, depending on a persisted sort mode of 1, 2 or 3. Cached JSON from
 * NativeDataService is shown first, then AssetStorage is queried on a background AsyncTask.
 * Results are written into the shared fields list and listCreater, and the static handler is
 * messaged so adapters and empty-state views are updated on the main thread. The ispost flag
 * allows only one fetch of either kind at a time. The sort menu, pull-to-refresh and onResume all
 * call back into the same two fetch methods.
 */
package com.wellelia.irita.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.activity.PageCardTicketActivity;
import com.wellelia.irita.activity.assets.CreaterPageActivity;
import com.wellelia.irita.activity.assets.TicketCommendActivity;
import com.wellelia.irita.adapter.CreaterAdapter;
import com.wellelia.irita.adapter.MyticketsCardAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.BigPictureDialog;
import com.wellelia.irita.dialog.CardMenuDialog;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.AssetStorage;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.AssetType;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;
import com.wellelia.irita.utility.entity.Balance;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.view.SwipeGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 门票列表界面
 */
public class TicketsCardListFragment extends Fragment implements View.OnClickListener {
    SwipeRefreshLayout swipeRefreshLayout;
    SwipeGridView swipeListView;
    SwipeGridView swipeGridView;
    /**
     * Backs swipeListView; its public list field is read directly by the click handlers and
     * showBigPicDialog.
     */
    MyticketsCardAdapter adapter;
    /**
     * Attached to swipeGridView only when the GET_CREATER_SUCCESS message is handled, not in
     * onCreateView.
     */
    CreaterAdapter createrAdapter;
    TextView tv_activity;
    TextView tv_type;
    TextView tv_card;
    ImageView img_picture;
    private Activity mainActivity;
    LinearLayout tv_null;
    LinearLayout lin_sort;
    /**
     * In-flight flag shared by getMyAssets and getMyAssetsByCreater: set before a task starts and
     * cleared on the success, null-response and exception paths of doInBackground, so a call of
     * either kind made meanwhile returns at once.
     */
    private boolean ispost = false;
    /**
     * Message code for applying listCreater to the issuer grid; the other codes the handler
     * accepts (0 to 3) are written as bare literals.
     */
    private final int GET_CREATER_SUCCESS = 4;
    /**
     * Time-ordered cards, replaced as a whole by a cache load or a fetch; it is written on the
     * background thread and read by the handler on the main thread.
     */
    List<SouvenirAssetDto> list;
    /**
     * Issuer-grouped cards for the grid, filled by getNativeDataCreater or getMyAssetsByCreater.
     */
    List<SouvenirAssetDto> listCreater;
    BigPictureDialog bigPictureDialog;
    /**
     * Public and static, so it can be reached without a fragment reference; it is replaced by a
     * new instance each time onCreateView runs.
     */
    public static Handler handler;
    int pageNo = 1;
    /**
     * 1 means receive time, 2 publish time, 3 issuer. Value 3 selects the grid and
     * getMyAssetsByCreater, while 1 and 2 use the list and are sent to the server as is.
     */
    int sort = 1;
    AssetType assetType;

    /**
     * Binds the views, restores the saved sort mode, creates the handler, then shows cached data
     * and starts fetches; the handler must exist before the cache loaders run because they post to
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_ticketlist, container, false);
        mainActivity = getActivity();
        tv_null = view.findViewById(R.id.tv_null);
        swipeListView = view.findViewById(R.id.swipeListView);
        swipeGridView = view.findViewById(R.id.swipeGridView);
        swipeRefreshLayout = view.findViewById(R.id.refresh);
        tv_activity = view.findViewById(R.id.tv_activity);
        tv_card = view.findViewById(R.id.tv_card);
        img_picture = view.findViewById(R.id.img_picture);
        lin_sort = view.findViewById(R.id.lin_sort);
        tv_type = view.findViewById(R.id.tv_type);
        lin_sort.setVisibility(View.VISIBLE);

        tv_card.setTextSize(21);
        tv_activity.setTextSize(18);
        tv_activity.setOnClickListener(this);
        img_picture.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        // Starts with no data; the list arrives later through handler message 2.
        adapter = new MyticketsCardAdapter(mainActivity, null, true);
        createrAdapter = new CreaterAdapter(mainActivity, null);
        swipeListView.setAdapter(adapter);
        assetType = AssetType.AVAILABLE;
        // The spinner stays on until a fetch's onPostExecute or one of the early-return guards
        // turns it off.
        swipeRefreshLayout.setRefreshing(true);
        sort = NativeDataService.getInstance().loadTicketSort(mainActivity); //1接收时间/2发布时间/3发行方
        sort = NativeDataService.getInstance().loadTicketSort(mainActivity); //1接收时间/2发布时间/3发行方

        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping before any data has loaded does nothing.
                if (adapter.list == null || adapter.list.size() == 0) return;
                Intent intent = new Intent(mainActivity, PageCardTicketActivity.class);
                Bundle bundle = new Bundle();
                // The whole list and the tapped index are sent, rather than the single item.
                bundle.putSerializable("list", (ArrayList<SouvenirAssetDto>) adapter.list);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                mainActivity.startActivity(intent);
            }
        });

        swipeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SouvenirAssetDto info = (SouvenirAssetDto) parent.getItemAtPosition(position);
                // The issuer address is the key passed to the next page, so entries without one
                // are ignored.
                if (info == null || info.getIssuerAddr() == null) return;
                Intent intent = new Intent(mainActivity, CreaterPageActivity.class);
                intent.putExtra("receiver", info.getIssuerAddr());
                intent.putExtra("receiverName", info.getIssuerName());
                intent.putExtra("chainType", "ALL");
                mainActivity.startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // After a 2000 ms delay, list is cleared and the fetch for the current sort mode
                // is started.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list = new ArrayList<>();
                        if (sort == 3) {
                            getMyAssetsByCreater();
                        } else {
                            getMyAssets();
                        }
                        // Runs right after the fetch is launched, so the spinner hides before the
                        // background result arrives.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // Created with the no-argument constructor on the main thread, so messages sent from
        // background tasks are handled on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Message 0 discards the current cards and fetches again from the server.
                        list = new ArrayList<>();
                        getMyAssets();
                        break;
                    case 1:
                        int position = msg.arg1;
                        int currentNum = list == null ? 0 : list.size();
                        break;
                    case 2:
                        // A null list keeps whatever the adapter showed before; for example, a
                        // failed fetch leaves the previous cards on screen.
                        if (list != null) adapter.list = list;
                        adapter.notifyDataSetChanged();
                        // The empty view and the picture button swap visibility. For example, a
                        // fetch returning 3 cards shows them, hides tv_null and saves those 3
                        // cards as the new cache.
                        if (adapter.list == null || adapter.list.size() == 0) {
                            tv_null.setVisibility(View.VISIBLE);
                            img_picture.setVisibility(View.GONE);
                        } else {
                            tv_null.setVisibility(View.GONE);
                            img_picture.setVisibility(View.VISIBLE);
                            NativeDataService.getInstance().saveIndexData(mainActivity, "myticketsCard", list);
                        }
                        break;
                    case 3:
                        // Message 3 expects a Balance in obj and opens the commend page for its
                        // contract address.
                        if (msg.obj != null) {
                            Balance info = (Balance) msg.obj;
                            Intent intent = new Intent(mainActivity, TicketCommendActivity.class);
                            intent.putExtra("contractAddress", info.getContractAddress());
                            startActivity(intent);
                        }
                        break;
                    case GET_CREATER_SUCCESS:
                        if (listCreater != null) {
                            createrAdapter.list = listCreater;
                        }
                        // The grid adapter is attached again on every success message; the picture
                        // button is hidden in issuer mode.
                        img_picture.setVisibility(View.GONE);
                        swipeGridView.setAdapter(createrAdapter);
                        createrAdapter.notifyDataSetChanged();
                        // An empty or null issuer result is not written to the cache, so the
                        // previous cache stays.
                        if (createrAdapter.list != null && createrAdapter.list.size() != 0) {
                            NativeDataService.getInstance().saveIndexData(mainActivity, "myticketsCardCreater", listCreater);
                        }
                        break;
                }
            }
        };

        // Mode 3 shows the cached issuer grid and fetches issuers; modes 1 and 2 show the list,
        // and only mode 2 changes the label, which keeps its layout default otherwise.
        if (sort == 3) {
            getNativeDataCreater();
            swipeGridView.setVisibility(View.VISIBLE);
            swipeListView.setVisibility(View.GONE);
            getMyAssetsByCreater();
            tv_type.setText(getString(R.string.card_choose_creater));
        } else {
            getNativeData();
            swipeGridView.setVisibility(View.GONE);
            swipeListView.setVisibility(View.VISIBLE);
            if (sort == 2) {
                tv_type.setText(getString(R.string.card_choose_createtime));
            }
        }
        // Runs for every mode. When mode 3's issuer fetch is still in flight, ispost makes
        // getMyAssets return without fetching.
        getNativeData();
        getMyAssets();
        return view;
    }

    /**
     * Parses the cached issuer JSON array and posts GET_CREATER_SUCCESS. Each element is
     * serialized again and parsed into a SouvenirAssetDto. A parse failure is printed, and no
     * message is sent.
     */
    private void getNativeDataCreater() {
        try {
            String recordJson = NativeDataService.getInstance().loadIndexData(mainActivity, "myticketsCardCreater");
            if (StringUtils.isNotEmpty(recordJson)) {
                listCreater = new ArrayList<>();
                JSONArray array = JSONObject.parseArray(recordJson);
                for (Object object : array) {
                    SouvenirAssetDto info = JSONObject.parseObject(JSONObject.toJSONString(object), SouvenirAssetDto.class);
                    listCreater.add(info);
                }
                handler.sendEmptyMessage(GET_CREATER_SUCCESS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each menu choice saves the new sort mode, clears list, shows the matching view and label,
     * turns on the spinner and fetches for that mode.
     */
    private void showMenuDialog() {
        // The current mode is passed to the dialog as a string, e.g. "2".
        final CardMenuDialog cardMenuDialog = new CardMenuDialog(mainActivity, sort + "");
        cardMenuDialog.setClicklistener(new CardMenuDialog.ClickListenerInterface() {
            @Override
            public void getReceivetimeList() {
                cardMenuDialog.dismiss();
                sort = 1;
                NativeDataService.getInstance().saveTicketSort(mainActivity, sort);
                list = new ArrayList<>();
                swipeRefreshLayout.setRefreshing(true);
                swipeListView.setVisibility(View.VISIBLE);
                swipeGridView.setVisibility(View.GONE);
                tv_type.setText(R.string.card_choose_receivetime);
                pageNo = 1;
                getMyAssets();
            }

            @Override
            public void getCreatetimeList() {
                cardMenuDialog.dismiss();
                sort = 2;
                NativeDataService.getInstance().saveTicketSort(mainActivity, sort);
                list = new ArrayList<>();
                swipeRefreshLayout.setRefreshing(true);
                swipeListView.setVisibility(View.VISIBLE);
                swipeGridView.setVisibility(View.GONE);
                tv_type.setText(R.string.card_choose_createtime);
                pageNo = 1;
                getMyAssets();
            }

            @Override
            public void getCreaterList() {
                cardMenuDialog.dismiss();
                sort = 3;
                NativeDataService.getInstance().saveTicketSort(mainActivity, sort);
                list = new ArrayList<>();
                swipeRefreshLayout.setRefreshing(true);
                swipeListView.setVisibility(View.GONE);
                swipeGridView.setVisibility(View.VISIBLE);
                img_picture.setVisibility(View.GONE);
                tv_type.setText(R.string.card_choose_creater);
                getMyAssetsByCreater();
            }
        });
        cardMenuDialog.show();
    }

    /**
     * Fetches up to 200 issuer-grouped cards from page 1. With no address or no network it only
     * stops the spinner and returns before touching ispost.
     */
    private void getMyAssetsByCreater() {
        if (StringUtils.isEmpty(SystemConfig.address)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (!Waiter.netWorkAvailable(mainActivity)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (ispost) return;
        ispost = true;

        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    ArrayList<String> status = new ArrayList<>();
                    PageQuery<SouvenirAssetDto> designPageQuery = new PageQuery<>();
                    designPageQuery.setPageSize(200L);
                    designPageQuery.setPageNumber(1L);
                    // Sent with an empty status list and an empty string argument.
                    JsonResult<PageQuery<SouvenirAssetDto>> json = AssetStorage.myTicketsCardIssuer(designPageQuery, SystemConfig.address, status, "");
                    if (json != null) {
                        if (json.getSuccess()) {
                            PageQuery<SouvenirAssetDto> returnDetail = json.getData();
                            if (returnDetail != null) {
                                List<SouvenirAssetDto> dto = returnDetail.getList();
                                // Replaces listCreater with the server list, which may itself be
                                // null; the handler then keeps the adapter's previous list.
                                listCreater = dto;
                            }
                        }
                        // The flag is cleared before posting. A non-success response still posts,
                        // which redraws the grid with the existing listCreater.
                        ispost = false;
                        handler.sendEmptyMessage(GET_CREATER_SUCCESS);
                    } else {
                        // A null response sends no message, so the grid is not touched.
                        ispost = false;
                    }
                } catch (Exception e) {
                    ispost = false;
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer returnJson) {
                // Runs on the main thread after every outcome, including exceptions, since
                // doInBackground always returns 0.
                swipeRefreshLayout.setRefreshing(false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches up to 50 time-ordered cards from page 1, passing assetType and sort. Unlike the
     * issuer fetch, it has no network check before marking ispost.
     */
    private void getMyAssets() {
        if (StringUtils.isEmpty(SystemConfig.address)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (ispost) return;
        ispost = true;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    PageQuery<SouvenirAssetDto> designPageQuery = new PageQuery<>();
                    designPageQuery.setPageSize(50L);
                    designPageQuery.setPageNumber(1L);
                    JsonResult<PageQuery<SouvenirAssetDto>> json = AssetStorage.myTicketsCard(designPageQuery, SystemConfig.address, assetType, null, null, sort);
                    if (json != null) {
                        if (json.getSuccess()) {
                            PageQuery<SouvenirAssetDto> returnDetail = json.getData();
                            if (returnDetail != null) {
                                // Stored directly into the shared field. Message 2 then copies it
                                // into the adapter on the main thread.
                                list = returnDetail.getList();
                            }
                        }
                        ispost = false;
                        // Posted for both success and non-success responses; in the non-success
                        // case, list keeps its prior value.
                        handler.sendEmptyMessage(2);
                    } else {
                        ispost = false;
                    }
                } catch (Exception e) {
                    ispost = false;
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer returnJson) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Forwards to MainActivity's handler with what 19 and arg1 2. It depends on
            // MainActivity.instance being non-null.
            case R.id.tv_activity:
                Message message = new Message();
                message.what = 19;
                message.arg1 = 2;
                MainActivity.instance.handlermain.sendMessage(message);
                break;
            case R.id.img_picture:
                showBigPicDialog();
                break;
            case R.id.tv_type:
                showMenuDialog();
                break;
        }
    }

    /**
     * Parses the cached time-list JSON into list and posts message 2, so saved cards appear before
     * the network result. A parse failure is printed, and no message is sent.
     */
    private void getNativeData() {
        try {
            String recordJson = NativeDataService.getInstance().loadIndexData(mainActivity, "myticketsCard");
            if (StringUtils.isNotEmpty(recordJson)) {
                list = new ArrayList<>();
                JSONArray array = JSONObject.parseArray(recordJson);
                for (Object object : array) {
                    SouvenirAssetDto info = JSONObject.parseObject(JSONObject.toJSONString(object), SouvenirAssetDto.class);
                    list.add(info);
                }
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the user record for SystemConfig.address and stores it in the global
     * SystemConfig.didUser from the background thread. A null response or null data leaves the
     * global unchanged.
     */
    private void getDidUser() {
        if (StringUtils.isEmpty(SystemConfig.address)) {
            return;
        }
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    DidUserDto r = new DidUserDto();
                    r.setAddress(SystemConfig.address);
                    UserStorage manager = new UserStorage();
                    JsonResult<DidUserDto> jsonResult = manager.findByAcetoken(r);
                    if (jsonResult != null && jsonResult.getData() != null) {
                        SystemConfig.didUser = jsonResult.getData();
                        return 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer returnJson) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds one image URL per card currently in the adapter and opens the picture viewer. With no
     * cards, it returns without showing anything.
     */
    private void showBigPicDialog() {
        List<String> list = new ArrayList<>();
        for (SouvenirAssetDto info : adapter.list) {
            list.add(Waiter.getFileUrl(info.getImgUrl()));
        }
        if (list.size() == 0) return;
        bigPictureDialog = new BigPictureDialog(mainActivity, list);
        bigPictureDialog.setClicklistener(new BigPictureDialog.ClickListenerInterface() {
            @Override
            public void openPage(int position) {
                // Here position indexes the fragment's list field; the local list above shadows
                // that field, hence the qualified name.
                if (TicketsCardListFragment.this.list == null || TicketsCardListFragment.this.list.size() == 0) return;
                List<SouvenirAssetDto> list = new ArrayList<>();
                // Only the chosen card is passed, so the detail page opens at index 0.
                list.add(TicketsCardListFragment.this.list.get(position));

                Intent intent = new Intent(mainActivity, PageCardTicketActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (ArrayList<SouvenirAssetDto>) list);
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

    /**
     * Reloads data for the current mode each time the fragment resumes. If the fetch started in
     * onCreateView is still running, ispost turns this call into a no-op.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sort == 3) {
            getMyAssetsByCreater();
        } else {
            getMyAssets();
        }

        // The user record is requested only while an address is set and no record has been stored
        // yet.
        if (StringUtils.isNotEmpty(SystemConfig.address) && SystemConfig.didUser == null) {
            getDidUser();
        }
    }
}
