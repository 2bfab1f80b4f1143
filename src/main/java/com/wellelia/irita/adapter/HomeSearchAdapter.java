/*
 * Binds a list of ContractMarketDto search results to item_home_search rows, reusing recycled rows
 * through the ItemClass holder kept in the view tag. Each bind sets the title, a month.day date
 * range, the location, and a price truncated to two decimals with the configured currency unit. It
 * also loads the image. Souvenir rows put the issuer name in the date slot and hide tv_distance.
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
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.dto.ContractMarketDto;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HomeSearchAdapter extends BaseAdapter {

    Context context ;
    /**
     * Reassigned on each getView call to the holder of the row being bound.
     */
    private HomeSearchAdapter.ItemClass itemClass;
    public ArrayList<ContractMarketDto> list;
    private LayoutInflater inflater;

    public HomeSearchAdapter(Context ctx, ArrayList<ContractMarketDto> list) {
        context = ctx;
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return list==null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list==null ? null : list.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh inflate looks up the child views; recycled rows take their holder back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_search, null);
            itemClass = new HomeSearchAdapter.ItemClass();
            itemClass.img_assets = (ImageView) convertView.findViewById(R.id.img_assets);
            itemClass.tv_assets_title = (TextView) convertView.findViewById(R.id.tv_assets_title);
            itemClass.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            itemClass.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            itemClass.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            itemClass.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            itemClass.tv_currencyUnit = (TextView) convertView.findViewById(R.id.tv_currencyUnit);
            convertView.setTag(itemClass);
        }else {
            itemClass = (HomeSearchAdapter.ItemClass) convertView.getTag();
        }

        ContractMarketDto contractMarketDto = list.get(position);
        itemClass.tv_assets_title.setText(contractMarketDto.getName());
        // Start and end format as month.day, e.g. "03.05~03.07", or "03.05" when both days match.
        // With a null start, tv_num is not written here.
        if (contractMarketDto.getStartTime() != null) {
            DateFormat df = new SimpleDateFormat("MM.dd");
            String startTime = df.format(contractMarketDto.getStartTime());
            String endTime = "";
            if (contractMarketDto.getEndTime() != null) {
                endTime = df.format(contractMarketDto.getEndTime());
            }
            if (startTime.equals(endTime)) {
                itemClass.tv_num.setText(startTime);
            } else {
                itemClass.tv_num.setText(startTime+"~"+endTime);
            }
        }

        // For souvenirs, the issuer name, when present, replaces the date range in tv_num.
        // tv_distance gets the creation time formatted by Waiter and is then hidden.
        if(contractMarketDto.getDenomType() == DenomType.SOUVENIR.getValue()){
            if(contractMarketDto.getCreateTimeLong() != null){
                itemClass.tv_distance.setText(Waiter.timestamp2StringForDate(contractMarketDto.getCreateTimeLong(),""));
            }
            if(contractMarketDto.getIssuerName() != null){
                itemClass.tv_num.setText(contractMarketDto.getIssuerName());
            }

            itemClass.tv_distance.setVisibility(View.GONE);
        } else {
            // Other rows clear tv_distance and make it visible, so a row recycled from a souvenir
            // does not carry its date text.
            itemClass.tv_distance.setText("");
            itemClass.tv_distance.setVisibility(View.VISIBLE);
        }

        itemClass.tv_location.setText(contractMarketDto.getLocation());
        // ROUND_DOWN truncates, e.g. 5.678 shows "5.67". A null price shows "0", the scale-0
        // default.
        BigDecimal price = new BigDecimal(0);
        if (contractMarketDto.getPrice() != null) {
            price = contractMarketDto.getPrice().setScale(2, BigDecimal.ROUND_DOWN);
        }
        itemClass.tv_price.setText(price.toString());
        itemClass.tv_currencyUnit.setText(SystemConfig.currencyUnit);

        // Waiter loads the item's image URL into img_assets.
        Waiter.getNewFileUrl(context, contractMarketDto.getImgUrl(), itemClass.img_assets);

        return convertView;
    }
    class ItemClass{
        ImageView img_assets;
        TextView tv_assets_title;
        TextView tv_num;
        TextView tv_price;
        TextView tv_distance;
        TextView tv_currencyUnit;
        TextView tv_location;
    }
}
