/*
 * Lists asset details as name and price rows, each with a checkbox whose checked state comes from
 * the static TokenDetailActivity.checkpostions index, where -1 means none chosen. When isClick is
 * true, the adapter listens to every box, stores the changed row's position in that index and
 * sends message 1 to the activity instance's handler. Otherwise no listener is attached and
 * changes to a box are not recorded.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.assets.TokenDetailActivity;
import com.wellelia.irita.utility.entity.AssetDetail;

import java.util.ArrayList;

public class TokenDetailAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	Context context;
    public ArrayList<AssetDetail> list;

	private LayoutInflater inflater;
	private ItemClass itemClass;

	/**
	 * A null value is treated like false when deciding whether to attach the listener.
	 */
	private Boolean isClick;

	public TokenDetailAdapter(Context context, ArrayList<AssetDetail> list , Boolean isClick) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.isClick = isClick;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_token_price, null);
			itemClass = new ItemClass();
			itemClass.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			itemClass.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			itemClass.checkbox_token = (CheckBox) convertView.findViewById(R.id.checkbox_token);
			convertView.setTag(itemClass);
		} else {
			itemClass = (ItemClass) convertView.getTag();
		}

        AssetDetail ticketData = list.get(position);
		itemClass.tv_name.setText(ticketData.getName());
        // getPrice() must be non-null, since toString() is called on it directly.
        itemClass.tv_price.setText(ticketData.getPrice().toString());

		// The tag carries the row position to the shared listener, which reads the row only from
		// the button.
		itemClass.checkbox_token.setTag(position);


		// Cleared before setChecked so restoring state on a recycled row does not run the listener
		// and change the shared index.
		itemClass.checkbox_token.setOnCheckedChangeListener(null);
		if (TokenDetailActivity.checkpostions > -1 && TokenDetailActivity.checkpostions == position) {
			itemClass.checkbox_token.setChecked(true);
		} else {
			itemClass.checkbox_token.setChecked(false);
		}

		if(isClick != null && isClick){
			itemClass.checkbox_token.setOnCheckedChangeListener(this);
		}

		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		int postion = Integer.parseInt(String.valueOf(buttonView.getTag()));
		// Checking row 3 stores 3; unchecking any row stores -1.
		TokenDetailActivity.checkpostions = isChecked ? postion : -1;

		//通知页面改变
		TokenDetailActivity.mContext.handler.sendEmptyMessage(1);
	}
	

	class ItemClass {
		TextView tv_name;
		TextView tv_price;
		CheckBox checkbox_token;
	}
}
