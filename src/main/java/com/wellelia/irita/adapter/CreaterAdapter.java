/*
 * Shows the issuers of souvenir assets, each row with an issuer name or, failing that, its
 * address, an avatar, a badge for grade 3 and the asset count. Unlike the other adapters, getView
 * ignores convertView and inflates item_createrticket on every call. The holder is still set as
 * the tag, but it is never read back here.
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
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CreaterAdapter extends BaseAdapter {
    private ItemClass itemClass;
    public List<SouvenirAssetDto> list;//数据源
    private LayoutInflater inflater;//加载布局器
    Context context;

    // 获得数据源的引用
    public CreaterAdapter(Context context, List<SouvenirAssetDto> lists) {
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

        // 每次都重新加载该界面
        convertView = inflater.inflate(R.layout.item_createrticket, null);
        // A fresh holder per call, matching the fresh inflation above.
        itemClass = new ItemClass();
        itemClass.img_assets = convertView.findViewById(R.id.img_assets);
        itemClass.tv_name = convertView.findViewById(R.id.tv_name);
        itemClass.img_v = convertView.findViewById(R.id.img_v);
        itemClass.tv_num = convertView.findViewById(R.id.tv_num);

        convertView.setTag(itemClass);

        SouvenirAssetDto item = list.get(position);
        // commons-lang isEmpty is true for both null and "", so either case falls back to the
        // issuer address.
        if (StringUtils.isEmpty(item.getIssuerName())) {
            itemClass.tv_name.setText(item.getIssuerAddr());

        } else {
            itemClass.tv_name.setText(item.getIssuerName());

        }
        // A non-null photo goes to Waiter.getNewFileUrl with the image view; otherwise the default
        // my_photo drawable is shown.
        if (item.getIssuerPhoto() != null) {
            Waiter.getNewFileUrl(context, item.getIssuerPhoto(), itemClass.img_assets);
        } else {
            itemClass.img_assets.setImageResource(R.drawable.my_photo);
        }

        // Checked for null before comparing, because comparing a null boxed grade with 3 would
        // throw a NullPointerException on unboxing.
        if (item.getGrade() != null && item.getGrade() == 3) {
            itemClass.img_v.setVisibility(View.VISIBLE);
        } else {
            itemClass.img_v.setVisibility(View.GONE);
        }

        // A null count leaves the text as inflated; since every row is freshly inflated, no stale
        // count from another item can show.
        if (item.getAssetCount() != null) {
            itemClass.tv_num.setText(item.getAssetCount().toString());
        }
        return convertView;
    }

    class ItemClass {
        ImageView img_assets;
        TextView tv_name;
        ImageView img_v;
        TextView tv_num;
    }


}
