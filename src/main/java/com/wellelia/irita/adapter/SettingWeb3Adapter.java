package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.setting.SettingServiceActivity;
import com.wellelia.irita.activity.setting.SettingWeb3Activity;

import java.util.ArrayList;

/**
 * Shows chain nodes (SettingWeb3Activity) or server environments (SettingServiceActivity) and
 * puts a check on the one the hosting screen holds in its newWeb3.
 */
public class SettingWeb3Adapter extends BaseAdapter {
    Context context;
    public ArrayList<String> list;
    private LayoutInflater inflater;

    public SettingWeb3Adapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_setting, null);
        }
        String item = list.get(position);
        String chosen = context instanceof SettingServiceActivity ? SettingServiceActivity.newWeb3 : SettingWeb3Activity.newWeb3;
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item);
        convertView.findViewById(R.id.img_yes).setVisibility(item.equals(chosen) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
