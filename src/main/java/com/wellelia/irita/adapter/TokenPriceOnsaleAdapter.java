/*
 * Lists AssetStatusDto tokens with a checkbox on each row for picking several of them. Every row
 * shows the standard-model title, its token number and the single price passed to the constructor.
 * Selected positions are kept in the static TransferActivity.checkpostions string. getView reads
 * that string to tick the boxes, and onCheckedChanged edits it by appending or removing entries.
 * getView detaches the listener while restoring a box, so the restore does not edit the shared
 * selection.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.assets.TransferActivity;
import com.wellelia.irita.utility.dto.AssetStatusDto;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TokenPriceOnsaleAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	Context context;
	public ArrayList<AssetStatusDto> list;
	private LayoutInflater inflater;
	private ItemClass itemClass;
	/**
	 * Price text shared by all rows. It must parse as a decimal number, because getView builds a
	 * BigDecimal from it for every row.
	 */
	public String price;
	private boolean fromOnsale = false;

	public TokenPriceOnsaleAdapter(Context context, ArrayList<AssetStatusDto> list,String price,boolean fromOnsale) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.price = price;
		this.fromOnsale = fromOnsale;//转售进入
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
			convertView = inflater.inflate(R.layout.item_token_price_onsale, null);
			itemClass = new ItemClass();
			itemClass.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			itemClass.tv_token_no = (TextView) convertView.findViewById(R.id.tv_token_no);
			itemClass.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			itemClass.tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
			itemClass.tv_huodong_kucun = (TextView) convertView.findViewById(R.id.tv_huodong_kucun);
			itemClass.checkbox_token = (CheckBox) convertView.findViewById(R.id.checkbox_token);
			itemClass.img_yes = (ImageView) convertView.findViewById(R.id.img_yes);
			itemClass.lin_stock = (LinearLayout) convertView.findViewById(R.id.lin_stock);
			convertView.setTag(itemClass);
		} else {
			itemClass = (ItemClass) convertView.getTag();
		}
		AssetStatusDto parInfoDto = list.get(position);

		// The name and number are written only when the token id is present.
		if(parInfoDto.getTokenId() != null) {
			itemClass.tv_name.setText(context.getString(R.string.title_ticket_model_standard));
			itemClass.tv_token_no.setText(" NO." + parInfoDto.getTokenId());
		}
		// Truncates to two places, so a price of "8.5" shows as 8.50 and "3.999" shows as 3.99.
		BigDecimal priceBigDecimal = new BigDecimal(price);
		priceBigDecimal=priceBigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
		itemClass.tv_price.setText(priceBigDecimal.toString());

		itemClass.checkbox_token.setTag(position);
		itemClass.checkbox_token.setOnCheckedChangeListener(null);
		// selected positions are kept as a comma-separated string
		String checkedPositions = TransferActivity.checkpostions;
		// The stock area is hidden on every row.
		itemClass.lin_stock.setVisibility(View.GONE);
		// A row counts as selected when its position appears in the shared string; for example,
		// row 5 is ticked when the string is ",2,5".
		if (checkedPositions.contains("" + position)) {
			itemClass.checkbox_token.setChecked(true);
		} else {
			itemClass.checkbox_token.setChecked(false);
		}

		itemClass.checkbox_token.setOnCheckedChangeListener(this);
		return convertView;
	}

	class ItemClass {
		TextView tv_name;
		TextView tv_token_no;
		TextView tv_price;
		TextView tv_stock;
		TextView tv_huodong_kucun;
		ImageView img_yes;
		CheckBox checkbox_token;
		LinearLayout lin_stock;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int position = Integer.parseInt(String.valueOf(buttonView.getTag()));
		String checkedPositions = TransferActivity.checkpostions;
		if (isChecked) {
			// Checking appends a comma and the position, so selecting row 2 and then row 5,
			// starting from an empty string, gives ",2,5".
			TransferActivity.checkpostions +=  "," + position;
		}  else {
			// Unchecking removes the comma-prefixed entry and then any bare occurrence of the
			// position, so unchecking 5 in ",2,5" leaves ",2".
			TransferActivity.checkpostions = checkedPositions.replace("," + position, "").replace("" + position, "");
		}
	}
}
