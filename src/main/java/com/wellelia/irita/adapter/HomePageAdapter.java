/*
 * Binds a list of ContractGroupDetail items to item_home rows for an AdapterView. getCount and
 * getItem treat a null list as empty. getView reuses a recycled row through the ItemClass holder
 * kept in the view tag, then fills in the title, a date range, the distance, the price with the
 * configured currency unit and the image. Souvenir rows also get an issuer block. Visibilities are
 * set on each bind because a recycled row keeps whatever state the previous item left on it.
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
import com.wellelia.irita.model.send.ContractGroupDetail;
import com.wellelia.irita.service.utility.BigDecimalUtils;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class HomePageAdapter extends BaseAdapter {
    Context context;
    public List<ContractGroupDetail> list;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it carries nothing
     * from one row to the next.
     */
    private ItemClass itemClass;

    private LayoutInflater inflater;

    public HomePageAdapter(Context ctx, List<ContractGroupDetail> list) {
        context = ctx;
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null for a null list; a position outside the list makes List.get throw.
     */
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    /**
     * Every row reports id 0, so rows cannot be told apart by id.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no row to recycle, inflate item_home and look up each child once; the holder goes
        // into the tag so later binds of this view skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home, null);
            itemClass = new ItemClass();
            itemClass.img_assets = (ImageView) convertView.findViewById(R.id.img_assets);
            itemClass.tv_assets_title = (TextView) convertView.findViewById(R.id.tv_assets_title);
            itemClass.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            itemClass.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            itemClass.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            itemClass.tv_currencyUnit = (TextView) convertView.findViewById(R.id.tv_currencyUnit);

            itemClass.tv_minter = (TextView) convertView.findViewById(R.id.tv_minter);
            itemClass.img_v = (ImageView) convertView.findViewById(R.id.img_v);
            itemClass.tv_mint_time = (TextView) convertView.findViewById(R.id.tv_mint_time);
            itemClass.lin_minter = (LinearLayout) convertView.findViewById(R.id.lin_minter);
            itemClass.img_video_play = (ImageView) convertView.findViewById(R.id.img_video_play);

            itemClass.img_sold = (ImageView) convertView.findViewById(R.id.img_sold);

            convertView.setTag(itemClass);
        } else {
            itemClass = (ItemClass) convertView.getTag();
        }

        // The list is read directly here; the view only asks for positions below getCount, so the
        // list is non-null at this point.
        ContractGroupDetail denomDergree = list.get(position);
        itemClass.tv_assets_title.setText(denomDergree.getName());
        // Dates format as month.day. Start 03.05 and end 03.07 give "03.05~03.07", matching days
        // give just "03.05", and a null end gives "03.05~". A null start clears the text.
        if (denomDergree.getStartTime() != null) {
            DateFormat df = new SimpleDateFormat("MM.dd");
            String startTime = df.format(denomDergree.getStartTime());
            String endTime = "";
            if (denomDergree.getEndTime() != null) {
                endTime = df.format(denomDergree.getEndTime());
            }
            if (startTime.equals(endTime)) {
                itemClass.tv_num.setText(startTime);
            } else {
                itemClass.tv_num.setText(startTime + "~" + endTime);
            }
        } else {
            itemClass.tv_num.setText("");
        }

        // distances above 1000 m are shown in km
        if (denomDergree.getDistance() != null) {
            // Exactly 1000 stays in the metre branch. Larger values are passed to
            // BigDecimalUtils.divide as a string, with divisor 1000 and 2 as the scale argument.
            if (denomDergree.getDistance() > 1000.0) {
                String distanceStr = BigDecimalUtils.divide(denomDergree.getDistance().toString(), "1000", 2);
                itemClass.tv_distance.setText(distanceStr + " km");
            } else {
                itemClass.tv_distance.setText(denomDergree.getDistance() + "m");
            }
            itemClass.tv_distance.setVisibility(View.VISIBLE);
        } else {
            itemClass.tv_distance.setVisibility(View.GONE);
        }

        // ROUND_DOWN truncates rather than rounds, so 12.349 shows "12.34". A null minimum price
        // keeps new BigDecimal(0), whose scale is 0, so the text is "0" and not "0.00".
        BigDecimal price = new BigDecimal(0);
        if (denomDergree.getMinPrice() != null) {
            price = denomDergree.getMinPrice().setScale(2, BigDecimal.ROUND_DOWN);
        }
        itemClass.tv_price.setText(price.toString());
        itemClass.tv_currencyUnit.setText(SystemConfig.currencyUnit);

        // Waiter.getNewFileUrl gets the context, the item's image URL and the target view to load
        // the picture into.
        Waiter.getNewFileUrl(context, denomDergree.getImgUrl(), itemClass.img_assets);


        // img_v is hidden first so a row recycled from a grade-3 souvenir does not keep it; only
        // the souvenir branch below can show it again.
        itemClass.img_v.setVisibility(View.GONE);
        if (denomDergree.getDenomType() != null && denomDergree.getDenomType() == DenomType.SOUVENIR.getValue()) {

            // An empty issuer name is replaced by the owner and written back into the list item,
            // so later binds of this row read the owner as the issuer.
            if(StringUtils.isEmpty(denomDergree.getIssuerName())){
                denomDergree.setIssuerName(denomDergree.getOwner());
            }
            // issuer
            itemClass.tv_minter.setText(context.getString(R.string.card_issue_minter)+"\uff1a" + denomDergree.getIssuerName());
            // issue time
            itemClass.tv_mint_time.setText(context.getString(R.string.card_issue_time)+"\uff1a"+Waiter.timestamp2StringForDate(denomDergree.getIssuesTime(), "yyyy.MM.dd"));

            // tv_minter is set GONE here after getting its text; tv_mint_time is shown, and only
            // grade 3 shows img_v.
            itemClass.tv_minter.setVisibility(View.GONE);
            if (denomDergree.getGrade() != null && denomDergree.getGrade() == 3) {
                itemClass.img_v.setVisibility(View.VISIBLE);
            }
            itemClass.tv_mint_time.setVisibility(View.VISIBLE);

            itemClass.tv_num.setVisibility(View.GONE);
            // Souvenir titles are cut to one line with an ellipsis at the end; other rows allow
            // two lines.
            itemClass.tv_assets_title.setLines(1);
            itemClass.tv_assets_title.setEllipsize(TextUtils.TruncateAt.END);
            itemClass.lin_minter.setVisibility(View.VISIBLE);
            // sold-out badge
            if (denomDergree.getSoldOut() != null && denomDergree.getSoldOut() == true) {
                itemClass.img_sold.setVisibility(View.VISIBLE);
            } else {
                itemClass.img_sold.setVisibility(View.GONE);
            }
        } else {
            // Non-souvenir rows show the date range again and hide the issuer block.
            itemClass.tv_num.setVisibility(View.VISIBLE);
            itemClass.tv_assets_title.setLines(2);
            itemClass.lin_minter.setVisibility(View.GONE);
        }

        // The play icon depends only on the URL attribute matching VIDEO, for souvenir and other
        // rows alike.
        if (denomDergree.getUrlAttribute() != null && denomDergree.getUrlAttribute() == DenomTypeDto.VIDEO.getAttr()) {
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
        TextView tv_price;
        TextView tv_distance;
        TextView tv_currencyUnit;

        TextView tv_minter;
        TextView tv_mint_time;
        ImageView img_v;
        LinearLayout lin_minter;
        ImageView img_video_play;
        ImageView img_sold;

    }

}
