/*
 * Shows the result of a WeChat payment and routes the user according to the paid event. onCreate
 * hands the intent to the SDK, which reports the payment through onResp, and takes the order
 * number from PayActivity.orderNo. getpayEventDetail and getOrderInfo fetch data on background
 * threads, store it in payEventDto and obj, and post to the static handler. On the main thread,
 * the handler either fills the order card through setOrderInfo or calls payBack. payBack closes
 * the token detail and pay screens and then, by event type, loads the order, opens the release
 * screen or finishes.
 */
package com.wellelia.irita.wxapi;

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

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.assets.OrderListActivity;
import com.wellelia.irita.activity.assets.PayActivity;
import com.wellelia.irita.activity.assets.TokenDetailActivity;
import com.wellelia.irita.activity.my.ReleaseActivity;
import com.wellelia.irita.entity.denum.DenomTypeDto;
import com.wellelia.irita.service.storage.exchange.OrderStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.dto.PayEventDto;
import com.wellelia.irita.utility.entity.OrderInfoDetail;
import com.wellelia.irita.utility.entity.PayEvent;
import com.wellelia.irita.utility.util.JsonResult;

import org.apache.commons.lang3.StringUtils;

/**
 * wechat pay fallback 微信支付的回调页面
 *
 */
public class WXPayEntryActivity extends BaseActivity
		implements IWXAPIEventHandler, View.OnClickListener {

	/**
	 * The order being shown. It starts from PayActivity.orderNo and is replaced by the event's own
	 * order number for Buy events; when it is empty, both fetches stop early.
	 */
	String orderNo = "";

	private IWXAPI api;


	/**
	 * Order detail written by getOrderInfo's background thread and read when message 4 is handled.
	 */
	OrderInfoDetail obj;

	ImageView img_v, img_assets,img_video_play;
	TextView tv_order_contract_name, tv_order_token_time, tv_order_token_price, tv_order_num, tv_issue_time,
			tv_issue_minter;
	TableRow tr_pname, tr_date;

	private WXPayEntryActivity mContext;

	LinearLayout lin_ticket, lin_card;

	/**
	 * Event detail written by getpayEventDetail's background thread before it posts message 0; it
	 * stays null when that call fails.
	 */
	PayEventDto payEventDto;

	static final int PAYERROR = 5;
	LayoutInflater inflater;

	/**
	 * Static and replaced by each new instance in onCreate; both background tasks post through it,
	 * so it must exist before either fetch starts.
	 */
	public static Handler handler;

	/**
	 * Set by onResp when errCode is non-zero and read only once, in onCreate after handleIntent,
	 * where it chooses the error path over loading the event.
	 */
	private boolean payCancel = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success); // load activity_order_success
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		mContext = this;
		inflater = LayoutInflater.from(this);
		orderNo = PayActivity.orderNo;

		LinearLayout lin = (LinearLayout) findViewById(R.id.header_goback_ll); // 返回键
		lin.setOnClickListener(this);

		((TextView) WXPayEntryActivity.this.findViewById(R.id.header_title))
				.setText(getString(R.string.title_order_result));
		tv_order_contract_name = (TextView) findViewById(R.id.tv_order_contract_name);
		tv_order_token_time = (TextView) findViewById(R.id.tv_order_token_time);
		tv_order_token_price = (TextView) findViewById(R.id.tv_order_token_price);
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		img_assets = (ImageView) findViewById(R.id.img_assets);
		img_v = (ImageView) findViewById(R.id.img_v);
		lin_card = (LinearLayout) findViewById(R.id.lin_card);
		lin_ticket = (LinearLayout) findViewById(R.id.lin_ticket);
		tv_issue_time = (TextView) findViewById(R.id.tv_issue_time);
		tv_issue_minter = (TextView) findViewById(R.id.tv_issue_minter);
		tr_date = (TableRow) findViewById(R.id.tr_date);
		tr_pname = (TableRow) findViewById(R.id.tr_pname);
		img_video_play=(ImageView)findViewById(R.id.img_video_play);

		// 该页面的handler
		handler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 0 means the event fetch finished, 4 means the order detail is ready, and
				// PAYERROR shows the WeChat pay error and closes the page.
				switch (msg.what) {
				case 0:
					// For a Buy event, orderNo switches to the event's order number before the
					// order card is loaded; other events and a null event go to payBack.
					if (payEventDto != null) {
						if (payEventDto.getEventType().intValue() == PayEvent.EventType.Buy.getType().intValue()) {
							orderNo = payEventDto.getOrderNo();
							getOrderInfo();

						} else {
							payBack();
						}
					} else {
						payBack();
					}

					break;

					case 4:
						setOrderInfo(obj);
						break;
					case PAYERROR:
						Waiter.alertErrorMessageCenter(getString(R.string.wechat_pay_error), mContext);
						finish();
						break;
		}

			}

		};

        if (!payCancel) {
            getpayEventDetail();
        } else {
            handler.sendEmptyMessage(PAYERROR);
        }

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_goback_ll:
			startActivity(new Intent(WXPayEntryActivity.this, OrderListActivity.class)); // 回到我的-交易记录
			finish();
			break;
		}

	}

	@Override
	public void onReq(BaseReq req) {
	}

	private void getpayEventDetail() {
		// An empty orderNo ends here with no message posted, so the page keeps its unfilled
		// layout.
		if (StringUtils.isEmpty(orderNo)) {
			return;
		}
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {

				JsonResult<PayEventDto> result = OrderStorage.payEventDetail(orderNo);
				// getSuccess is checked for null before unboxing; on failure no message is posted
				// and nothing further happens.
				if (result != null && result.getSuccess() != null && result.getSuccess()) {
					payEventDto = result.getData();
					handler.sendEmptyMessage(0);
				}

				return 0;
			}

			protected void onPostExecute(Integer result) {

			};

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void getOrderInfo() {
		System.out.println("getOrderInfoorderNo" + orderNo);
		if (StringUtils.isEmpty(orderNo)) {
			return;
		}
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				// Same pattern as getpayEventDetail: message 4 is posted only on success, after
				// obj is set.
				JsonResult<OrderInfoDetail> result = OrderStorage.orderInfo(orderNo);
				if (result != null && result.getSuccess() != null && result.getSuccess()) {
					obj = result.getData();
					handler.sendEmptyMessage(4);
				}
				return 0;
			}

			protected void onPostExecute(Integer result) {
			};

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void setOrderInfo(OrderInfoDetail obj) {
		tv_order_contract_name.setText(obj.getName());
		if (obj.getContractImgUrl() != null) {
			Waiter.getNewFileUrl(mContext, obj.getContractImgUrl(), img_assets);
		}
		if (obj.getStartTime() != null) {
			// Start and end are each formatted to the minute and joined by a full-width tilde on
			// one line.
			tv_order_token_time.setText(
					Waiter.timestamp2StringForDate(obj.getStartTime().getTime(), "yyyy-MM-dd HH:mm") + "～" + Waiter
							.timestamp2StringForDate(obj.getEndTime().getTime(), "yyyy-MM-dd HH:mm"));
		}
		tv_issue_minter.setText(obj.getIssuerName());
		if (obj.getIssuesTime() != null) {
			tv_issue_time.setText(Waiter.timestamp2StringForDate(obj.getIssuesTime(), "yyyy.MM.dd HH:mm"));
		}

		if (obj.getGrade() != null) {
			// Only grade 3 makes img_v visible; nothing here hides it, so other grades keep the
			// layout's default.
			if (obj.getGrade().intValue() == 3) {
				img_v.setVisibility(View.VISIBLE);
			}
		}
		tv_order_num.setText(obj.getQuantity().toString());

		// denomType 为 1 时显示标准型
		if (obj.getDenomType() != null) {
			if (obj.getDenomType().intValue() == 1) {
				tv_order_token_price.setText(getString(R.string.title_ticket_model_standard));
			}
		}

		// Activity tickets show the ticket block and hide the card, and VIP cards hide the name
		// and date rows. Any other type shows the card and uses the contract owner as issuer when
		// the issuer name is empty.
		if (obj.getDenomType() != null) {
			if (obj.getDenomType().intValue() == DenomType.ACTIVITY.getValue()) // 活动票
			{
				lin_ticket.setVisibility(View.VISIBLE);
				lin_card.setVisibility(View.GONE);
			} else if (obj.getDenomType().intValue() == DenomType.VIP_CARD.getValue()) { // 会员卡
				tr_pname.setVisibility(View.GONE);
				tr_date.setVisibility(View.GONE);
			} else {
				lin_ticket.setVisibility(View.GONE);
				lin_card.setVisibility(View.VISIBLE);
				if (com.wellelia.irita.utility.util.StringUtils.isEmpty(obj.getIssuerName())) {
					obj.setIssuerName(obj.getContractOwner());
					tv_issue_minter.setText(obj.getIssuerName());
				}
			}
		}

		// The play icon appears only when the URL attribute matches the video attribute.
		if(obj.getUrlAttribute()!=null && obj.getUrlAttribute().intValue() == DenomTypeDto.VIDEO.getAttr()){
			img_video_play.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Finishes the token detail and pay activities through their static references, then
	 * dispatches on event type. Buy reloads the order card, Deploy opens ReleaseActivity, and
	 * OffSale, OnSale and PickGoods finish; any other type leaves this page open.
	 */
	private void payBack() {
		System.out.println("paybackorderNo=" + orderNo);
		if (TokenDetailActivity.mContext != null) {
			TokenDetailActivity.mContext.finish();
		}

		if (PayActivity.mContext != null) {
			PayActivity.mContext.finish();
		}

		// 支付事件详情尚未加载
		if (payEventDto == null) {
			return;
		}

		if (payEventDto.getEventType().intValue() == PayEvent.EventType.Buy.getType().intValue()) {
			getOrderInfo();

		} else if (payEventDto.getEventType().intValue() == PayEvent.EventType.Deploy.getType().intValue()) {
			startActivity(new Intent(this, ReleaseActivity.class));
			finish();
		} else if (payEventDto.getEventType().intValue() == PayEvent.EventType.OffSale.getType().intValue()) {
			finish();
		} else if (payEventDto.getEventType().intValue() == PayEvent.EventType.OnSale.getType().intValue()) {
			finish();
		} else if (payEventDto.getEventType().intValue() == PayEvent.EventType.PickGoods.getType().intValue()) {
			finish();
		}

	}

	/**
	 * Back is handled on key up: it opens the order list, finishes, and returns false without
	 * calling super. Key-down and other keys reach super.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			break;
		case KeyEvent.ACTION_UP:
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				startActivity(new Intent(WXPayEntryActivity.this, OrderListActivity.class));
				finish();
				return false;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only type 5, the pay reply, is handled. errCode 0 runs payBack; any other code sets
		// payCancel, which matters only if onCreate has not yet read it.
		if (resp.getType() == 5) { // 微信支付响应

			if (resp.errCode == 0) {
				System.out.println("请微信支付成功!" + resp.transaction);
				payBack();
				payCancel = false;
			} else {
				System.out.println("微信支支付失败" + resp.errCode);
				payCancel = true;
			}

		}

	}

}
