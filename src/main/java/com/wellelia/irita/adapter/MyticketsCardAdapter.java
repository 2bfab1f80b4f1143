/*
 * Binds a list of souvenir assets into card rows for a list view. Each getView call inflates
 * item_myticketscard, fills a fresh ItemClass holder and populates it from one SouvenirAssetDto:
 * title, issue date, issuer, price with the configured currency unit, image, and the on-sale,
 * grade and video badges. The list and the available flag are public fields set by the
 * constructor; available is stored but not read by the methods shown.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellelia.irita.R;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.entity.denum.DenomTypeDto;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.SaleStatus;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class MyticketsCardAdapter extends BaseAdapter {
	Context context;
	public List<SouvenirAssetDto> list;
	private LayoutInflater inflater;
	public boolean available=true;
	private ItemClass itemClass;
	/**
	 *
	 * @param context
	 * @param list 数据源
	 * @param available
	 */
	public MyticketsCardAdapter(Context context,
								List<SouvenirAssetDto> list,boolean available) {
		super();
		this.context=context;
		this.list=list;
		this.available=available;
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and the incoming convertView is replaced, so every
		// row starts from the layout's defaults; the holder tag set below is not read back by this
		// adapter.
		convertView=inflater.inflate(R.layout.item_myticketscard, null);
		itemClass=new ItemClass();
		itemClass.tv_assets_title = (TextView) convertView.findViewById(R.id.tv_assets_title);
		itemClass.tv_mint_time = convertView.findViewById(R.id.tv_mint_time);
		itemClass.tv_minter = convertView.findViewById(R.id.tv_minter);
		itemClass.tv_price = convertView.findViewById(R.id.tv_price);
		itemClass.img_assets = (ImageView) convertView.findViewById(R.id.img_assets);
		itemClass.img_v = (ImageView) convertView.findViewById(R.id.img_v);
		itemClass.lin_onsale_ing = convertView.findViewById(R.id.lin_state_ing);
		itemClass.img_video_play = convertView.findViewById(R.id.img_video_play);
		itemClass.tv_currencyUnit = convertView.findViewById(R.id.tv_currencyUnit);
		convertView.setTag(itemClass);

		SouvenirAssetDto souvenirAssetDto = list.get(position);
		itemClass.tv_assets_title.setText(souvenirAssetDto.getName());
		itemClass.tv_mint_time.setText(Waiter.timestamp2StringForDate(souvenirAssetDto.getIssuesTime(),""));
		// When the issuer has no name, the issuer address is written into the DTO itself, so the
		// fallback stays in the shared list for later reads.
		if(StringUtils.isEmpty(souvenirAssetDto.getIssuerName())){
			souvenirAssetDto.setIssuerName(souvenirAssetDto.getIssuerAddr());
		}
		itemClass.tv_minter.setText(souvenirAssetDto.getIssuerName());
		// Grade is boxed; the null check comes first so unboxing cannot throw, and only grade 3
		// shows the img_v badge.
		if(souvenirAssetDto.getGrade()!=null&&souvenirAssetDto.getGrade()==3){
			itemClass.img_v.setVisibility(View.VISIBLE);
		}else{
			itemClass.img_v.setVisibility(View.GONE);
		}
		BigDecimal price = souvenirAssetDto.getPrice();
		if (price!=null){
			// compareTo treats zero of any scale as zero, so 0, 0.0 and 0E-8 all show "0.00";
			// other prices are truncated to two places, e.g. 12.349 becomes "12.34" and 5 becomes
			// "5.00". A null price leaves the layout's default text.
			if (price.compareTo(BigDecimal.ZERO)==0){
				itemClass.tv_price.setText("0.00");
			}else {
				itemClass.tv_price.setText(price.setScale(2,BigDecimal.ROUND_DOWN).toPlainString());
			}
		}
		itemClass.tv_currencyUnit.setText(SystemConfig.currencyUnit);
		String new_url = Waiter.getFileUrlS3(context,souvenirAssetDto.getImgUrl());
		// The tag is cleared first and the indexTag key is set only after a load starts, so a null
		// or empty resolved URL leaves the image with no tag and no Glide request.
		itemClass.img_assets.setTag(null);
		if (new_url!=null&&new_url.length()>0) {
			Glide.with(context).load(new_url).apply(Waiter.setGlideoption()).into(itemClass.img_assets);
			itemClass.img_assets.setTag(R.id.indexTag,new_url);
		}
		// getSaleStatus is unboxed with no null check, so every asset needs a sale status; only
		// IN_SALE shows the on-sale strip.
		if (souvenirAssetDto.getSaleStatus().intValue()==SaleStatus.IN_SALE.intValue()){
			itemClass.lin_onsale_ing.setVisibility(View.VISIBLE);
		}else{
			itemClass.lin_onsale_ing.setVisibility(View.GONE);
		}

		if (souvenirAssetDto.getUrlAttribute()!=null&&souvenirAssetDto.getUrlAttribute()== DenomTypeDto.VIDEO.getAttr()){
			itemClass.img_video_play.setVisibility(View.VISIBLE);
		}else{
			itemClass.img_video_play.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the views looked up from one inflated row.
	 */
	class ItemClass{
		TextView tv_assets_title,tv_mint_time,tv_minter,tv_price,tv_currencyUnit;
		ImageView img_assets,img_v,img_video_play;
		LinearLayout lin_onsale_ing;
	}

}
