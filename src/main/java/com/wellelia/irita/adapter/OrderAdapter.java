/*
 * Feeds a RecyclerView of the user's order transactions. onCreateViewHolder inflates item_order
 * and the ViewHolder looks up its views once, while onBindViewHolder fills them from one
 * Transaction. Because holders are recycled, each bind resets time, quantity, image, price, badges
 * and the pay/cancel strip. The pay and cancel buttons hand the transaction to OrderListActivity's
 * static handler as a Message with what 2 and 1, and tapping the row opens OrderDetailActivity.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.assets.OrderDetailActivity;
import com.wellelia.irita.activity.assets.OrderListActivity;
import com.wellelia.irita.entity.denum.DenomTypeDto;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.denum.OrderStatus;
import com.wellelia.irita.utility.denum.TransactionType;
import com.wellelia.irita.utility.entity.Transaction;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder>{
	Context context;
	public ArrayList<Transaction> list;
	private LayoutInflater inflater;

	public OrderAdapter(Context context, ArrayList<Transaction> list) {
		super();
		this.context=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating against the parent with attachToRoot false keeps the layout's params while
		// leaving RecyclerView to attach the view.
		View convertView=inflater.inflate(R.layout.item_order, viewGroup, false);
		ViewHolder itemClass=new ViewHolder(convertView);
		return itemClass;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder,final int position) {
		final Transaction transaction=list.get(position);

		viewHolder.tv_order_name.setText(transaction.getContractName());
		if(transaction.getCreateTime()!=null) {
			long long_time= transaction.getCreateTime().getTime();
			viewHolder.tv_order_time.setText(Waiter.timestamp2StringForTime(long_time));
		}else{
			viewHolder.tv_order_time.setText("");
		}
		if (transaction.getQuantity()!=null){
			viewHolder.tv_order_num.setText(transaction.getQuantity().toString());
		}else{
			viewHolder.tv_order_num.setText("");
		}
		// The tag is cleared in both branches so a previous row's tag never survives; with no URL,
		// Glide.clear cancels any pending load so a recycled holder does not keep another order's
		// image.
		if (transaction.getContractImgUrl()!=null){
			viewHolder.img_assets.setTag(null);
			Waiter.getNewFileUrl(context,transaction.getContractImgUrl(),viewHolder.img_assets);
		}else{
			viewHolder.img_assets.setTag(null);
			Glide.with(context).clear(viewHolder.img_assets);
		}
		// "0.00" is set first so a null price does not leave the previous row's value; otherwise
		// the price is truncated to two places, e.g. 3.999 shows "3.99".
		viewHolder.tv_price.setText("0.00");
		if (transaction.getPrice()!=null){
			viewHolder.tv_price.setText(transaction.getPrice().setScale(2,BigDecimal.ROUND_DOWN).toString());
		}
		if(transaction.getJson()!=null&&transaction.getJson().length()>0){
			JSONObject object=JSONObject.parseObject(transaction.getJson());
			object.getLong("startTime");
		}
		// With a start time, tv_assets_time gets the date and tv_assets_time0 the hour; otherwise
		// both are blanked.
		if (transaction.getStartTime()!=null){
			String time_day=Waiter.timestamp2StringForDate(transaction.getStartTime().getTime(),"");
			String time_hour=Waiter.timestamp2StringForHour(transaction.getStartTime().getTime());
			viewHolder.tv_assets_time.setText(time_day);
			viewHolder.tv_assets_time0.setText(time_hour);
		}else{
			viewHolder.tv_assets_time.setText("");
			viewHolder.tv_assets_time0.setText("");
		}

		// img_v is hidden first and re-shown only for grade 3 inside the card-type branch, so a
		// recycled holder never keeps a stale badge.
		viewHolder.img_v.setVisibility(View.GONE);
		viewHolder.tv_location.setText(transaction.getLocation());//实物票券地址
		// For souvenir, goods-card and VIP-card types with an issue time, the start-time values
		// are overwritten by the issue time in "yyyy.MM.dd HH:mm", the hour field is emptied, and
		// the location line becomes the minter label plus issuer name; with a null issue time, the
		// start-time values and location set above remain.
		if (transaction.getDenomType()!=null&&(transaction.getDenomType()==DenomType.SOUVENIR.getValue()||
				transaction.getDenomType()==DenomType.GOODS_CARD.getValue()||
				transaction.getDenomType()==DenomType.VIP_CARD.getValue())){

			if (transaction.getIssuesTime()!=null){
				viewHolder.tv_assets_time.setText(Waiter.timestamp2StringForDate(transaction.getIssuesTime(),"yyyy.MM.dd HH:mm"));//发行时间
				viewHolder.tv_assets_time0.setText("");
				// When the issuer name is empty, the contract owner is written into the
				// Transaction itself, changing the list entry.
				if(StringUtils.isEmpty(transaction.getIssuerName())){
					transaction.setIssuerName(transaction.getContractOwner());
				}
				viewHolder.tv_location.setText(context.getString(R.string.card_issue_minter)+"："+transaction.getIssuerName());//实物票券铸造者

				if (transaction.getGrade()!=null&&transaction.getGrade()==3){
					viewHolder.img_v.setVisibility(View.VISIBLE);
				}
			}
		}else{
			// Sets the same location as before the type check.
			viewHolder.tv_location.setText(transaction.getLocation());
		}

		if (transaction.getUrlAttribute()!=null&&transaction.getUrlAttribute()== DenomTypeDto.VIDEO.getAttr()){
			viewHolder.img_video_play.setVisibility(View.VISIBLE);
		}else{
			viewHolder.img_video_play.setVisibility(View.GONE);
		}

		// The pay/cancel strip is hidden by default and shown only for PRE_SUCCESS orders.
		viewHolder.lin_do_order.setVisibility(View.GONE);
		String state="";
		// Each known status picks a label and a colour; a null or unlisted status leaves the label
		// empty and keeps whatever text colour the holder already had.
		if(transaction.getStatus()!=null) {
			if (transaction.getStatus().intValue() == OrderStatus.FAILED.intValue()){//失败
				state=context.getString(R.string.status_fail);
				viewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.red_cc3333));
			}else if(transaction.getStatus().intValue()== OrderStatus.IN_PROGRESS.intValue()){//处理中
				state=context.getString(R.string.order_state_ing);
				viewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.green_a492fe));
			}else if(transaction.getStatus().intValue()== OrderStatus.PRE_SUCCESS.intValue()){//pre-status，待支付
				state=context.getString(R.string.order_state_nopay);
				viewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.red_cc0000));
				viewHolder.lin_do_order.setVisibility(View.VISIBLE);
			}else if(transaction.getStatus().intValue()== OrderStatus.CLOSED.intValue()){//已关闭
				state=context.getString(R.string.order_state_closed);
				viewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.gray_333333));
			}else if(transaction.getStatus().intValue()== OrderStatus.SUCCESS.intValue()){//成功
				state=context.getString(R.string.status_success);
				viewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.gray_333333));
			}
		}
		viewHolder.tv_order_status.setText(state);
		// Listeners read list.get(position) at click time using the position captured at bind, so
		// they act on whatever entry sits at that index when tapped.
		viewHolder.btn_to_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Transaction transaction1 = list.get(position);
				Message msg = new Message();
				msg.obj = transaction1;
				msg.what = 2;
				// The message goes to a static handler on OrderListActivity, so that handler has
				// to be set before a tap.
				OrderListActivity.handler.sendMessage(msg);
			}
		});
		viewHolder.btn_cancel_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Transaction transaction1 = list.get(position);
				Message msg = new Message();
				msg.obj = transaction1;
				msg.what = 1;
				OrderListActivity.handler.sendMessage(msg);

			}
		});
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Transaction transaction1 = list.get(position);
				Intent intent = new Intent(context, OrderDetailActivity.class);
				Bundle bundle = new Bundle();
				// The whole Transaction is passed as a Serializable extra under "transaction".
				bundle.putSerializable("transaction", transaction1);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});



		//转赠的手续费和售价都不显示
		if (transaction.getType().intValue() == TransactionType.TRANSFERRED.intValue()){//转赠
			// getType is unboxed without a null check, so every transaction needs a type; the else
			// branch shows both views again for recycled holders.
			viewHolder.img_money.setVisibility(View.GONE);
			viewHolder.tv_price.setVisibility(View.GONE);
		}else {
			viewHolder.img_money.setVisibility(View.VISIBLE);
			viewHolder.tv_price.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return list==null ? 0 : list.size();
	}

	/**
	 * Looks up every row view once per inflated layout, so binds only set values.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder{
		TextView tv_order_name;
		ImageView img_assets;
		ImageView img_video_play;
		TextView btn_to_pay;
		TextView btn_cancel_order;
		TextView tv_order_time;
		TextView tv_order_status;
		TextView tv_order_num;
		TextView img_money;
		TextView tv_price;
		LinearLayout lin_do_order;
		TextView tv_assets_time,tv_assets_time0,tv_location;
		ImageView img_v;
		public ViewHolder(View convertView) {
			super(convertView);
			img_assets=convertView.findViewById(R.id.img_assets);
			tv_order_name= convertView.findViewById(R.id.tv_order_name);
			img_video_play=convertView.findViewById(R.id.img_video_play);
			tv_order_time= convertView.findViewById(R.id.tv_order_time);
			tv_order_status= convertView.findViewById(R.id.tv_order_status);
			tv_order_num= convertView.findViewById(R.id.tv_order_num);
			img_money= convertView.findViewById(R.id.img_money);
			btn_cancel_order= convertView.findViewById(R.id.btn_cancel_order);
			btn_to_pay= convertView.findViewById(R.id.btn_to_pay);
			lin_do_order= convertView.findViewById(R.id.lin_do_order);
			tv_location = convertView.findViewById(R.id.tv_location);
			img_v = convertView.findViewById(R.id.img_v);
			tv_price = convertView.findViewById(R.id.tv_price);
			tv_assets_time = convertView.findViewById(R.id.tv_assets_time);
			tv_assets_time0= convertView.findViewById(R.id.tv_assets_time0);
		}

	}
}
