/*
 * Supplies tab labels for a search screen from a list of Nav items. It inflates a new
 * item_home_search_template row on every call and does not reuse convertView. The selected tab is
 * the position equal to the static SearchActivity.selectIndex: it is marked selected, gets the
 * purple text colour and shows its tv_choosebg marker.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.assets.SearchActivity;
import com.wellelia.irita.utility.entity.Nav;

import java.util.List;

public class HomeSearchTemplateAdapter extends BaseAdapter {

    Context context ;

    public List<Nav> list;
    private LayoutInflater inflater;
    private Item itemClass;

    public HomeSearchTemplateAdapter(Context ctx, List<Nav> list) {
        context = ctx;
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return list==null ? 0 : list.size();
    }

    /**
     * Returns Nav so getView reads the item without a cast; null for a null list.
     */
    public Nav getItem(int position) {
        return list==null ? null : list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh view, so the unselected branch need not restore the text
        // colour; the layout's default applies.
        final View view = inflater.inflate(R.layout.item_home_search_template, null);
        itemClass = new Item();
        itemClass.tv_advert_type = (TextView) view.findViewById(R.id.tv_advert_type);
        itemClass.tv_choosebg = (TextView) view.findViewById(R.id.tv_choosebg);

        view.setTag(itemClass);

        Nav model = getItem(position);
        itemClass.tv_advert_type.setText(model.getName());

        // highlight the currently selected tab
        if(position == SearchActivity.selectIndex){
            view.setSelected(true);
            itemClass.tv_advert_type.setTextColor(context.getResources().getColor( R.color.purple_806dde));
            itemClass.tv_choosebg.setVisibility(View.VISIBLE);
        }else{
            itemClass.tv_choosebg.setVisibility(View.GONE);
            view.setSelected(false);
        }
        return view;
    }

    class Item {
        TextView tv_advert_type;
        TextView tv_choosebg;
    }
}
