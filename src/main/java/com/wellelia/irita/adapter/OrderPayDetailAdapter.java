/*
 * Lists the payment steps of an order in a list view: each TransactionProcess becomes an
 * item_orderdetail_pay row showing its creation time and a payment type label.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.entity.TransactionProcess;

import java.util.ArrayList;
import java.util.List;

public class OrderPayDetailAdapter extends BaseAdapter {
	Context context;
	public List<TransactionProcess> list;
	private LayoutInflater inflater;
	private ItemClass itemClass;
	public OrderPayDetailAdapter(Context context, ArrayList<TransactionProcess> list) {
		super();
		this.context=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return list==null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView=inflater.inflate(R.layout.item_orderdetail_pay, null);
		itemClass=new ItemClass();
		itemClass.tv_pay_time = convertView.findViewById(R.id.tv_pay_time);
		itemClass.tv_pay_type = convertView.findViewById(R.id.tv_pay_type);
		itemClass.tv_pay_state = convertView.findViewById(R.id.tv_pay_state);
		convertView.setTag(itemClass);
		TransactionProcess transactionProcess = list.get(position);
		// getCreateTime is dereferenced without a check, so each process entry needs a creation
		// time.
		itemClass.tv_pay_time.setText(Waiter.timestamp2StringForTime(transactionProcess.getCreateTime().getTime()));
		// Any non-null type shows the fixed label "Wallet", whatever its value; a null type leaves
		// the layout's text, and tv_pay_state is looked up but not filled here.
		if (transactionProcess.getType()!=null){
			itemClass.tv_pay_type.setText( "Wallet");
		}
		return convertView;
	}

	class ItemClass{
		TextView tv_pay_time,tv_pay_type,tv_pay_state;
	}

}
