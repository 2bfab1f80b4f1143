/*
 * Binds ContractGroupDetail records to item_homepage_product rows that show a title, a minimum
 * price with the configured currency unit, a date range, a location and an image. Each row is
 * inflated fresh, so text and visibility set for one item never reach another. Missing fields
 * leave the layout's own text in place, except for the image URL, whose absence hides the image
 * and the price.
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
import com.wellelia.irita.model.send.ContractGroupDetail;
import com.wellelia.irita.tool.Waiter;

import java.math.BigDecimal;
import java.util.List;

public class HomePageProductAdapter extends BaseAdapter {

    public List<ContractGroupDetail> list;
    private LayoutInflater inflater;

    private ItemClass itemClass;
    Context context;

    public HomePageProductAdapter(Context context, List<ContractGroupDetail> list) {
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
        // convertView is replaced on every call, so the visibility changes further down apply only
        // to this newly built row.
        convertView = inflater.inflate(R.layout.item_homepage_product, null);
        itemClass = new ItemClass();
        itemClass.img_assets = convertView.findViewById(R.id.img_assets);
        itemClass.tv_assets_title = convertView.findViewById(R.id.tv_assets_title);
        itemClass.tv_price = convertView.findViewById(R.id.tv_price);
        itemClass.tv_currencyUnit = convertView.findViewById(R.id.tv_currencyUnit);
        itemClass.tv_time = convertView.findViewById(R.id.tv_time);
        itemClass.tv_location = convertView.findViewById(R.id.tv_location);
        convertView.setTag(itemClass);

        ContractGroupDetail dto = list.get(position);
        itemClass.tv_assets_title.setText(dto.getName());

        // Shows the group's minimum price truncated to two decimals: 9.999 shows 9.99, and a null
        // minimum shows 0.
        BigDecimal curPrice = new BigDecimal(0);
        if (dto.getMinPrice() != null)
            curPrice = dto.getMinPrice().setScale(2, BigDecimal.ROUND_DOWN);
        itemClass.tv_price.setText(curPrice.toString());
        itemClass.tv_currencyUnit.setText(SystemConfig.currencyUnit);

        // Only dates are shown, joined by " ~ ". If either end is null, tv_time keeps its layout
        // text.
        if (dto.getStartTime() != null && dto.getEndTime() != null) {
            itemClass.tv_time.setText(Waiter.timestamp2StringForDate(Long.valueOf(dto.getStartTime().getTime()), "yyyy.MM.dd") + " ~ " + Waiter.timestamp2StringForDate(Long.valueOf(dto.getEndTime().getTime()), "yyyy.MM.dd"));
        }

        // The location is written only when non-null; otherwise the layout text stays.
        if (dto.getLocation() != null) {
            itemClass.tv_location.setText(dto.getLocation());
        }
        // With no image URL (null or empty), the image, unit and price are set INVISIBLE and keep
        // their space. With one, Waiter loads it and the image is made visible.
        if (dto.getImgUrl() != null && dto.getImgUrl().length() > 0) {
            Waiter.getNewFileUrl(context, dto.getImgUrl(), itemClass.img_assets);
            itemClass.img_assets.setVisibility(View.VISIBLE);
        } else {
            itemClass.img_assets.setVisibility(View.INVISIBLE);
            itemClass.tv_currencyUnit.setVisibility(View.INVISIBLE);
            itemClass.tv_price.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class
    ItemClass {
        ImageView img_assets;
        TextView tv_assets_title;
        TextView tv_price;
        TextView tv_currencyUnit;
        TextView tv_time;
        TextView tv_location;
    }
}
