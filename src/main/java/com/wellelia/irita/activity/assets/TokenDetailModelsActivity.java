/*
 * Lets the user choose a session, a unit price and a quantity for a contract passed in the intent
 * as the Serializable extra "obj", shows the total, and opens order confirmation. The adapters get
 * one price row and one session row built from the contract, plus the quantity list 1..buyLimit.
 * The selected indexes are read from the static checkpostion fields, and messages on the static
 * handler recompute the total. tv_sale checks the choice and forwards contract, quantity, total
 * and source to OrderConfirmActivity or OrderConfirmReginfoActivity.
 */
package com.wellelia.irita.activity.assets;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.adapter.TokenBuyLimitAdapter;
import com.wellelia.irita.adapter.TokenNumberAdapter;
import com.wellelia.irita.adapter.TokenPriceAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.ContractDetailDto;
import com.wellelia.irita.utility.dto.ParInfoStatisticsDto;
import com.wellelia.irita.utility.dto.TimeInfoStatisticsDto;
import com.wellelia.irita.view.SwipeListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class TokenDetailModelsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These are static, so they outlive an instance, and onCreate resets all three to 0 for each
	 * new screen.
	 */
	public static int checkpostions;//单价选中值
	public static int checkpostionNumber;//时间场次选中值
	public static int checkpostionBuyLimit;//限购数量


	private  final static int GET_COUPONINFO_SUCCESS=7;
	TokenPriceAdapter adapter;
TokenBuyLimitAdapter tokenBuyLimitAdapter;
	TokenNumberAdapter adapter_number;
	LayoutInflater inflater;
	boolean ispost = false;
	String contractAddress = "";


	TextView tv_sale;
