/*
 * A ListView adapter over unit strings. Each row shows its string and shows the tick image only
 * when the string equals chosen(), which here reads the static SettingUnitActivity.newunit.
 * Subclasses override chosen() to compare against another screen's value. A change to that value
 * shows only once the rows are bound again.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.setting.SettingUnitActivity;

import java.util.ArrayList;

/**
 * Shows currency units and puts a check on the one equal to SettingUnitActivity.newunit.
 */
public class SettingUnitAdapter extends BaseAdapter {
    Context context;
    public ArrayList<String> list;
    private LayoutInflater inflater;

    public SettingUnitAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        // Recycled rows are reused; the tick visibility is reset on every bind, so a reused row
        // never keeps another row's check.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_setting, null);
        }
        String item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item);
        // A null chosen value ticks no row.
        convertView.findViewById(R.id.img_yes).setVisibility(item.equals(chosen()) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /** The value the hosting screen holds as chosen. */
    protected String chosen() {
        return SettingUnitActivity.newunit;
    }
}
