/*
 * Lets the user pick one entry from a list whose contents depend on the integer "source" extra,
 * and normally returns the pick to the caller as the "obj" extra with a result code. onCreate
 * either builds a fixed list of options or starts one background loader. Each loader appends to
 * the shared list field and posts message 0 to the handler, which gives the list to the adapter on
 * the main thread. For the address source, level-1 entries drill down into child areas, and the
 * final pick opens a city POI search instead of returning. The isPost flag stops the loaders that
 * check it from overlapping.
 */
package com.wellelia.irita.activity.assets;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.merchant.PoiCitySearchBaidu;
import com.wellelia.irita.adapter.ChooseAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.entity.ChooseTemplate;
import com.wellelia.irita.service.assetManagement.ContractTemplateService;
import com.wellelia.irita.service.assetManagement.ContractTemplateTypeService;
import com.wellelia.irita.service.assetManagement.PositionService;
import com.wellelia.irita.service.storage.assetManagement.DesignerStorage;
import com.wellelia.irita.tool.HttpService;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.IndexCommondType;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.dto.SysAreaDto;
import com.wellelia.irita.utility.entity.Artist;
import com.wellelia.irita.utility.entity.Nav;
import com.wellelia.irita.utility.entity.SysContractTemplateType;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.view.SwipeGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The constants double as accepted values of the source extra and, for most sources, as the result
 * code sent back. The values 1 through 11 are all distinct, so each source selects exactly one
 * branch in onCreate and in the click listener.
 */
public class ChooseActivity extends BaseActivity implements View.OnClickListener {
    ChooseActivity mContext;
    ContractTemplateTypeService contractTemplateTypeService;
    PositionService positionService;
    SwipeGridView swipeListView;
    ChooseAdapter adapter;
    /**
     * Shared between the background loaders, which append to it, and the handler, which assigns it
     * to the adapter. It is replaced with a fresh list before each drill-down so the new areas do
     * not follow the old ones.
     */
    List<ChooseTemplate> list;
    private LinearLayout topbar_back;
    private TextView topbar_title;
    /**
     * Path of the area names picked in the address flow, each with a leading space. For example,
     * picking "A" then "B" gives " A B". The spaces are stripped before the path is sent as the
     * city extra.
     */
    String positionName = "";
    /**
     * Set before a guarded request starts and cleared once the service call returns, so a second
     * call to a guarded loader while one is in flight is ignored.
     */
    private boolean isPost = false;
    /**
     * Read from the "source" extra. It is 0 when the extra is absent, which matches no branch, so
     * the list then stays empty.
     */
    int source = 0;
    public static final int EVENT_CREATE_UNLOCK = 3;
    public static final int EVENT_CHOOSE_ARTIST = 6;
    public static final int EVENT_CHOOSE_TEMPLATE = 7;
    public static final int ADDRESSPOSITION = 5;
    private Handler handler;
    private LinearLayoutManager linearLayoutManager;
    ContractTemplateService contractTemplateService;
    static final int TYPE = 1;
    static final int POSITION = 2;

