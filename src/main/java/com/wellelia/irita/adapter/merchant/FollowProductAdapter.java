/*
 * Binds ContractMarketDto records to item_follow_product rows that show a title, a price with the
 * configured currency unit, a time line, a minter or location line, an image and a video-play
 * marker. Some views are written more than once in a fixed order, so a later check replaces what
 * an earlier one set, and reordering the blocks changes what is shown. Each row is inflated fresh,
 * so visibility set for one item never carries into another.
 */
package com.wellelia.irita.adapter.merchant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.entity.denum.DenomTypeDto;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class FollowProductAdapter extends BaseAdapter {

    public List<ContractMarketDto> list;
    private LayoutInflater inflater;

    private ItemClass itemClass;
    Context context;

    public FollowProductAdapter(Context context, List<ContractMarketDto> list) {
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_follow_product, null);
        itemClass = new ItemClass();
        itemClass.img_assets = convertView.findViewById(R.id.img_assets);
        itemClass.tv_assets_title = convertView.findViewById(R.id.tv_assets_title);
        itemClass.tv_price = convertView.findViewById(R.id.tv_price);
        itemClass.img_video_play = convertView.findViewById(R.id.img_video_play);
        itemClass.tv_currencyUnit = convertView.findViewById(R.id.tv_currencyUnit);
        itemClass.tv_time = convertView.findViewById(R.id.tv_time);
        itemClass.tv_location = convertView.findViewById(R.id.tv_location);
        convertView.setTag(itemClass);

        ContractMarketDto dto = list.get(position);
        itemClass.tv_assets_title.setText(dto.getName());

        // The price is truncated to two decimals: 12.349 shows 12.34, and a null price shows 0.
        BigDecimal curPrice = new BigDecimal(0);
        if (dto.getPrice() != null)
            curPrice = dto.getPrice().setScale(2, BigDecimal.ROUND_DOWN);
        itemClass.tv_price.setText(curPrice.toString());
        // The unit comes from the shared SystemConfig.currencyUnit value, so it is the same for
        // every row.
        itemClass.tv_currencyUnit.setText(SystemConfig.currencyUnit);

        // A start and end range is written first. When getCreateTimeLong is non-null, the issue
        // time with seconds then replaces it. With neither, tv_time keeps its layout text.
        if (dto.getStartTime() != null && dto.getEndTime() != null) {
            itemClass.tv_time.setText(Waiter.timestamp2StringForDate(Long.valueOf(dto.getStartTime().getTime()), "yyyy.MM.dd HH:mm") + "~" + Waiter.timestamp2StringForDate(Long.valueOf(dto.getEndTime().getTime()), "yyyy.MM.dd HH:mm"));
        }
        if (dto.getCreateTimeLong() != null) {
            itemClass.tv_time.setText(context.getString(R.string.card_issue_time) + "：" + Waiter.timestamp2StringForDate(dto.getCreateTimeLong(), "yyyy.MM.dd HH:mm:ss"));
        }

        // When StringUtils.isEmpty reports the issuer name empty, the owner is written into the
        // DTO itself. The list item therefore keeps the owner as its issuer name after binding.
        if (StringUtils.isEmpty(dto.getIssuerName())) {
            dto.setIssuerName(dto.getOwner());
        }
        itemClass.tv_location.setText(context.getString(R.string.card_issue_minter) + "：" + dto.getIssuerName());


        // For ACTIVITY types the location overwrites the minter line set just above.
        if (dto.getDenomType() != null && dto.getDenomType().intValue()==DenomType.ACTIVITY.getValue()){
            itemClass.tv_location.setText(dto.getLocation());
        }
        // Without an image URL (null or length 0), the image, the price and the unit are all
        // hidden with INVISIBLE, so they still keep their space.
        if (dto.getImgUrl() != null && dto.getImgUrl().length() > 0) {
            Waiter.getNewFileUrl(context, dto.getImgUrl(), itemClass.img_assets);
            itemClass.img_assets.setVisibility(View.VISIBLE);
        } else {
            itemClass.img_assets.setVisibility(View.INVISIBLE);
            itemClass.tv_currencyUnit.setVisibility(View.INVISIBLE);
            itemClass.tv_price.setVisibility(View.INVISIBLE);
        }

        // The play marker shows only when getUrlAttribute is non-null and equals
        // DenomTypeDto.VIDEO.getAttr(). Otherwise it is GONE.
        if (dto.getUrlAttribute() != null && dto.getUrlAttribute() == DenomTypeDto.VIDEO.getAttr()) {
            itemClass.img_video_play.setVisibility(View.VISIBLE);
        } else {
            itemClass.img_video_play.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ItemClass {
        ImageView img_assets;
        ImageView img_video_play;
        TextView tv_assets_title;
        TextView tv_price;
        TextView tv_currencyUnit;
        TextView tv_time;
        TextView tv_location;
    }
}
