/*
 * Lists language codes in a ListView, showing each code's name from Waiter.getlanguage and a check
 * mark beside the one equal to the static SettingLanguageActivity.newlanguage. Rows are recycled
 * through a LanguageItem holder stored in the view's tag.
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
import com.wellelia.irita.activity.setting.SettingLanguageActivity;
import com.wellelia.irita.tool.Waiter;

import java.util.ArrayList;

public class SettingLanguageAdapter extends BaseAdapter {
    Context context;
    public ArrayList<Integer> list;

    private LayoutInflater inflater;
    /**
     * Holds the row being built; it is reassigned on every getView call, so it stays meaningful
     * only within that call.
     */
    private LanguageItem itemClass;

    public SettingLanguageAdapter(Context context, ArrayList<Integer> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Integer getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_setting, null);
            itemClass = new LanguageItem();
            itemClass.tv_rate = (TextView) convertView.findViewById(R.id.tv_name);
            itemClass.img_yes = (ImageView) convertView.findViewById(R.id.img_yes);
            convertView.setTag(itemClass);
        } else {
            itemClass = (LanguageItem) convertView.getTag();
        }

        int currencyCode = list.get(position);
        itemClass.tv_rate.setText(Waiter.getlanguage(currencyCode));

        // The check mark follows the static selection, so after newlanguage changes, the new
        // choice appears only when rows are drawn again.
        if (currencyCode == SettingLanguageActivity.newlanguage) {
            itemClass.img_yes.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check mark's space in the layout, unlike GONE.
            itemClass.img_yes.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class LanguageItem {
        TextView tv_rate;
        ImageView img_yes;
    }

}
