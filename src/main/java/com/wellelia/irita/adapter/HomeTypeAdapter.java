/*
 * Shows a list of Nav entries as icon-and-label cells inflated from item_home_type. getView
 * inflates a fresh view on every call and does not reuse convertView. It loads the entry's icon
 * through Waiter and sets the entry's name as the label.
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
import com.wellelia.irita.utility.entity.Nav;

import java.util.List;

public class HomeTypeAdapter extends BaseAdapter {

    Context context ;

    public List<Nav> list;
    private LayoutInflater inflater;
    private Item itemClass;

    public HomeTypeAdapter(Context ctx, List<Nav> list) {
        context = ctx;
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return list==null ? 0 : list.size();
    }

    /**
     * Null for a null list; getView itself reads the list directly.
     */
    public Object getItem(int position) {
        return list==null ? null : list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view per call means nothing from an earlier row needs resetting.
        final View view = inflater.inflate(R.layout.item_home_type, null);
        itemClass = new Item();
        // The layout ids img_home_type and tv_home_type fill the img_home_module and
        // tv_home_module fields.
        itemClass.img_home_module = (ImageView) view.findViewById(R.id.img_home_type);
        itemClass.tv_home_module = (TextView) view.findViewById(R.id.tv_home_type);

        view.setTag(itemClass);

        Nav model = list.get(position);
        Waiter.getNewFileUrl(context,model.getIcon(),itemClass.img_home_module);
        String name = model.getName();
        itemClass.tv_home_module.setText(name);

        return view;
    }

    class Item {
        ImageView img_home_module;
        TextView tv_home_module;
    }
}
