/*
 * Shows the token ids of an order in a list view, one item_orderdetail row per OrderDetailsDto.
 * Each row is inflated fresh with a new holder tagged on, which getView does not read back.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.utility.dto.OrderDetailsDto;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
	Context context;
	public List<OrderDetailsDto> list;
	private LayoutInflater inflater;
	private ItemClass itemClass;
	public OrderDetailAdapter(Context context,
							  List<OrderDetailsDto> list) {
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
		convertView=inflater.inflate(R.layout.item_orderdetail, null);
		itemClass=new ItemClass();
		itemClass.tv_detail_tokenid=(TextView)convertView.findViewById(R.id.tv_detail_tokenid);
		convertView.setTag(itemClass);


		OrderDetailsDto orderDetailsDto = list.get(position);
		// The id is prefixed with " NO.", so token 17 shows " NO.17"; a null id shows " NO.null"
		// through string concatenation.
		itemClass.tv_detail_tokenid.setText(" NO."+orderDetailsDto.getTokenId());
		return convertView;
	}

	class ItemClass{
		TextView tv_detail_tokenid;
	}

}
