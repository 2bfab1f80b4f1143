/*
 * Adapts a list of ChooseTemplate entries into list rows, where an entry with id -1 is shown as a
 * country heading and any other entry as a city row. getCount and getItem treat a null list as
 * empty. getView inflates item_choose only when no recycled view is given, and caches the
 * looked-up views in an ItemClass stored as the view's tag, so recycled rows skip the lookups.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.entity.ChooseTemplate;

import java.util.List;

public class ChooseAdapter extends BaseAdapter {
    /**
     * Holder of the row bound most recently; getView reassigns it on every call, so it only
     * describes the row during that call.
     */
    private ItemClass itemClass;
    public List<ChooseTemplate> list;//数据源
    private LayoutInflater inflater;//加载布局器
    Context context;

    // 获得数据源的引用
    public ChooseAdapter(Context context, List<ChooseTemplate> chooseTemplates) {
        this.context = context;
        this.list = chooseTemplates;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    // 获得某一行的界面
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseTemplate template;

        // 如果convertView为null，则load该界面
        if (convertView == null) {
            // Inflation and view lookups happen only for new rows; the holder set as the tag is
            // read back for recycled ones.
            convertView = inflater.inflate(R.layout.item_choose, null);
            itemClass = new ItemClass();
            itemClass.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            itemClass.tv_name_country = (TextView) convertView.findViewById(R.id.tv_name_country);
            itemClass.lin_country = (LinearLayout) convertView.findViewById(R.id.lin_country);
            itemClass.lin_city = (LinearLayout) convertView.findViewById(R.id.lin_city);
            convertView.setTag(itemClass);
        } else {
            itemClass = (ItemClass) convertView.getTag();
        }

        template = list.get(position);
        // An id of -1 marks a country heading. Both branches set the visibility of both layouts
        // because a recycled view may still show the other kind of row.
        if (template.getId() == -1){
            itemClass.tv_name_country.setText(template.getName());
            itemClass.lin_country.setVisibility(View.VISIBLE);
            itemClass.lin_city.setVisibility(View.GONE);
        }else{
            itemClass.lin_country.setVisibility(View.GONE);
            itemClass.lin_city.setVisibility(View.VISIBLE);
            String name = template.getName();
            itemClass.tv_name.setText(name);
        }

        return convertView;
    }

    class ItemClass {
        TextView tv_name;
        TextView tv_name_country;
        LinearLayout lin_country;
        LinearLayout lin_city;
    }


}
