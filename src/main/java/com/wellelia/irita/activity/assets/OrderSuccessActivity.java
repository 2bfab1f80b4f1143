/*
 * Shows the result of one order. onCreate binds the views, then getOrderInfo fetches the order
 * named by the "orderNo" extra on a pool thread and posts it as message 0 to the static handler.
 * That handler's main-thread code passes the order to setOrderInfo, which fills the views. The
 * static handler is shared with the worker thread, and onDestroy clears it only while it still
 * belongs to this instance. The top-bar back button and the hardware back key both close any open
 * TokenDetailActivity, open OrderListActivity and finish this page.
 */
package com.wellelia.irita.activity.assets;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.entity.denum.DenomTypeDto;
import com.wellelia.irita.service.assetManagement.OrderService;
import com.wellelia.irita.service.storage.exchange.OrderStorage;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.entity.OrderInfoDetail;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;

/**
 * 功能描述: 订单成功结果页面
 **/
public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener{
	private OrderSuccessActivity mContext;
	private Dialog dialog;
	ImageView img_assets;
	ImageView img_v;
	ImageView img_video_play;
	TextView tv_order_contract_name,tv_order_token_time,tv_order_token_price,tv_order_num;
	LinearLayout lin_card,lin_ticket;
	TextView tv_issue_time,tv_issue_minter;
	/**
	 * Public and static so the worker can reach the current instance; it holds the handler of the
	 * instance that was created last.
	 */
	public static Handler handler;
	/**
	 * This instance's own handler, kept so onDestroy can tell whether the static field still
	 * points at it.
	 */
	private Handler ownHandler;
	OrderService service;
	LayoutInflater inflater;
	TableRow tr_date,tr_pname;
	boolean ispost=false;
	String orderNo="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
		mContext=this;
		inflater = LayoutInflater.from(this);
		orderNo=getIntent().getStringExtra("orderNo");
		LinearLayout back_layout= (LinearLayout) findViewById(R.id.topbar_back);
		back_layout.setOnClickListener(mContext);
		TextView tv_toptitle= (TextView) findViewById(R.id.tv_topbartitle);
		tv_toptitle.setText(getString(R.string.title_order_result));
		tv_order_contract_name=(TextView)findViewById(R.id.tv_order_contract_name);
		tv_order_token_time=(TextView)findViewById(R.id.tv_order_token_time);
		tv_order_token_price=(TextView)findViewById(R.id.tv_order_token_price);
		tv_order_num=(TextView)findViewById(R.id.tv_order_num);
		img_assets=(ImageView) findViewById(R.id.img_assets);
		img_v=(ImageView)findViewById(R.id.img_v);
		img_video_play=(ImageView)findViewById(R.id.img_video_play);
		lin_card=(LinearLayout)findViewById(R.id.lin_card);
		lin_ticket=(LinearLayout)findViewById(R.id.lin_ticket);
		tv_issue_time=(TextView)findViewById(R.id.tv_issue_time);
		tv_issue_minter=(TextView)findViewById(R.id.tv_issue_minter);
		tr_date=(TableRow)findViewById(R.id.tr_date);
		tr_pname=(TableRow)findViewById(R.id.tr_pname);
		service= NodeClient.getOrderService();
		// Runs on the main thread, so every view update in setOrderInfo happens there; only
		// message 0 with a non-null payload is acted on.
		handler=ownHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what){
					case 0:
						if(msg.obj != null){
							setOrderInfo((OrderInfoDetail)msg.obj);
						}

						break;
				}
			}
		};
		getOrderInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.topbar_back: 
				// The token detail page is closed through its static reference when one is set,
				// and the order list is opened in its place.
				if(TokenDetailActivity.mContext != null){
					TokenDetailActivity.mContext.finish();
				}
				startActivity(new Intent(this, OrderListActivity.class));
				finish();
				break;
		}
	}
	private void getOrderInfo(){
		// Without an order number nothing is fetched and the views keep their layout defaults.
		if(StringUtils.isEmpty(orderNo)){
			return;
		}
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... arg0) {
				try
				{
					JsonResult<OrderInfoDetail> result = OrderStorage.orderInfo(orderNo);

					// The static field is read once into a local, so a null set by onDestroy
					// between the check and the send does not break the send; once it is null, no
					// message is posted.
					Handler target = handler;
					// Only a reply whose success flag is true is delivered; a failed reply or an
					// exception leaves the page as laid out, and an exception's stack trace is
					// printed.
					if(target!= null&&result!= null&&result.getSuccess()!=null&&result.getSuccess()){
						Message message = new Message();
						message.obj = result.getData();
						message.what = 0;
						target.sendMessage(message);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				return 0;
			}
			@Override
			protected void onPostExecute(Integer result) {
			}
		};
		// The thread pool executor lets this request run alongside other AsyncTasks instead of
		// waiting in the default serial queue.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	private void setOrderInfo(OrderInfoDetail dto){
		tv_order_contract_name.setText(dto.getName());
		if(dto.getContractImgUrl()!=null){
			Waiter.getNewFileUrl(mContext,dto.getContractImgUrl(), img_assets);
		}
		if(dto.getStartTime()!= null){
			// Start and end are formatted with the same pattern and joined by a full-width tilde;
			// the issue time below uses dots as the date separator and is passed as a raw
			// timestamp rather than through getTime().
			tv_order_token_time.setText(Waiter.timestamp2StringForDate(dto.getStartTime().getTime(), "yyyy-MM-dd HH:mm")+ "～"+Waiter.timestamp2StringForDate(dto.getEndTime().getTime(), "yyyy-MM-dd HH:mm"));
		}
		tv_issue_minter.setText(dto.getIssuerName());
		if(dto.getIssuesTime()!= null){
			tv_issue_time.setText(Waiter.timestamp2StringForDate(dto.getIssuesTime(), "yyyy.MM.dd HH:mm"));
		}
		// img_v is made visible only when grade is exactly 3, and nothing here hides it again; the
		// details are set from the single request made in onCreate.
		if(dto.getGrade()!=null && dto.getGrade().intValue()==3){
			img_v.setVisibility(View.VISIBLE);
		}

		tv_order_num.setText(dto.getQuantity().toString());
		if(dto.getDenomType()!=null&&dto.getDenomType().intValue()==1){
			tv_order_token_price.setText(getString(R.string.title_ticket_model_standard));
		}

		// The denom type picks the layout: ACTIVITY shows the ticket block and hides the card
		// block; VIP_CARD leaves both blocks as laid out but hides the tr_pname and tr_date rows;
		// any other type shows the card block and, when the issuer name is empty, shows the
		// contract owner instead.
		if(dto.getDenomType()!=null){
			if(dto.getDenomType().intValue()==DenomType.ACTIVITY.getValue()){
				lin_ticket.setVisibility(View.VISIBLE);
				lin_card.setVisibility(View.GONE);
			}else if(dto.getDenomType().intValue()== DenomType.VIP_CARD.getValue()){
				tr_pname.setVisibility(View.GONE);
				tr_date.setVisibility(View.GONE);
			}else{
				lin_ticket.setVisibility(View.GONE);
				lin_card.setVisibility(View.VISIBLE);
				if(StringUtils.isEmpty(dto.getIssuerName())){
					dto.setIssuerName(dto.getContractOwner());
					tv_issue_minter.setText(dto.getIssuerName());
				}
			}
		}
		if(dto.getUrlAttribute()!=null && dto.getUrlAttribute().intValue()== DenomTypeDto.VIDEO.getAttr())
		{
			img_video_play.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		// Pending messages are removed first; the static field is nulled only if a newer instance
		// has not already replaced it.
		ownHandler.removeCallbacksAndMessages(null);
		if(handler == ownHandler){
			handler = null;
		}
		super.onDestroy();
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only the release of the back key is taken over: it repeats the top-bar back action and
		// returns false without calling super for that event.
		if (event.getAction() ==KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if(TokenDetailActivity.mContext != null){
				TokenDetailActivity.mContext.finish();
			}
			startActivity(new Intent(this, OrderListActivity.class));
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
}
