/*
 * Binds a list of ContractMarketDto records to item_card_connect rows and reuses recycled rows
 * through a holder kept in each row's tag. The constructor does not set the public list field, so
 * callers assign it before the widget asks for rows; until then getCount reports zero. For each
 * row getView fills in the name and the total. It shows a creation time only for souvenir types,
 * shows the price truncated to two decimals, and passes the image to Waiter.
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
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.dto.ContractMarketDto;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CardConnectAdapter extends BaseAdapter {

    public ArrayList<ContractMarketDto> list;
    private LayoutInflater inflater;

    /**
     * Holder for the row being bound. It is shared across calls and replaced on each getView, so
     * it refers to the current row's views only during that call.
     */
    private ItemClass itemClass;
    Context context;

    public CardConnectAdapter(Context context) {
        this.context = context;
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
        // Every row reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so one is inflated, its views are
        // looked up once and the holder is kept as the tag. A recycled row gets its holder back
        // from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_card_connect, null);
            itemClass = new ItemClass();
            itemClass.img_assets = convertView.findViewById(R.id.img_assets);
            itemClass.tv_assets_title = convertView.findViewById(R.id.tv_assets_title);
            itemClass.tv_mint_time = convertView.findViewById(R.id.tv_mint_time);
            itemClass.tv_price = convertView.findViewById(R.id.tv_price);
            itemClass.tv_total = convertView.findViewById(R.id.tv_total);
            convertView.setTag(itemClass);
        } else {
            itemClass = (ItemClass) convertView.getTag();
        }
        ContractMarketDto dto = list.get(position);
        itemClass.tv_assets_title.setText(dto.getName());
        itemClass.tv_total.setText(dto.getTotal()+"");
        // The time shows only when the type is non-null, equals SOUVENIR and a creation time
        // exists. Otherwise the text is cleared, so a recycled row does not keep an earlier item's
        // time.
        if (dto.getDenomType() != null && dto.getDenomType().intValue()==DenomType.SOUVENIR.getValue()&&dto.getCreateTime()!=null){
            itemClass.tv_mint_time.setText(Waiter.date2String(dto.getCreateTime(), "yyyy.MM.dd HH:mm"));
        } else {
            itemClass.tv_mint_time.setText("");
        }

        // The price is truncated, not rounded, to two places: 12.349 shows 12.34, 5 shows 5.00,
        // and a null price shows 0.
        BigDecimal curPrice = new BigDecimal(0);
        if (dto.getPrice() != null)
            curPrice = dto.getPrice().setScale(2, BigDecimal.ROUND_DOWN);
        itemClass.tv_price.setText(curPrice.toString());

        Waiter.getNewFileUrl(context, dto.getImgUrl(), itemClass.img_assets);
        return convertView;
    }

    class ItemClass {
        ImageView img_assets;
        TextView tv_assets_title;
        TextView tv_total;
        TextView tv_price;
        TextView tv_mint_time;
    }
}
