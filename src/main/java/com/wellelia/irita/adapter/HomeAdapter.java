/*
 * Binds ContractMarketDto items into market rows with a title, a sale time window, a price cut to
 * two decimals, the currency unit and an image. Souvenir denominations show an issuer and
 * issue-date block and hide the time window. Other denominations hide lin_minter and show the
 * window. Views are cached in an ItemClass tag and reused. Each recycled row therefore gets its
 * visibilities set again on every bind. Binding a souvenir item with an empty issuer name writes
 * the owner into that DTO, so the list's data is changed as a side effect of display.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import java.util.List;

public class HomeAdapter extends BaseAdapter {
    private ItemClass itemClass;
    public List<ContractMarketDto> list;//数据源
    private LayoutInflater inflater;//加载布局器
    Context context;

    // 获得数据源的引用
    public HomeAdapter(Context context, List<ContractMarketDto> lists) {
        this.context = context;
        this.list = lists;
        inflater = LayoutInflater.from(context);
    }

    // 获得数据源的行数
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    // 获得某一行显示的数据
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    // 获得某一行的id
    public long getItemId(int position) {
        return 0;
    }

    // 获得某一行的界面
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 如果convertView为null，则load该界面
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home, null);
            itemClass = new ItemClass();
            itemClass.img_assets = convertView.findViewById(R.id.img_assets);
            itemClass.tv_assets_title = convertView.findViewById(R.id.tv_assets_title);
            itemClass.tv_num = convertView.findViewById(R.id.tv_num);
            itemClass.tv_price = convertView.findViewById(R.id.tv_price);
            itemClass.tv_distance = convertView.findViewById(R.id.tv_distance);
            itemClass.tv_currencyUnit = convertView.findViewById(R.id.tv_currencyUnit);
            itemClass.tv_minter = convertView.findViewById(R.id.tv_minter);
            itemClass.img_v = convertView.findViewById(R.id.img_v);
            itemClass.tv_mint_time = convertView.findViewById(R.id.tv_mint_time);
            itemClass.lin_minter = convertView.findViewById(R.id.lin_minter);
            itemClass.img_video_play = convertView.findViewById(R.id.img_video_play);
            itemClass.img_sold = convertView.findViewById(R.id.img_sold);

            convertView.setTag(itemClass);
        } else {
            itemClass = (ItemClass) convertView.getTag();
        }

        ContractMarketDto item = list.get(position);

        itemClass.tv_assets_title.setText(item.getName());
        // The start is formatted with the full date and time, the end with hour and minute only. A
        // missing end leaves endTime empty, giving text of the form start~. Both formatters use
        // the device's default locale and time zone.
        if (item.getStartTime() != null) {
            DateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            DateFormat df = new SimpleDateFormat("HH:mm");
            String startTime = sdf.format(item.getStartTime());
            String endTime = "";
            if (item.getEndTime() != null) {
                endTime = df.format(item.getEndTime());
            }
            if (startTime.equals(endTime)) {
                itemClass.tv_num.setText(startTime);
            } else {
                itemClass.tv_num.setText(startTime + "~" + endTime);
            }
            // tv_distance is shown only when a start time exists and hidden otherwise, so recycled
            // rows do not keep it.
            itemClass.tv_distance.setVisibility(View.VISIBLE);
        } else {
            itemClass.tv_num.setText("");
            itemClass.tv_distance.setVisibility(View.GONE);
        }

        // A null price shows as 0. Otherwise setScale with ROUND_DOWN truncates toward zero:
        // 12.349 becomes 12.34 and -1.239 becomes -1.23.
        BigDecimal price = new BigDecimal(0);
        if (item.getPrice() != null) {
            price = item.getPrice().setScale(2, BigDecimal.ROUND_DOWN);
        }
        itemClass.tv_price.setText(price.toString());
        itemClass.tv_currencyUnit.setText(SystemConfig.currencyUnit);
        Waiter.getNewFileUrl(context, item.getImgUrl(), itemClass.img_assets);
        // The badge is hidden before the souvenir check, so only a souvenir of grade 3 can show
        // it.
        itemClass.img_v.setVisibility(View.GONE);
        if (item.getDenomType() != null && item.getDenomType() == DenomType.SOUVENIR.getValue()) { //纪念券才显示发行方与发行日期

            if (StringUtils.isEmpty(item.getIssuerName())) {
                // This writes into the list item itself, so later reads of issuerName, here or
                // elsewhere, see the owner value.
                item.setIssuerName(item.getOwner());
            }
            itemClass.tv_minter.setText(context.getString(R.string.card_issue_minter) + "：" + item.getIssuerName());
            // The creation timestamp is turned into a date-only string by
            // Waiter.timestamp2StringForDate, using the pattern yyyy.MM.dd.
            itemClass.tv_mint_time.setText(context.getString(R.string.card_issue_time) + "：" + Waiter.timestamp2StringForDate(item.getCreateTimeLong(), "yyyy.MM.dd"));
            itemClass.tv_minter.setVisibility(View.VISIBLE);
            if (item.getGrade() != null && item.getGrade() == 3) {
                itemClass.img_v.setVisibility(View.VISIBLE);
            }
            itemClass.tv_minter.setVisibility(View.VISIBLE);
            itemClass.tv_mint_time.setVisibility(View.VISIBLE);
            // The time window is hidden for souvenirs; the else branch makes it visible again for
            // recycled rows.
            itemClass.tv_num.setVisibility(View.GONE);
            itemClass.tv_assets_title.setLines(1);
            itemClass.tv_assets_title.setEllipsize(TextUtils.TruncateAt.END);
            itemClass.lin_minter.setVisibility(View.VISIBLE);
        } else {
            // Both branches limit the title to one line; only the souvenir branch also sets an end
            // ellipsis.
            itemClass.tv_assets_title.setLines(1);
            itemClass.tv_num.setVisibility(View.VISIBLE);
            itemClass.lin_minter.setVisibility(View.GONE);
        }
        // The play icon is shown only when the URL attribute equals the VIDEO attribute; a null
        // attribute hides it.
        if (item.getUrlAttribute() != null && item.getUrlAttribute() == DenomTypeDto.VIDEO.getAttr()) {
            itemClass.img_video_play.setVisibility(View.VISIBLE);
        } else {
            itemClass.img_video_play.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ItemClass {
        ImageView img_assets;
        TextView tv_assets_title;
        TextView tv_num;
        TextView tv_distance;
        TextView tv_price;
        TextView tv_currencyUnit;
        TextView tv_minter;
        ImageView img_v;
        TextView tv_mint_time;
        LinearLayout lin_minter;
        ImageView img_video_play;
        ImageView img_sold;
    }


}