    public static final int EVENT_CHOOSE_CHAINTYPE = 4;
    public static final int SET_TIME = 8;
    public static final int set_monopoly = 9;
    public static final int set_discount = 10;
    public static final int set_distribution = 11;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosetemplate_list);
        mContext = this;
        // Built without data; rows arrive later when the handler assigns adapter.list.
        adapter = new ChooseAdapter(mContext, null);
        topbar_back = findViewById(R.id.topbar_title_back);
        topbar_back.setOnClickListener(this);

        topbar_title = findViewById(R.id.topbar_title_txv);
        topbar_title.setText("");
        topbar_title.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Decides both what onCreate loads and how a click is answered.
        source = intent.getIntExtra("source", 0);
        positionService = NodeClient.getPositionService();
        contractTemplateTypeService = NodeClient.getContractTemplateTypeService();
        contractTemplateService = NodeClient.getContractTemplateService();

        list = new ArrayList<>();

        swipeListView = findViewById(R.id.template_list);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeListView.setAdapter(adapter);

        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ChooseTemplate node = (ChooseTemplate) adapterView.getItemAtPosition(i);
                // In the address flow, level 1 marks an area with children. Picking it appends its
                // name to the path and reloads the list with its child areas instead of returning.
                // Id -1 is ignored, and a level-1 entry with id 0 also does nothing.
                if (node.getLevel() == 1) {
                    if (node.getId() == -1L) {
                        return;
                    }else if (node.getId() != 0) {

                        positionName = positionName + " " + node.getName();
                        list = new ArrayList<>();
                        getAddressCity(node.getId());
                    }
                } else {
                    // Any other level is a final choice. The entry travels back under the key
                    // "obj", and the result code depends on the source.
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("obj", node);
                    intent.putExtras(b);
                    if (source == TYPE) {
                        setResult(EVENT_CREATE_UNLOCK, intent);
                        finish();
                    } else if (source == POSITION) {
                        // POSITION returns the literal code 4, which is the same value as
                        // EVENT_CHOOSE_CHAINTYPE.
                        setResult(4, intent);
                        finish();
                    } else if (source == ADDRESSPOSITION) {
                        // In the address flow the choice is not returned. The name joins the path,
                        // and message 1 opens the city search through the handler.
                        positionName = positionName + " " + node.getName();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = node;
                        handler.sendMessage(msg);
                    } else if (source == EVENT_CREATE_UNLOCK) {
                        setResult(EVENT_CREATE_UNLOCK, intent);
                        finish();
                    } else if (source == EVENT_CHOOSE_CHAINTYPE) {
                        setResult(EVENT_CHOOSE_CHAINTYPE, intent);
                        finish();
                    } else if (source == EVENT_CHOOSE_ARTIST) {
                        setResult(EVENT_CHOOSE_ARTIST, intent);
                        finish();
                    } else if (source == EVENT_CHOOSE_TEMPLATE) {
                        setResult(EVENT_CHOOSE_TEMPLATE, intent);
                        finish();
                    } else if (source == SET_TIME) {
                        setResult(SET_TIME, intent);
                        finish();
                    } else if (source == set_monopoly) {
                        setResult(SET_TIME, intent);
                        finish();
                    } else if (source == set_discount) {
                        setResult(SET_TIME, intent);
                        finish();
                    } else if (source == set_distribution) {
                        setResult(SET_TIME, intent);
                        finish();
                    }
                }
            }
        });
        // Must exist before the source branch below, because the fixed lists post message 0 at
        // once and the loaders post to it when they finish. It is built on the main thread, so
        // handleMessage runs there, and adapter changes caused by background results happen on the
        // UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Hands the current list object to the adapter and redraws. After a
                        // drill-down, this is the new list.
                        adapter.list = list;
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        try {
                            ChooseTemplate node = (ChooseTemplate) msg.obj;
                            // Passes the joined path without spaces as "city" and the picked area
                            // id as "positonID". It then closes this screen so back navigation
                            // skips it.
                            Intent cityIntent = new Intent(ChooseActivity.this, PoiCitySearchBaidu.class);
                            cityIntent.putExtra("city", positionName.replace(" ", ""));
                            cityIntent.putExtra("positonID", node.getId());
                            // the flag goes to the intent this activity was started with
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(cityIntent);
                            finish();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            }
        };
        // Type and position pickers start with an "all" entry of id 0, placed before the loaded
        // items.
        if (source == TYPE) {
            ChooseTemplate cft = new ChooseTemplate();
            cft.setId(0L);
            cft.setName(getString(R.string.title_market_all));
            list.add(cft);

            getTemplates();
        } else if (source == POSITION) {

            ChooseTemplate cft = new ChooseTemplate();
            cft.setId(0L);
            cft.setName(getString(R.string.title_city_all));
            list.add(cft);
            getActivePositions();
        } else if (source == ADDRESSPOSITION) {
            // Starts the address flow at parent id 1001, whose children getAddressCity marks as
            // level 1.
            getAddressCity(1001L);
        } else if (source == EVENT_CREATE_UNLOCK) {
            // Fixed duration options. Each id matches its label's duration in seconds, for example
            // 1800 = 30 × 60 for half an hour, and id 0 goes with the "no setting" label.
            ChooseTemplate cf = new ChooseTemplate();
            cf.setId(0L);
            cf.setName(getString(R.string.title_activity_no_setting));
            cf.setLevel(0);
            list.add(cf);
            ChooseTemplate cf1 = new ChooseTemplate();
            cf1.setId(1800L);
            cf1.setName(getString(R.string.title_activity_half_hour));
            cf1.setLevel(0);
            list.add(cf1);
            ChooseTemplate cf2 = new ChooseTemplate();
            cf2.setId(3600L);
            cf2.setName(getString(R.string.title_activity_one_hour));
            cf2.setLevel(0);
            list.add(cf2);
            ChooseTemplate cf3 = new ChooseTemplate();
            cf3.setId(7200L);
            cf3.setName(getString(R.string.title_activity_two_hour));
            cf3.setLevel(0);
            list.add(cf3);

            // Fixed lists need no request, so the adapter is refreshed right away.
            handler.sendEmptyMessage(0);
        } else if (source == EVENT_CHOOSE_ARTIST) {
            getArtist();
        } else if (source == EVENT_CHOOSE_TEMPLATE) {
            getHomeModule();
        } else if (source == SET_TIME) {
            // Two fixed options that the caller tells apart by id 0 and 1800.
            ChooseTemplate cf = new ChooseTemplate();
            cf.setId(0L);
            cf.setName(getString(R.string.set_usage_times));
            cf.setLevel(0);
            list.add(cf);
            ChooseTemplate cf1 = new ChooseTemplate();
            cf1.setId(1800L);
            cf1.setName(getString(R.string.unlimited_times));
            cf1.setLevel(0);
            list.add(cf1);

            handler.sendEmptyMessage(0);
        } else if (source == set_monopoly) {
            // Monopoly and discount pickers share the same coupon request.
            getmonopoly();
        } else if (source == set_discount) {
            getmonopoly();
        } else if (source == set_distribution) {
            // Two fixed delivery options, express and self pickup, with ids 0 and 1800.
            ChooseTemplate cf = new ChooseTemplate();
            cf.setId(0L);
            cf.setName(getString(R.string.express));
            cf.setLevel(0);
            list.add(cf);
            ChooseTemplate cf1 = new ChooseTemplate();
            cf1.setId(1800L);
            cf1.setName(getString(R.string.self_mention));
            cf1.setLevel(0);
            list.add(cf1);

            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Loads coupon entries on a plain thread, passing an empty argument, and appends each one with
     * its id, name and address. Unlike most loaders, it does not check isPost and sets no level.
     * Nothing is posted when the call fails or returns no data, so the list stays as it was.
     */
    private void getmonopoly() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new HttpService();
                JsonResult<PageQuery<ContractMarketDto>> posVO = HttpService.coupon_list("");

                if (posVO != null && posVO.getSuccess()) {


                    if (posVO.getData() != null) {
                        List<ContractMarketDto> posList = posVO.getData().getList();
                        for (ContractMarketDto node : posList) {
                            ChooseTemplate cf = new ChooseTemplate();
                            cf.setId(node.getId());
                            cf.setName(node.getName());
                            cf.setAddress(node.getAddress());
                            list.add(cf);
                        }
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }).start();
    }
    @Override
    public void onClick(View view) {
        // Only the top bar back button is wired to this listener; it closes the screen without
        // setting a result.
        if (view.getId() == R.id.topbar_title_back) {
            finish();
        }
    }


    /**
     * Fetches provinces in the app language and appends each as a level-0 entry after the "all"
     * entry. A pick therefore returns at once rather than drilling down.
     */
    private void getActivePositions() {
        if (isPost) {
            return;
        }

        isPost = true;


        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try {
                    ReqDto req = new ReqDto();
                    req.setLang(Waiter.getlanguageType(SystemConfig.appLanguage));
                    JsonResult<List<SysAreaDto>> result = positionService.activeProvinceList(req);
                    // Cleared as soon as the call returns and before the result is checked, so an
                    // unsuccessful response still allows a new request.
                    isPost = false;
                    if (result != null && result.getSuccess()) {
                        for (SysAreaDto node : result.getData()) {
                            ChooseTemplate cf = new ChooseTemplate();
                            cf.setId(node.getId());
                            cf.setName(node.getAreaName());
                            cf.setLevel(0);
                            list.add(cf);
                        }
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The return value is unused and onPostExecute is empty; the list reaches the
                // screen only through message 0.
                return null;
            }

            @Override
            protected void onPostExecute(JSONObject returnJson) {


            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the child areas of parentId. An entry whose own parent is 1001 gets level 1, so a
     * later click drills into it; any other entry gets level 0 and ends the choice. For example, a
     * call with 1001 yields level-1 entries, and a call with one of their ids yields level-0
     * entries.
     */
    private void getAddressCity(long parentId) {
        if (isPost) {
            return;
        }
        isPost = true;
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try {
                    ReqDto req = new ReqDto();
                    JsonResult<List<SysAreaDto>> result = positionService.findByParentID(parentId, SystemConfig.appLanguagestr);
                    isPost = false;
                    if (result != null && result.getSuccess()) {
                        for (SysAreaDto node : result.getData()) {
                            ChooseTemplate cf = new ChooseTemplate();
                            cf.setId(node.getId());
                            cf.setName(node.getAreaName());
                            if (node.getParentId().longValue() == 1001L) {
                                cf.setLevel(1);
                            } else {
                                cf.setLevel(0);
                            }
                            list.add(cf);
                        }
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(JSONObject returnJson) {


            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches every contract template type and appends each as a level-0 entry after the "all"
     * entry added in onCreate.
     */
    private void getTemplates() {
        if (isPost) {
            return;
        }
        isPost = true;
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try {

                    JsonResult<List<SysContractTemplateType>> result = contractTemplateTypeService.findAll();
                    // Cleared before the result is checked, as in the other guarded loaders.
                    isPost = false;
                    if (result != null && result.getSuccess()) {
                        for (SysContractTemplateType node : result.getData()) {
                            ChooseTemplate cft = new ChooseTemplate();
                            cft.setId(node.getId());
                            cft.setName(node.getName());
                            cft.setLevel(0);

                            list.add(cft);
                        }
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(JSONObject returnJson) {


            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the artists owned by the current address. On success it first adds a "no setting"
     * entry with id 0, then one level-0 entry per artist. On failure nothing is added and no
     * refresh is posted.
     */
    private void getArtist() {
        if (isPost) {
            return;
        }
        isPost = true;
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try {

                    JsonResult<List<Artist>> result = DesignerStorage.getListByOwner(SystemConfig.address);
                    isPost = false;
                    if (result != null && result.getSuccess()) {
                        List<Artist> listArtist = result.getData();
                        ChooseTemplate ca = new ChooseTemplate();
                        ca.setId(0L);
                        ca.setName(getString(R.string.title_activity_no_setting));
                        ca.setLevel(0);
                        list.add(ca);
                        for (Artist node : listArtist) {
                            ChooseTemplate cft = new ChooseTemplate();
                            cft.setId(node.getId());
                            cft.setName(node.getName());

                            cft.setLevel(0);

                            list.add(cft);
                        }
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(JSONObject returnJson) {


            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches the enabled tabs of the module command type and turns each tab's query value into an
     * entry id. Unlike the guarded loaders, it has no isPost check.
     */
    private void getHomeModule() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    ReqDto req = new ReqDto();
                    req.setLang(Waiter.getlanguageType(SystemConfig.appLanguage));

                    Nav navs = new Nav();
                    navs.setCommondType(IndexCommondType.MOUDLE.getValue());
                    JsonResult<List<Nav>> result = contractTemplateService.enabledTabs(req, navs);
                    // Checks the Boolean for null before unboxing it. The result itself is not
                    // checked, so a null result throws into the empty catch and the list is not
                    // refreshed.
                    if (result.getSuccess() != null && result.getSuccess()) {
                        List<Nav> listNavs = result.getData();
                        ChooseTemplate cft = new ChooseTemplate();

                        for (Nav na : listNavs
                        ) {
                            // Tabs with no query value, or with the value "20", are skipped. The
                            // rest must be numeric, because Long.parseLong throws on anything
                            // else; the empty catch then ends the loop before message 0 is sent.
                            if (na.getQueryValue() != null && !na.getQueryValue().equals("20")) {
                                cft = new ChooseTemplate();
                                cft.setId(Long.parseLong(na.getQueryValue()));
                                cft.setName(na.getName());
                                cft.setLevel(0);
                                list.add(cft);
                            }
                        }

                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {

                }
                // The returned value is unused; onPostExecute is empty, so only message 0 updates
                // the screen.
                return 0;
            }

            @Override
            protected void onPostExecute(Integer returnJson) {


            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
