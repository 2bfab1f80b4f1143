/*
 * Confirms the purchase of one item and creates its order. The item, its quantity, total price and
 * optional qualification code come in through the intent. onCreate fills in the summary, with
 * fields chosen by whether the item is a ticket or a digital product, and sets up a static Handler
 * that shows or hides a progress dialog and routes results. createOrder submits the order on a
 * plain thread. A non-zero payment amount opens PayActivity; a zero amount fetches the pay event
 * through getpayEventDetail, whose handler case then opens OrderSuccessActivity or PayActivity.
 * The ispost flag blocks duplicate submissions, and createOrder clears it only on its failure
 * paths.
 */
package com.wellelia.irita.activity.assets;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.entity.denum.DenomTypeDto;
import com.wellelia.irita.model.send.CreateOrderInfo;
import com.wellelia.irita.service.assetManagement.OrderService;
import com.wellelia.irita.service.storage.exchange.OrderStorage;
import com.wellelia.irita.tool.HttpService;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.ContractDetailDto;
import com.wellelia.irita.utility.dto.PayEventDto;
import com.wellelia.irita.utility.entity.OrderInfoDetail;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.util.Set;

/**
 * 购买订单确认
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {
	private OrderConfirmActivity mContext;
	
	ContractDetailDto obj;
	ImageView img_assets,img_video_play;
	TextView tv_order_contract_name,tv_order_token_time,tv_location,tv_minter,tv_mint_time,
			tv_order_num,tv_min_price,tv_order_price,tv_currencyUnit,tv_servece_charge,tv_order_token_price;
	TableRow tr_minprice,tr_quantity;//起售价
	LinearLayout lin_cardtype,lin_commit,lin_commit_back,lin_tickettype;//付款方式

	ImageView img_v;
	TextView btn_sure;
    private Dialog dialog;
	OrderService service;
	TextView wallet_send_commit,tv_gasfee,tv_order_gas;
	EditText wallet_send_pwd;
	/**
	 * Handler code for a fetched pay event; codes 0, 1 and 3 are used as bare numbers: show the
	 * dialog, hide it and show errormsg, hide it and show msg.obj.
	 */
	private static final int GET_PAYEVENT_SUCCESS = 6;
	/**
	 * Static, so it always refers to the handler set up by the most recently created instance of
	 * this screen.
	 */
	public static Handler handler;
	LinearLayout dialog_finger;
	TextView tv_finger_verify_cancel, tv_finger_verify_result;
	boolean ispost = false;
	String contractAddress = "";
	/**
	 * Parsed as a BigDecimal in onCreate, so it must be a numeric string; the confirm button also
	 * rejects null or empty values.
	 */
	private String sumPrice="";//总支付额
	private String applyId = "";//资格码
	/**
	 * Defaults to 0 when the extra is missing; the confirm button refuses values below 1.
	 */
	private int num = 0;
	LayoutInflater inflater;
	private int verifyCount = 0;
	private String gasfee = "0";
    /**
     * Written by the order thread and read by handler case 1; an empty value means no alert.
     */
    private String errormsg = "";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		mContext = OrderConfirmActivity.this;
		inflater = LayoutInflater.from(this);
		Intent intent = getIntent();
		obj = (ContractDetailDto)intent.getExtras().getSerializable("obj");
		num =  intent.getIntExtra("num", 0);
		sumPrice = intent.getStringExtra("sumPrice");

		applyId = intent.getStringExtra("applyId");
		// Normalised so the order request always receives a non-null string.
		if (applyId == null) { applyId = ""; }

		//注册 监听返回时事件
		LinearLayout imgViewback = (LinearLayout) findViewById(R.id.lin_actionbar_back);
		imgViewback.setOnClickListener(this);
		TextView txt1 = (TextView) findViewById(R.id.tv_actionbar_title);
		txt1.setText(getString(R.string.title_confirm_order));

		tv_order_contract_name = (TextView)findViewById(R.id.tv_order_contract_name);
		tv_order_token_time = (TextView)findViewById(R.id.tv_order_token_time);
		tv_order_token_price = (TextView)findViewById(R.id.tv_order_token_price);
		tv_location = (TextView)findViewById(R.id.tv_location);
		tv_minter = (TextView)findViewById(R.id.tv_minter);
		tv_mint_time = (TextView)findViewById(R.id.tv_mint_time);
		tv_order_num = (TextView)findViewById(R.id.tv_order_num);
		tv_min_price = (TextView)findViewById(R.id.tv_min_price);
		img_video_play = (ImageView)findViewById(R.id.img_video_play);
		tv_order_price = (TextView)findViewById(R.id.tv_order_price);
		tv_currencyUnit = (TextView)findViewById(R.id.tv_currencyUnit);
		tv_servece_charge = (TextView)findViewById(R.id.tv_servece_charge);
		tr_minprice = (TableRow)findViewById(R.id.tr_minprice);
		tr_quantity = (TableRow)findViewById(R.id.tr_quantity);
		img_v = (ImageView)findViewById(R.id.img_v);
		img_assets = (ImageView)findViewById(R.id.img_assets);
		tv_gasfee = (TextView)findViewById(R.id.tv_gasfee);
		tv_order_gas = (TextView)findViewById(R.id.tv_order_gas);
		wallet_send_commit = (TextView)findViewById(R.id.wallet_send_commit);

		lin_cardtype = (LinearLayout)findViewById(R.id.lin_cardtype);//付款方式
		lin_tickettype = (LinearLayout)findViewById(R.id.lin_tickettype);//门票类型
		lin_commit = (LinearLayout)findViewById(R.id.lin_commit);
		lin_commit_back = (LinearLayout)findViewById(R.id.lin_commit_back);
		wallet_send_pwd = (EditText) findViewById(R.id.wallet_send_pwd);

		btn_sure = (TextView)findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
		lin_commit_back.setOnClickListener(this);
		wallet_send_commit.setOnClickListener(this);


		if(obj != null && obj.getName() != null){
			contractAddress = obj.getName();
			tv_order_contract_name.setText(obj.getName());
			Waiter.getNewFileUrl(mContext,obj.getImgUrl(),img_assets);
			// Grade 3 shows the img_v badge.
			if(obj.getGrade() != null && obj.getGrade() == 3){
				img_v.setVisibility(View.VISIBLE);
			}
		}
		// Ticket items show location, start time and the standard ticket model label, and hide the
		// payment method row.
		if(obj.getDenomType() != null && obj.getDenomType().intValue() == DenomTypeDto.ACTIVITY.getAttr()){//票券
			tv_location.setText(obj.getActivity().getLocation());
			tv_order_token_time.setText(Waiter.date2String(obj.getActivity().getStartTime(), "yyyy-MM-dd HH:mm"));
			tv_order_token_price.setText(getString(R.string.title_ticket_model_standard));
			if(obj.getDenomType() != null && obj.getDenomType().intValue() == 1){
				tv_order_token_price.setText(getString(R.string.title_ticket_model_standard));
			}
			//付款方式
			lin_cardtype.setVisibility(View.GONE);
		}else{//数字产品
			//控制是否显示视频播放图标
			if(obj.getUrlAttribute() != null && obj.getUrlAttribute().intValue() == DenomTypeDto.VIDEO.getAttr()){
				img_video_play.setVisibility(View.VISIBLE);
			}else{
				img_video_play.setVisibility(View.GONE);
			}
			tv_mint_time.setText(Waiter.date2String(obj.getCreateTime(), "yyyy.MM.dd HH:mm"));
			if(StringUtils.isEmpty(obj.getIssuerName())){
				// Falls back to the owner when the issuer name is empty; this changes obj itself.
				obj.setIssuerName(obj.getOwner());
			}
			tv_minter.setText(obj.getIssuerName() );
			lin_tickettype.setVisibility(View.GONE);
			tr_quantity.setVisibility(View.GONE);
			tr_minprice.setVisibility(View.GONE);
		}
		if(obj.getPrice() != null){
			// ROUND_DOWN truncates rather than rounds: 12.349 shows as "12.34", and toPlainString
			// avoids exponent notation.
			tv_min_price.setText(obj.getPrice().setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
		}
		tv_order_num.setText(num+"");

		// For example, "99.999" is shown as "99.99".
		BigDecimal bp = new BigDecimal(sumPrice);
		tv_order_price.setText(bp.setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
		tv_currencyUnit.setText(SystemConfig.currencyUnit);

		dialog_finger = (LinearLayout)findViewById(R.id.dialog_finger);
		tv_finger_verify_cancel = (TextView)findViewById(R.id.tv_finger_verify_cancel);
		tv_finger_verify_result = (TextView)findViewById(R.id.tv_finger_verify_result);
		tv_finger_verify_cancel.setOnClickListener(this);

		service = NodeClient.getOrderService();
		handler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);  
		        int i = msg.what;
				switch(i){
				case 0:
                    if(dialog == null){
                        dialog = Waiter.initProgressDialog(OrderConfirmActivity.this, getString(R.string.title_loading));
                    }
                    dialog.show();
					break;
				case 1:
					if(dialog != null && dialog.isShowing()){
					    dialog.dismiss();
					}
                    // When the order succeeds, code 1 is sent with an empty errormsg, so it only
                    // closes the dialog.
                    if(errormsg.length() > 0)Waiter.alertErrorMessage(errormsg, mContext);
					break;
				case 3:
				    if(dialog != null && dialog.isShowing()){
					    dialog.dismiss();
					}
					if(msg.obj != null){
							Waiter.alertErrorMessage(msg.obj.toString(), mContext);
					}
					break;
				case GET_PAYEVENT_SUCCESS:
					if(msg.obj != null){
						PayEventDto ped = (PayEventDto)msg.obj;
						// A zero amount opens the order success screen; otherwise PayActivity
						// opens with price 0 and the source tag, and the token detail screen is
						// closed first if it is open.
						if(ped.getAmount().doubleValue() == 0){
							//订单生成成功,但是支付金额为0,不需要支付,跳转下单成功的页面
							Intent intent = new Intent(mContext,OrderSuccessActivity.class);
							intent.putExtra("orderNo", ped.getOrderNo());
							startActivity(intent);
							lin_commit.setVisibility(View.GONE);
							finish();
						}else{
							//跳转支付页面
							Intent payIntent = new Intent(mContext, PayActivity.class).putExtra("price", 0).putExtra("orderNo", ped.getOrderNo()).putExtra("source", "fromOrderConfirm");
							if(TokenDetailActivity.mContext != null){
								TokenDetailActivity.mContext.finish();
							}
							startActivity(payIntent);
							finish();
						}
					}
					break;
				}
			}
		};
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.lin_actionbar_back:
			finish();
			break;
		case R.id.btn_sure:
			//数字产品时,没有专属权益时,不保存记录个购买信息
			if(obj.getHasExclusive() != null && !obj.getHasExclusive()){
				Waiter.alertErrorMessageCenter(getString(R.string.zm_des_bot), mContext);
				return;
			}
			if(num<1){
				Waiter.alertErrorMessage(getString(R.string.input_confirm_num), mContext);
				return;
			}
			if(sumPrice== null || sumPrice.length()==0){
				Waiter.alertErrorMessage(getString(R.string.input_confirm_num), mContext);
				return;
			}
			//可以直接购买，生成订单，根据返回判断跳转到支付界面还是购买成功界面
			createOrder();
			break;
			case R.id.wallet_send_commit:
				// The password path needs a non-empty field and a passing Waiter.checkPwd before
				// the order is created; a failed check does nothing more here.
				if(!Waiter.checkEditText(wallet_send_pwd)){
					Waiter.alertErrorMessage(getString(R.string.password_not_null), mContext);
					return;
				}
				boolean b = Waiter.checkPwd(wallet_send_pwd.getText().toString(),mContext);
				if(b){
					//可以直接购买，生成订单，根据返回判断跳转到支付界面还是购买成功界面
					createOrder();
				}
				break;
		}
		
	}


    /**
     * 网络 异步生成订单
     * 返回订单id,跳转到支付页面
     */
    private void createOrder() {
    	// While a submission is pending, further taps from either button are ignored.
    	if(ispost){return;}
    	ispost = true;
    	errormsg = "";
    	// Shows the loading dialog before the network thread starts.
    	handler.sendEmptyMessage(0);

		new Thread(new Runnable() {
			@Override
			public void run() {
		    	JsonResult<OrderInfoDetail> result = 
		    			HttpService.preOrder(JSON.parseObject(JSON.toJSONString(new CreateOrderInfo(obj.getContractAddress(),num,1,applyId))));
					if(result != null && result.getSuccess() != null && result.getSuccess()){
						errormsg = "";
		    			handler.sendEmptyMessage(1);
		    			OrderInfoDetail oid = result.getData();
		    			if(oid.getOrderNo() != null){
		    				//验证是否需要跳转支付界面 0:不需要
		    				if(oid.getPaymentAmount() != null && oid.getPaymentAmount().compareTo(BigDecimal.ZERO) !=0 ){
								// PayActivity receives the order price, the order number, the
								// source tag and the level.
								Intent payIntent = new Intent(mContext, PayActivity.class).putExtra("price", oid.getOrderPrice().doubleValue()).putExtra("orderNo", oid.getOrderNo()).putExtra("source", "fromOrderConfirm").putExtra("level", oid.getLevel());
								if(TokenDetailActivity.mContext != null){
									TokenDetailActivity.mContext.finish();
								}
                                // For level 1 orders, message 5 also goes to the
                                // TokenDetailModelsActivity handler when one is set.
                                if(oid.getLevel() == 1 && TokenDetailModelsActivity.handler != null){
                                    TokenDetailModelsActivity.handler.sendEmptyMessage(5);
                                }
								startActivity(payIntent);
		    					finish();
		    				}else{
								if(TokenDetailActivity.mContext != null){
									TokenDetailActivity.mContext.finish();
								}
								if(oid.getLevel() == 1 && TokenDetailModelsActivity.handler != null){
									TokenDetailModelsActivity.handler.sendEmptyMessage(5);
								}
		    					//直接跳转到下单成功界面
		    					getpayEventDetail(oid.getOrderNo());
		    				}
		    			}else{
							// A success without an order number counts as a failure; clearing
							// ispost lets the user try again.
							errormsg = getString(R.string.commit_fail);
							handler.sendEmptyMessage(1);
		    				ispost = false;
		    			}
		    		}else{
		    			// Prefers the server's message and falls back to the generic commit
		    			// failure text.
		    			if(result != null && result.getMsg() != null){
							errormsg = result.getMsg();
		    			}else{
							errormsg =  getString(R.string.commit_fail);
		    			}
    	    			handler.sendEmptyMessage(1);
		    			ispost=false;
		    		}
			}
		}).start();

    }

	/**
	 * 0付款时,跳转到下单成功界面
	 * @param orderNo
	 */
	private void getpayEventDetail(final String orderNo) {
		// An empty order number returns without a message; handler case 1 has already closed the
		// dialog.
		if(org.apache.commons.lang3.StringUtils.isEmpty(orderNo)){return;}
		AsyncTask<Void, Void, Integer> synTask = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				try{
					JsonResult<PayEventDto> result = OrderStorage.payEventDetail(orderNo);
					// An unsuccessful result posts nothing, so the screen stays as it is.
					if(result != null && result.getSuccess() != null && result.getSuccess()){
						PayEventDto ea = result.getData();
						Message m = new Message();
						m.what = GET_PAYEVENT_SUCCESS;
						m.obj = ea;
						handler.sendMessage(m);
					}
				}catch(Exception e){
					e.printStackTrace();
					// The order already exists, so ispost stays set and a second tap cannot
					// create another one.
					Message m = new Message();
					// Code 3 closes the dialog and shows the network error text.
					m.what = 3;
					m.obj = getString(R.string.network_error);
					handler.sendMessage(m);
				}
				return 0;
			}
			@Override
			protected void onPostExecute(final Integer success) {
			}
		};
		synTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * 钱包内购买商品付款
     * @param orderNo
     */
    private void payByWallet(final String orderNo, Set<String> orderinfodetailList) {
        // Pays the order through the order service with fixed currency and hash arguments. On
        // success it opens the order success screen and finishes; on failure it sends code 3 with
        // the server message or the network error text. ispost is cleared in every case, and an
        // exception sends code 3 with no text, which only closes the dialog.
        AsyncTask<Void, Void, Integer> synTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    JsonResult result = service.pay("CNY","thirdHash",orderNo);
                    if (result != null && result.getSuccess() != null && result.getSuccess()) {
                        Intent intent = new Intent(mContext,
                                OrderSuccessActivity.class);
                        intent.putExtra("orderNo", orderNo);
                        startActivity(intent);
                        lin_commit.setVisibility(View.GONE);
                        finish();
                    }else{//付款失败
                        Message m = new Message();
                            if(result != null && result.getMsg() != null){
                                m.obj = result.getMsg();
                            }else{
                                m.obj = getString(R.string.network_error);
                            }
                        m.what = 3;
                        handler.sendMessage(m);
                    }
                    ispost = false;
                }catch (Exception e){
                    ispost = false;
                    handler.sendEmptyMessage(3);
                }
                return 0;
            }
            @Override
            protected void onPostExecute(final Integer success) {
            }
        };
        synTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

  @Override
  protected void onDestroy() {
	super.onDestroy();
      // Closes a still-visible progress dialog so it is not left attached to the destroyed
      // activity's window.
      if(dialog != null && dialog.isShowing()){
          dialog.dismiss();
      }
  } 
}
