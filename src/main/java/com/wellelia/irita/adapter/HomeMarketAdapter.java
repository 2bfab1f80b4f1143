/*
 * Binds ContractGroupDetail groups into market rows showing a name, a minimum price cut to two
 * decimals, the currency unit, an image and pending badges. Souvenir groups show the issuer and
 * issue time and show the price only when type is myOnsale. Other groups always show the price and
 * a month.day sale window. One constructor takes the list. The other takes only the type and
 * leaves list null, so the adapter stays empty until the public list field is assigned. Views are
 * cached per row in an ItemClass tag.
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
import com.wellelia.irita.model.send.ContractGroupDetail;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.denum.SaleStatus;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HomeMarketAdapter extends BaseAdapter {
    private ItemClass itemClass;
    public ArrayList<ContractGroupDetail> list;//数据源
    private LayoutInflater inflater;//加载布局器
    Context context;
    /**
     * Starts as "" and is read in getView; only the value myOnsale changes the output.
     */
    public String type ="";
    // 获得数据源的引用
    public HomeMarketAdapter(Context context, ArrayList<ContractGroupDetail> lists) {
        this.context = context;
        list = lists;
        inflater = LayoutInflater.from(context);
    }
    /**
     * No list is set here, so getCount returns 0 until a caller assigns the public list field.
     */
    public HomeMarketAdapter(Context context,String type) {
        this.context = context;
        this.type=type;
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
            convertView = inflater.inflate(R.layout.item_market, null);
            itemClass = new ItemClass();
            itemClass.img_assets = convertView.findViewById(R.id.img_assets);
            itemClass.tv_assets_title = convertView.findViewById(R.id.tv_assets_title);
            itemClass.tv_num = convertView.findViewById(R.id.tv_num);
            itemClass.tv_price = convertView.findViewById(R.id.tv_price);
            itemClass.tv_pptime = convertView.findViewById(R.id.tv_pptime);
            itemClass.img_market_state = convertView.findViewById(R.id.img_market_state);
            itemClass.img_pending = convertView.findViewById(R.id.img_pending);

            itemClass.tv_currencyUnit = convertView.findViewById(R.id.tv_currencyUnit);
            itemClass.img_v = convertView.findViewById(R.id.img_v);
            itemClass.lin_price = convertView.findViewById(R.id.lin_price);
            convertView.setTag(itemClass);
        } else {
            itemClass = (ItemClass) convertView.getTag();
        }

        ContractGroupDetail item = list.get(position);

        itemClass.tv_assets_title.setText(item.getName());

        // A null minimum price shows as 0. Otherwise it is truncated toward zero to two decimals,
        // so 5.678 shows as 5.67.
        BigDecimal price =new BigDecimal(0);
        if(item.getMinPrice()!=null){
            price = item.getMinPrice().setScale(2,BigDecimal.ROUND_DOWN);
        }

        itemClass.tv_price.setText(price.toString());
        itemClass.tv_currencyUnit.setText(SystemConfig.currencyUnit);
        // The badge is reset before the souvenir branch so recycled rows do not keep it.
        itemClass.img_v.setVisibility(View.GONE);
        if(item.getDenomType()!=null&&item.getDenomType() == DenomType.SOUVENIR.getValue()){
            if(StringUtils.isEmpty(item.getIssuerName())){
                // This writes the owner into the list item, so the change outlives this bind.
                item.setIssuerName(item.getOwner());
            }
            // For souvenirs, tv_num holds the issuer name instead of a time window.
            itemClass.tv_num.setText(item.getIssuerName());
            itemClass.tv_pptime.setVisibility(View.VISIBLE);
            if (item.getGrade()!=null&&item.getGrade() == 3){
                itemClass.img_v.setVisibility(View.VISIBLE);
            }
            itemClass.tv_pptime.setText(Waiter.timestamp2StringForDate(item.getIssuesTime(),""));
            // isNotEmpty guards the comparison. A type of myOnsale shows the price block; any
            // other value hides it.
            if(StringUtils.isNotEmpty(type)&&type.equals("myOnsale")){
                itemClass.lin_price.setVisibility(View.VISIBLE);
            }else {
                itemClass.lin_price.setVisibility(View.GONE);
            }
        }else {
            // For other groups, issue time is hidden and the price is always shown. Start and end
            // share one MM.dd formatter. When both format to the same month and day the row shows
            // one value, otherwise start~end. A missing end gives start~.
            itemClass.tv_pptime.setVisibility(View.GONE);
            itemClass.lin_price.setVisibility(View.VISIBLE);
            if (item.getStartTime() != null) {
                DateFormat sdf = new SimpleDateFormat("MM.dd");
                String startTime = sdf.format(item.getStartTime());
                String endTime = "";
                if (item.getEndTime() != null) {
                    endTime = sdf.format(item.getEndTime());
                }
                if (startTime.equals(endTime)) {
                    itemClass.tv_num.setText(startTime);
                } else {
                    itemClass.tv_num.setText(startTime + "~" + endTime);
                }
            } else {
                itemClass.tv_num.setText("");
            }
        }
        Waiter.getNewFileUrl(context, item.getImgUrl(), itemClass.img_assets);
        // Only ON_SALE_PENDING shows both badges together. Any other or null status hides both,
        // which also clears them on recycled rows.
        if(item.getSaleStatus()!=null&&item.getSaleStatus()==SaleStatus.ON_SALE_PENDING.intValue()){
            itemClass.img_pending.setVisibility(View.VISIBLE);
            itemClass.img_market_state.setVisibility(View.VISIBLE);
        }else {
            itemClass.img_pending.setVisibility(View.GONE);
            itemClass.img_market_state.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ItemClass {
        ImageView img_assets;
        ImageView img_market_state;
        TextView tv_assets_title;
        TextView tv_num;
        TextView tv_pptime;
        TextView tv_price;
        TextView tv_currencyUnit;
        ImageView img_v;
        LinearLayout lin_price;
        ImageView img_pending;
    }


}
