/*
 * Lists a group of WordsDto entries, showing only each one's creation time and content. The rows
 * have no listeners of their own, and the null handling for the list matches the other message
 * adapters.
 */
package com.wellelia.irita.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.WordsDto;

import java.util.ArrayList;

public class LeaveMsgDetailGroupAdapter extends BaseAdapter {

    Context context ;
    private LayoutInflater inflater;
    public ArrayList<WordsDto> list;
    private ItemClass itemClass;

    public LeaveMsgDetailGroupAdapter(Context context, ArrayList<WordsDto> list) {
        super();
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        return list == null ? null : list.get(arg0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and the holder is tagged onto it but never read
        // back.
        convertView = inflater.inflate(R.layout.item_leavemsg_detail_group, null);
        itemClass = new ItemClass();
        itemClass.tv_time =  (TextView) convertView.findViewById(R.id.tv_time);
        itemClass.tv_content =  (TextView) convertView.findViewById(R.id.tv_content);
        convertView.setTag(itemClass);
        WordsDto m = list.get(position);
        // The time is formatted to the second, for example 2020.01.02 03:04:05.
        itemClass.tv_time.setText(Waiter.date2String(m.getCreateTime(),"yyyy.MM.dd HH:mm:ss"));
        itemClass.tv_content.setText(m.getContent());
        return convertView;
    }

    class ItemClass {
        TextView tv_time;
        TextView tv_content;
    }

}
