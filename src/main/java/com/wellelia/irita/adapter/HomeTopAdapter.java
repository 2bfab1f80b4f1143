/*
 * Binds ContractMarketDto items to item_home_top rows, reusing recycled rows through the ItemClass
 * holder stored in the view tag. Each bind sets the title, a truncated price with the configured
 * currency unit, a month.day date range and the image. Souvenir rows swap the date range for an
 * issuer block with a mint date, a grade-3 badge and a video play icon. The constructor takes an
 * ArrayList but stores it as a List; getCount and getItem treat a null list as empty.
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

import com.wellelia.irita.R;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.entity.denum.DenomTypeDto;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeTopAdapter extends BaseAdapter {
    Context context;
    public List<ContractMarketDto> list;
    /**
     * Reassigned on each getView call; holds nothing between rows.
     */
    private ItemClass itemClass;

    private LayoutInflater inflater;

    public HomeTopAdapter(Context ctx, ArrayList<ContractMarketDto> list) {
        context = ctx;
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row looks up its children once; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_top, null);
            itemClass = new ItemClass();
            itemClass.img_assets = (ImageView) convertView.findViewById(R.id.img_assets);
            itemClass.tv_assets_title = (TextView) convertView.findViewById(R.id.tv_assets_title);
            itemClass.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            itemClass.tv_pptime = (TextView) convertView.findViewById(R.id.tv_pptime);
            itemClass.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            itemClass.tv_currencyUnit = (TextView) convertView.findViewById(R.id.tv_currencyUnit);

            itemClass.tv_minter = (TextView) convertView.findViewById(R.id.tv_minter);
            itemClass.img_v = (ImageView) convertView.findViewById(R.id.img_v);
            itemClass.tv_mint_time = (TextView) convertView.findViewById(R.id.tv_mint_time);
            itemClass.lin_minter = (LinearLayout) convertView.findViewById(R.id.lin_minter);
            itemClass.img_video_play = (ImageView) convertView.findViewById(R.id.img_video_play);
            convertView.setTag(itemClass);
        } else {
            itemClass = (ItemClass) convertView.getTag();
        }
        // The list is read directly, relying on the view asking only for positions below getCount.
        ContractMarketDto contractMarketDto = list.get(position);
        itemClass.tv_assets_title.setText( contractMarketDto.getName());
        // tv_price is written only when a price exists, truncated to two decimals, e.g. 9.999
        // shows as "9.99". A null price clears the text.
        BigDecimal price = new BigDecimal(0);
        if (contractMarketDto.getPrice() != null) {
            price = contractMarketDto.getPrice().setScale(2, BigDecimal.ROUND_DOWN);
            itemClass.tv_price.setText(price.toString());
        } else {
            itemClass.tv_price.setText("");
        }
        itemClass.tv_currencyUnit.setText(SystemConfig.currencyUnit);

        // Month.day range: "03.05~03.07", "03.05" when both days match, "03.05~" with no end. A
        // null start clears tv_num.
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
                itemClass.tv_num.setText(startTime + "~" + endTime);
            }
        } else {
            itemClass.tv_num.setText("");
        }

        if (contractMarketDto.getDenomType() != null && contractMarketDto.getDenomType() == DenomType.SOUVENIR.getValue()) {
            // The creation time is formatted by Waiter with "yyyy.MM.dd". A null time clears the
            // field, so a recycled row does not show an older date.
            if (contractMarketDto.getCreateTimeLong() != null) {
                itemClass.tv_mint_time.setText( "" + Waiter.timestamp2StringForDate(contractMarketDto.getCreateTimeLong(), "yyyy.MM.dd"));
            } else {
                itemClass.tv_mint_time.setText("");
            }
            // An empty issuer name is replaced by the owner and written back into the list item,
            // so later binds read the owner as the issuer.
            if(StringUtils.isEmpty(contractMarketDto.getIssuerName())){
                contractMarketDto.setIssuerName(contractMarketDto.getOwner());
            }
            itemClass.tv_minter.setText(contractMarketDto.getIssuerName());
            itemClass.tv_minter.setVisibility(View.VISIBLE);
            // Only grade 3 shows img_v; every other grade hides it, which covers rows recycled
            // from a grade-3 item.
            if (contractMarketDto.getGrade() != null && contractMarketDto.getGrade() == 3) {
                itemClass.img_v.setVisibility(View.VISIBLE);
            } else {
                itemClass.img_v.setVisibility(View.GONE);
            }
            itemClass.tv_minter.setVisibility(View.VISIBLE);
            itemClass.lin_minter.setVisibility(View.VISIBLE);
            itemClass.tv_mint_time.setVisibility(View.VISIBLE);
            // Souvenirs hide the date range in tv_num; the non-souvenir branch makes it visible
            // again.
            itemClass.tv_num.setVisibility(View.GONE);
            // The null check guards intValue(). Non-souvenir rows hide the play icon in the
            // branch below.
            if (contractMarketDto.getUrlAttribute() != null && contractMarketDto.getUrlAttribute().intValue() == DenomTypeDto.VIDEO.getAttr()) {
                itemClass.img_video_play.setVisibility(View.VISIBLE);
            }else{
                itemClass.img_video_play.setVisibility(View.GONE);
            }
        } else {
            // Non-souvenir rows hide tv_pptime, the whole minter block and the play icon, clear
            // the mint date, and show the date range.
            itemClass.tv_pptime.setVisibility(View.GONE);
            itemClass.lin_minter.setVisibility(View.GONE);
            itemClass.tv_mint_time.setText("");
            itemClass.img_video_play.setVisibility(View.GONE);
            itemClass.tv_num.setVisibility(View.VISIBLE);
        }
        // Waiter loads the item's image URL into img_assets for every row.
        Waiter.getNewFileUrl(context, contractMarketDto.getImgUrl(), itemClass.img_assets);


        return convertView;
    }

    class ItemClass {
        ImageView img_assets;
        TextView tv_assets_title;
        TextView tv_num;
        TextView tv_pptime;
        TextView tv_price;
        TextView tv_currencyUnit;

        TextView tv_minter;
        TextView tv_mint_time;
        ImageView img_v;
        LinearLayout lin_minter;
        ImageView img_video_play;
    }

}
