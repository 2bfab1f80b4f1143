/*
 * Binds a list of Nav entries to item_choose rows that act either as country headers or as city
 * entries. getView reuses recycled rows through the ItemClass holder in the view tag. It then
 * shows exactly one of the two blocks per row, which is why both visibilities are set on every
 * bind.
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
import com.wellelia.irita.utility.entity.Nav;

import java.util.List;

public class HomeTemplateAdapter extends BaseAdapter {

    Context context ;
    public List<Nav> list;
    private ItemClass itemClass;
    private LayoutInflater inflater;

    public HomeTemplateAdapter(Context ctx, List<Nav> list) {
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
     * All rows share id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated row and kept in the tag.
        if (convertView == null) {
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

        Nav model = list.get(position);
        // an id of -1 marks a country header row
        if(model.getId()==-1){
            // Header rows fill only tv_name_country; any tv_name text left from a recycled city
            // row sits in the hidden city block.
            itemClass.tv_name_country.setText(model.getName());
            itemClass.lin_country.setVisibility(View.VISIBLE);
            itemClass.lin_city.setVisibility(View.GONE);
        }else{
            // City rows fill tv_name and hide the header block.
            itemClass.lin_country.setVisibility(View.GONE);
            itemClass.lin_city.setVisibility(View.VISIBLE);
            String name = model.getName();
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
