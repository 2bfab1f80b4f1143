/*
 * Shows one row per ParInfoStatisticsDto price entry and lets the user pick at most one row
 * through its radio button. The chosen index lives in the static
 * TokenDetailModelsActivity.checkpostions. getView reads that index to tick the button and show
 * img_yes. onCheckedChanged writes the index, then posts empty message 3 to the activity's static
 * handler. Inside getView the listener is detached before setChecked and reattached afterwards, so
 * restoring a row's state does not fire onCheckedChanged.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.assets.TokenDetailModelsActivity;
import com.wellelia.irita.utility.dto.ParInfoStatisticsDto;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TokenPriceAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	Context context;
	public boolean isActivity = false;
	public ArrayList<ParInfoStatisticsDto> list;
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound; getView reassigns it on every call, either freshly built
	 * after an inflate or taken from the recycled view's tag, so it carries nothing between rows.
	 */
	private ItemClass itemClass;

	public TokenPriceAdapter(Context context, ArrayList<ParInfoStatisticsDto> list) {
		super();
		this.context = context;
		this.list = list;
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_token_price, null);
			itemClass = new ItemClass();
			itemClass.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			itemClass.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			itemClass.tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
			itemClass.checkbox_token = (RadioButton) convertView.findViewById(R.id.checkbox_token);
			itemClass.img_yes = (ImageView) convertView.findViewById(R.id.img_yes);
			itemClass.tv_currencyUnit = (TextView) convertView.findViewById(R.id.tv_currencyUnit);
			convertView.setTag(itemClass);
		} else {
			itemClass = (ItemClass) convertView.getTag();
		}
		ParInfoStatisticsDto parInfoDto = list.get(position);
		itemClass.tv_name.setText(parInfoDto.getName());
		// With isActivity set, every row shows the standard-model title string in place of the DTO
		// name.
		if (isActivity){
			itemClass.tv_name.setText(context.getString(R.string.title_ticket_model_standard));
		}else {
			itemClass.tv_name.setText(parInfoDto.getName());
		}
		BigDecimal priceBigDecimal = new BigDecimal(0);
		if(parInfoDto.getPrice() != null){
			priceBigDecimal = parInfoDto.getPrice();
			// Truncates to two places rather than rounding, so 12.349 shows as 12.34 and 5 shows
			// as 5.00.
			priceBigDecimal = priceBigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
			itemClass.tv_price.setText(priceBigDecimal.toString());
		} else {
			itemClass.tv_price.setText("");
		}
		if(parInfoDto.getSurplus()!=null) {
			itemClass.tv_stock.setText(parInfoDto.getSurplus().toString());
		} else {
			itemClass.tv_stock.setText("");
		}
		// onCheckedChanged reads this tag back, because a recycled button may now belong to any
		// row.
		itemClass.checkbox_token.setTag(position);
		itemClass.checkbox_token.setOnCheckedChangeListener(null);

		// Only the row whose position matches the shared index is ticked; the value -1 matches no
		// row.
		if (TokenDetailModelsActivity.checkpostions == position) {
			itemClass.checkbox_token.setChecked(true);
			itemClass.img_yes.setVisibility(View.VISIBLE);
		} else {
			itemClass.checkbox_token.setChecked(false);
			itemClass.img_yes.setVisibility(View.GONE);
		}

		itemClass.checkbox_token.setOnCheckedChangeListener(this);
		return convertView;
	}

	class ItemClass {
		TextView tv_name;
		TextView tv_price;
		TextView tv_stock;
		ImageView img_yes;
		RadioButton checkbox_token;
		TextView tv_currencyUnit;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Parses the tag's text form back into the row position that getView stored.
		int position = Integer.parseInt(String.valueOf(buttonView.getTag()));
		if (isChecked) {
			TokenDetailModelsActivity.checkpostions = position;
		} else {
			// Unchecking sets the shared index to -1, so no row is ticked the next time getView
			// runs.
			TokenDetailModelsActivity.checkpostions = -1;
		}

		TokenDetailModelsActivity.handler.sendEmptyMessage(3);
	}
}
