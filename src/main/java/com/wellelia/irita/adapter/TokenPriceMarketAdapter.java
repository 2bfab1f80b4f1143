/*
 * Displays a read-only list of AssetDetail records. Each row shows a token number and a price;
 * rows that are not of the souvenir denomination type also show a name and a formatted time.
 * getView builds a row holder or reuses one through the view tag, then fills it from the record at
 * that position, and rows have no selection handling.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.entity.AssetDetail;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TokenPriceMarketAdapter extends BaseAdapter {

	Context context;
	public boolean isActivity = false;
	private boolean fromOnsale = false;
	public ArrayList<AssetDetail> list;
	private LayoutInflater inflater;
	/**
	 * Holds the row being bound; each getView call resets it from the inflated or recycled view.
	 */
	private ItemClass itemClass;

	public TokenPriceMarketAdapter(Context context, ArrayList<AssetDetail> list, Boolean fromOnsale) {
		super();
		this.context = context;
		this.list = list;
		this.fromOnsale = fromOnsale;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.item_token_price_market, null);
			itemClass = new ItemClass();
			itemClass.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			itemClass.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			itemClass.tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
			itemClass.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			itemClass.tv_tokenID = (TextView) convertView.findViewById(R.id.tv_tokenID);
			itemClass.img_yes = (ImageView) convertView.findViewById(R.id.img_yes);
			itemClass.tv_currencyUnit = (TextView) convertView.findViewById(R.id.tv_currencyUnit);
			convertView.setTag(itemClass);
		} else {
			itemClass = (ItemClass) convertView.getTag();
		}
		AssetDetail parInfoDto = list.get(position);

		// The null check runs first, so the denomination comparison is never made on a missing
		// type. Souvenir rows hide both the name and the time views.
		if (parInfoDto.getDenomType() != null  && parInfoDto.getDenomType() == DenomType.SOUVENIR.getValue()){//纪念票
			itemClass.tv_name.setVisibility(View.GONE);
			itemClass.tv_time.setVisibility(View.GONE);
		}else {//普通票
			// Visibility is set back to VISIBLE here because a recycled view may have been hidden
			// while showing a souvenir row.
			itemClass.tv_name.setVisibility(View.VISIBLE);
			itemClass.tv_time.setVisibility(View.VISIBLE);
			if (parInfoDto.getPName() != null){
				// When the product name equals the contract name, the row shows the standard-model
				// title string instead of the name.
				if (parInfoDto.getPName().equals(parInfoDto.getContractName())){
					itemClass.tv_name.setText(context.getString(R.string.title_ticket_model_standard));
				}else {
					itemClass.tv_name.setText(parInfoDto.getPName());
				}
			}
			if (parInfoDto.getPTime() != null){
				itemClass.tv_time.setText(Waiter.date2StringNO(parInfoDto.getPTime(),""));
			}
		}


		// The token id is shown after a NO. prefix, so a value of 17 reads NO.17.
		itemClass.tv_tokenID.setText("NO."+parInfoDto.getTokenId());
		// Without a price the row shows 0, unscaled, because setScale is applied only inside the
		// branch. With a price, ROUND_DOWN truncates, so 3.999 shows as 3.99.
		BigDecimal priceBigDecimal = new BigDecimal(0);
		if(parInfoDto.getPrice() != null){
			priceBigDecimal = parInfoDto.getPrice();
			priceBigDecimal = priceBigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
		}
		itemClass.tv_price.setText(priceBigDecimal.toString());

		return convertView;
	}

	class ItemClass {
		TextView tv_name;
		TextView tv_price;
		TextView tv_stock;
        TextView tv_time;
        TextView tv_tokenID;
		ImageView img_yes;
		TextView tv_currencyUnit;
	}

}