TextView tv_currencyUnit;
TextView tv_price;
TextView topbar_title;//模块标题

	ArrayList<TimeInfoStatisticsDto> listnumber;
	ArrayList<ParInfoStatisticsDto> list;
	ArrayList<Integer> listnum;

	GridView gridview_number;
	GridView griView_buyLimit;

	SwipeListView list_price;

	LinearLayout lin_number_list;

	LinearLayout lin_price_list;
	LinearLayout lin_seat;

	ContractDetailDto contract;//获取先前
	long buyLimit=5; //限购值,默认5,0或大于5按5算,没有按1算
	int num = 1;//数量
	String source = "";//来源
	/**
	 * Full-precision total, unit price times num. The display rounds it down to two decimals, but
	 * the "sumPrice" extra carries this exact value.
	 */
	BigDecimal sumPrice = BigDecimal.ZERO;//总金额


	private TokenDetailModelsActivity mContext;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_token_detailmodels);
		mContext = this;

		inflater = LayoutInflater.from(this);


		Intent it = getIntent();

		// getExtras() must be non-null. A missing "obj" leaves contract null and skips the whole
		// setup block below.
		contract = (ContractDetailDto) it.getExtras().getSerializable("obj");
		contractAddress = it.getStringExtra("contractAddress");
		source = it.getStringExtra("source");
			checkpostions = 0;
			checkpostionNumber = 0;
			checkpostionBuyLimit = 0;

		//绑定头部返回事件
		LinearLayout linBack = (LinearLayout) findViewById(R.id.lin_back);
		linBack.setOnClickListener(this);

		gridview_number = (GridView) findViewById(R.id.gridview_number);
		list_price = (SwipeListView) findViewById(R.id.list_price);
		this.griView_buyLimit=(GridView)findViewById(R.id.list_buylimit);

		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_currencyUnit=(TextView)findViewById(R.id.tv_currencyUnit);
		topbar_title = (TextView) findViewById(R.id.topbar_title);

		tv_sale = (TextView) findViewById(R.id.tv_sale);
		tv_sale.setOnClickListener(this);

		lin_number_list = (LinearLayout) findViewById(R.id.lin_number_list);
		lin_price_list = (LinearLayout) findViewById(R.id.lin_price_list);
		lin_seat = (LinearLayout) findViewById(R.id.lin_seat);
		lin_seat.setOnClickListener(this);

		adapter = new TokenPriceAdapter(mContext,null);
		adapter_number= new TokenNumberAdapter(mContext, null, false);
		gridview_number.setAdapter(adapter_number);
		tokenBuyLimitAdapter=new TokenBuyLimitAdapter(mContext,null);
		griView_buyLimit.setAdapter(tokenBuyLimitAdapter);
		list_price.setAdapter(adapter);

		listnum=new ArrayList<>();
		// Stored both in the public static handler and in ownHandler, so onDestroy can tell
		// whether the static one still belongs to this instance. Codes 1, 3 and 4 recompute the
		// total and refresh the quantity grid, and code 5 closes the screen.
		handler = ownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1: // session (TokenNumberAdapter)
					case 3: // price (TokenPriceAdapter)
					case PRICE_COMMON_SELECT:
						setSumPrice();
						tokenBuyLimitAdapter.notifyDataSetChanged();
						break;
					case COMMON_DOWN:
						finish();
						break;
 				}
			}
		};



		// Limit examples: null gives 1 and is also written back to the contract; 0 or 8 gives 5; 3
		// stays 3. The stock cap then applies, so a limit of 5 with onSell 2 becomes 2.
		if (contract != null) {
			if(contract.getBuyLimit()==null){
				this.contract.setBuyLimit(1);//没有的话，限购默认值为1
				this.buyLimit=1;
			}else{
				if(this.contract.getBuyLimit().intValue()==0){
					this.buyLimit=5;
				}else if(this.contract.getBuyLimit().intValue()>5){
					this.buyLimit=5;
				}else{
					this.buyLimit=this.contract.getBuyLimit().intValue();
				}
			}
			if(this.contract.getOnSell()!=null) {
				if(this.buyLimit>this.contract.getOnSell().intValue()){
					this.buyLimit=this.contract.getOnSell().intValue();
				}//上架数量，比限购小，有库存的限制
			}
			topbar_title.setText(contract.getName());

			//共用
			list = new ArrayList<>();
			ParInfoStatisticsDto objprice=new ParInfoStatisticsDto();
			objprice.setName(contract.getName());//单价
			objprice.setPrice(contract.getPrice());
			// The price row shows the coupon price when one is set, the same rule setSumPrice uses
			// for the total.
			if(contract.getCouponPrice()!=null) {
				objprice.setPrice(contract.getCouponPrice());
			}//优惠价改成传入合约的优惠价
			if(contract.getOnSell()!=null){
				objprice.setSurplus(Long.parseLong(contract.getOnSell()+""));
			}
			list.add(objprice);

			listnumber = new ArrayList<>();
			TimeInfoStatisticsDto objnumber=new TimeInfoStatisticsDto();
			// getActivity() is dereferenced without a check, so the contract must carry an
			// activity.
			objnumber.setStartTime(contract.getActivity().getStartTime());
			objnumber.setEndTime(contract.getActivity().getEndTime());
			listnumber.add(objnumber);

			adapter.list = list;
			adapter.notifyDataSetChanged();
			adapter_number.list = listnumber;
			adapter_number.notifyDataSetChanged();
			// The quantity list must exist before setSumPrice, which reads listnum at
			// checkpostionBuyLimit.
			setBuyLimit(buyLimit);
			setSumPrice();//算总额。初始
		}

		griView_buyLimit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				// Sets num from the tapped value only. The price text changes when a handler
				// message runs setSumPrice, which rereads num from checkpostionBuyLimit.
				num =(Integer)parent.getItemAtPosition(i);
			}
		});

	}



	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_back:
			finish();
			break;
		case R.id.tv_sale:
			if(contract != null){
				// Only the owner string is lowercased, so the match requires SystemConfig.address
				// to be lowercase already.
				if(contract.getOwner().toLowerCase().equals(SystemConfig.address)){
					Waiter.alertErrorMessage(getString(R.string.order_choose_others), mContext);
					return;
				}
			}
			if(this.num==0){
				Waiter.alertErrorMessage(getString(R.string.order_choose_num),mContext);
				return;
			}
			if(contract.getTotal() != null){
				if(num > contract.getTotal().intValue()){
					Waiter.alertErrorMessage(getString(R.string.order_choose_num_error),mContext);
					return;
				}
			}
			if (contract.getActivity() != null) {
				if (contract.getActivity().getEndTime() != null) {
					if (contract.getActivity().getEndTime().getTime() < System.currentTimeMillis()) {
						Waiter.alertErrorMessage(getString(R.string.t_dialog_7), mContext);
						return;
					}
				}
			}
			Intent it;
			// Enroll true opens the registration-info confirmation; false or null opens the plain
			// one.
			if (contract.getActivity().getEnroll() != null) {//如果需要报名信息，进入报名页面
				if (contract.getActivity().getEnroll()) {
					it = new Intent(mContext, OrderConfirmReginfoActivity.class);
				} else {
					it = new Intent(mContext, OrderConfirmActivity.class);
				}
			} else {
				it = new Intent(mContext, OrderConfirmActivity.class);
			}
			it.putExtra("contractAddress", contractAddress);
			Bundle bundle = new Bundle();
			bundle.putSerializable("obj", contract);
			it.putExtras(bundle);
			it.putExtra("num", num);
			// Passed as plain text, such as "24.690", so the receiver gets the unrounded total
			// without exponent notation.
			it.putExtra("sumPrice",sumPrice.toPlainString());
			it.putExtra("source", source);
			startActivity(it);
			break;
		}
	}

	/**
	 * Builds the quantities 1..buyLimit: 3 gives [1, 2, 3] and 0 gives an empty list. Only a limit
	 * above 7 sets one column per quantity.
	 */
	private void setBuyLimit(Long buyLimit){
		this.listnum=new ArrayList<>();
		for(int i=0;i<buyLimit;i++){
			this.listnum.add(i+1);
		}
		tokenBuyLimitAdapter.list=listnum;
		if(buyLimit>7){//超过7个才按数量设置列数
			this.griView_buyLimit.setNumColumns(buyLimit.intValue());
		}
		tokenBuyLimitAdapter.notifyDataSetChanged();
	}

	private void setSumPrice() {

		// An empty list is replaced by [1], so num becomes 1. That replacement is not given to
		// tokenBuyLimitAdapter.
		if (listnum == null||listnum.size()==0) {
			listnum=new ArrayList<>();listnum.add(1);
		}
		if (TokenDetailModelsActivity.checkpostionBuyLimit < 0 || listnum.get(TokenDetailModelsActivity.checkpostionBuyLimit) == null)
			return;
		num=listnum.get(TokenDetailModelsActivity.checkpostionBuyLimit);


		if (TokenDetailModelsActivity.checkpostions > -1
				&& list.size() > TokenDetailModelsActivity.checkpostions && list.get(TokenDetailModelsActivity.checkpostions) != null) {
			// Unit price is the coupon price if set, else the contract price, else zero. For
			// example, 12.345 with num 2 gives 24.690.
			BigDecimal price = BigDecimal.ZERO;
			if(contract.getPrice()!=null){
				price = contract.getPrice();
			}
			// When a coupon price is set, the unit price comes from getCouponPrice().
			if (contract.getCouponPrice()!= null) {//有优惠券，就记入优惠金额
				price = contract.getCouponPrice();
			}
			if (price != null) {
				sumPrice = price.multiply(new BigDecimal(num));
				// RoundingMode.DOWN truncates, so 24.695 is shown as 24.69.
				tv_price.setText(sumPrice.setScale(2, RoundingMode.DOWN).toString());
			}
		}
		// The button label carries the quantity, such as "(3)" after the settlement text.
		tv_sale.setText(getString(R.string.button_settlement)+"("+num+")");
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages, and clears the static handler only if it is still this
		// instance's, so a newer screen's handler is left in place.
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
		}
		if (handler == ownHandler) {
			handler = null;
		}
		ownHandler = null;
		super.onDestroy();
	}

	private Handler ownHandler;
	public static Handler handler;
	private static final int PRICE_COMMON_SELECT = 4;//单价
	private static final int COMMON_DOWN= 5;//下架
}
