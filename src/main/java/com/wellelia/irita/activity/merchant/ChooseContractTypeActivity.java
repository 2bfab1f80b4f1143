/*
 * Presents a fixed menu of denomination types and forwards the user to the matching creation
 * screen. onCreate builds the menu with getDenomTypeDtoList, hands it to ChooseDenomTypeAdapter
 * and installs an item click listener. The listener compares the tapped item's value with ACTIVITY
 * and GOODS to pick the target activity; every other value goes to EventsCreateCardActivity. The
 * chosen value travels as the "type" extra, and this screen then finishes, so pressing back from
 * the target skips it.
 */
package com.wellelia.irita.activity.merchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.my.GoodsSettingActivity;
import com.wellelia.irita.adapter.merchant.ChooseDenomTypeAdapter;
import com.wellelia.irita.entity.denum.DenomTypeDto;
import com.wellelia.irita.view.SwipeListView;

import java.util.ArrayList;

public class ChooseContractTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the live instance, used as the Context for the navigation intents;
     * onDestroy clears it only while it still points at this instance.
     */
    public static Activity mContext;
    LinearLayout topbar_back;
    TextView topbar_title;
    SwipeListView swipeListView;
    SwipeRefreshLayout swipeRefreshLayout;
    ChooseDenomTypeAdapter adapter;
    public static int position;
    ArrayList<DenomTypeDto> list;
    private  String action;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_denomtype);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        mContext = this;
        topbar_back = (LinearLayout)findViewById(R.id.topbar_back);
        topbar_title = (TextView) findViewById(R.id.topbar_title);
        swipeListView = (SwipeListView) findViewById(R.id.swipeListView);
        topbar_title.setText(getString(R.string.create_title));
        topbar_back.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Pull-to-refresh reloads nothing because the menu is built locally; it only stops the
        // spinner after 2000 ms.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.postDelayed(new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);

            }
        });
        list = new ArrayList<>();
        // The adapter starts without data and receives the list just below, followed by
        // notifyDataSetChanged so the rows appear.
        adapter = new ChooseDenomTypeAdapter(mContext,null,false);
        swipeListView.setAdapter(adapter);
        list = this.getDenomTypeDtoList();
        if(list!=null&&list.size()>0){
            adapter.list = list;
            adapter.notifyDataSetChanged();
        }else{
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        action = getIntent().getStringExtra("action");
        //点击权益选项卡选项，进行跳转对应的页面
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DenomTypeDto item =  (DenomTypeDto) adapterView.getItemAtPosition(i);
                Intent intent = null;
                // Matching is by value, not by identity: ACTIVITY opens EventsCreateActivity,
                // GOODS opens GoodsSettingActivity, and SOUVENIRCARD or EQUITY both reach
                // EventsCreateCardActivity.
                if(item.getValue().equals(DenomTypeDto.ACTIVITY.getValue())){
                    intent = new Intent(ChooseContractTypeActivity.mContext, EventsCreateActivity.class);
                }else{
                    if(item.getValue().equals(DenomTypeDto.GOODS.getValue())){
                        intent = new Intent(ChooseContractTypeActivity.mContext, GoodsSettingActivity.class);
                    }else{
                        intent = new Intent(ChooseContractTypeActivity.mContext, EventsCreateCardActivity.class);
                    }
                }
                // The target screen receives the chosen type as the "type" extra.
                intent.putExtra("type", item.getValue());
                startActivity(intent);
                // Finishing here removes the chooser from the back stack once a type is picked.
                finish();
            }
        });

    }


    /**
     * The order of the adds is the order shown on screen: souvenir card, goods, equity, then
     * activity.
     */
    private ArrayList<DenomTypeDto>getDenomTypeDtoList(){
        ArrayList<DenomTypeDto> list = new ArrayList<>();
        list.add(DenomTypeDto.SOUVENIRCARD);
        list.add(DenomTypeDto.GOODS);
        list.add(DenomTypeDto.EQUITY);
        list.add(DenomTypeDto.ACTIVITY);
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced mContext, so only a reference to this
        // instance is cleared.
        if (mContext == this) {
            mContext = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.topbar_back:
                finish();
                break;
        }
    }
}
