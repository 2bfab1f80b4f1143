/*
 * Shows the details of one order application, passed in as an AssetOwnerDto under the "obj" extra.
 * onCreate binds the views and, when that extra is present, calls setData. setData parses the
 * entry's apply JSON string for name, mobile, email and remark, formats the create time, and maps
 * the sale status to a verified or unverified label. The handler repeats that fill on message 0
 * and, on message 1, hides the confirm button and shows an error alert. The handler is created
 * without a looper argument, so it runs on the thread that builds the activity.
 */
package com.wellelia.irita.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.service.assetManagement.ContractService;
import com.wellelia.irita.service.assetManagement.OrderService;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.SaleStatus;
import com.wellelia.irita.utility.dto.AssetOwnerDto;

public class OrderApplyDetailActivity extends BaseActivity implements View.OnClickListener {

    OrderApplyDetailActivity mContext;
    TextView topbar_title;
    private OrderService orderService;
    private ContractService contractService;
    TextView tv_apply_name;
    TextView tv_apply_mobile;
    TextView tv_apply_email;
    TextView tv_apply_remark;
    TextView tv_token_state;
    TextView tv_apply_time;
    /**
     * Holds no contract address until code elsewhere assigns one; validateMsg likewise starts
     * empty.
     */
    String currentContractAddress = "";
    AssetOwnerDto obj;
    String validateMsg = "";
    TextView btn_sure;
    /**
     * Message 0 refills the views from obj. Message 1 removes the confirm button and shows the
     * transfer-loading text as an error through Waiter.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                //初始化数据
                case 0:
                    setData();
                    break;
                case 1:
                    btn_sure.setVisibility(View.GONE);
                    Waiter.alertErrorMessage(getString(R.string.title_transfer_loading), mContext);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply_detail);
        mContext = this;
        topbar_title = (TextView)findViewById(R.id.topbar_title);
        ((LinearLayout) findViewById(R.id.topbar_back)).setOnClickListener(this);
        topbar_title.setText(getString(R.string.title_activity_apply));
        tv_apply_name = (TextView)findViewById(R.id.tv_apply_name);
        tv_apply_mobile = (TextView)findViewById(R.id.tv_apply_mobile);
        tv_apply_email = (TextView)findViewById(R.id.tv_apply_email);
        tv_apply_remark = (TextView)findViewById(R.id.tv_apply_remark);
        tv_token_state = (TextView)findViewById(R.id.tv_token_state);
        tv_apply_time = (TextView)findViewById(R.id.tv_apply_time);
        btn_sure = (TextView)findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        // Both services are taken from NodeClient when the screen is created.
        this.contractService = NodeClient.getContractService();
        this.orderService = NodeClient.getOrderService();
        Intent intent = getIntent();
        // Without the extra, obj stays null and every field keeps its layout text.
        if(intent.getExtras()!=null&&intent.getExtras().getSerializable("obj")!=null){
            this.obj = (AssetOwnerDto) intent.getExtras().getSerializable("obj");
            setData();
        }
    }

    private void setData() {
        // Both obj and its apply string must be present; otherwise nothing is parsed and the views
        // stay untouched.
        if(this.obj!=null&&obj.getApply()!=null){
            // The apply field is a JSON object string whose name, mobile, email and remark keys
            // fill the four text views.
            JSONObject json = JSONObject.parseObject(this.obj.getApply());
            tv_apply_name.setText(json.getString("name"));
            tv_apply_mobile.setText(json.getString("mobile"));
            tv_apply_email.setText(json.getString("email"));
            tv_apply_remark.setText(json.getString("remark"));
            if(obj.getCreateTime()!=null){
                // The create time is converted to its numeric timestamp, which
                // Waiter.timestamp2StringForTime formats for display.
                tv_apply_time.setText(Waiter.timestamp2StringForTime(obj.getCreateTime().getTime()));
            }
            // Only BURN (verified) and OFF_SALE (not verified) change the label; any other
            // non-null status leaves the previous text in place.
            if(obj.getSaleStatus()!=null){
                // Both sides are compared as int values, so the boxed status is matched by number.
                if(obj.getSaleStatus().intValue()==SaleStatus.BURN.intValue()){
                    tv_token_state.setText(getString(R.string.title_activity_verify_yes));
                }else if(obj.getSaleStatus().intValue()==SaleStatus.OFF_SALE.intValue()){
                    tv_token_state.setText(getString(R.string.title_activity_verify_no));
                }
            }else{
                // An entry with no sale status is shown as not verified.
                tv_token_state.setText(getString(R.string.title_activity_verify_no));
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Only the back area is handled; a click on any other view registered here does nothing.
        switch (view.getId()){
            case R.id.topbar_back:
                finish();
                break;
        }
    }
}
