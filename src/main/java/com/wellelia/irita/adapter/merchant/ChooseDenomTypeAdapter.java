/*
 * Lists DenomTypeDto choices as item_choosedenomtype rows, each with a name, a description and an
 * icon taken from resource ids held by the DTO. The list and the fromhome flag are both given to
 * the constructor.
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
import com.wellelia.irita.entity.denum.DenomTypeDto;

import java.util.ArrayList;

public class ChooseDenomTypeAdapter extends BaseAdapter {

    public ArrayList<DenomTypeDto> list;
    private LayoutInflater inflater;
    private boolean fromhome = false;
    private ItemClass itemClass;
    Context context;

    public ChooseDenomTypeAdapter(Context context, ArrayList<DenomTypeDto> list,boolean fromhome) {
        this.context = context;
        this.list = list;
        this.fromhome = fromhome;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call in place of convertView, so a row never carries
        // views or state over from another item.
        convertView = inflater.inflate(R.layout.item_choosedenomtype, null);
        itemClass = new ItemClass();
        itemClass.tv_link_name = convertView.findViewById(R.id.tv_link_name);
        itemClass.tv_link_des = convertView.findViewById(R.id.tv_link_des);
        itemClass.linlogo = convertView.findViewById(R.id.linlogo);
        convertView.setTag(itemClass);

        DenomTypeDto dto = list.get(position);
        // getName and getDes are passed to context.getString and getImg to setImageResource, so
        // each must be a valid resource id. An unknown string id makes getString throw while the
        // row is being bound.
        itemClass.tv_link_name.setText(context.getString(dto.getName()));
        itemClass.linlogo.setImageResource(dto.getImg());
        itemClass.tv_link_des.setText(context.getString(dto.getDes()));

        return convertView;
    }

    class ItemClass {
        ImageView linlogo;
        TextView tv_link_name;
        TextView tv_link_des;
    }
}
