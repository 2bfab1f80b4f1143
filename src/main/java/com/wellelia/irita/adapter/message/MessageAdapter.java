/*
 * Shows system notices with a title, content and time, using the usual ViewHolder pattern. A row
 * is inflated only when the ListView has none to recycle, and its ItemClass holder is kept in the
 * view tag. All three text fields are rewritten on every call, so a recycled row never keeps old
 * text.
 */
package com.wellelia.irita.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.entity.SysNews;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

    Context context ;
    public ArrayList<SysNews> list;
    private LayoutInflater inflater;
    private ItemClass itemClass;

    public MessageAdapter(Context context, ArrayList<SysNews> list) {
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
        // The inflate path runs only for a new row. A recycled convertView already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, null);
            itemClass = new ItemClass();
            itemClass.tv_message_title =  (TextView) convertView.findViewById(R.id.tv_message_title);
            itemClass.tv_message_content =  (TextView) convertView.findViewById(R.id.tv_message_content);
            itemClass.tv_message_time =  (TextView) convertView.findViewById(R.id.tv_message_time);
            itemClass.lin_manage = (LinearLayout)convertView.findViewById(R.id.lin_manage);
            convertView.setTag(itemClass);
        }else{
            // This holder must be the one stored by setTag above; the cast depends on every row
            // coming from this layout.
            itemClass = (ItemClass)convertView.getTag();
        }
        SysNews sysNews = list.get(position);
        itemClass.tv_message_title.setText(sysNews.getName());
        itemClass.tv_message_content.setText(sysNews.getContent());
        // The time is turned into milliseconds through getTime() and formatted to the minute, for
        // example 2020.01.02 03:04.
        itemClass.tv_message_time.setText(Waiter.timestamp2StringForDate(sysNews.getCreateTime().getTime(),"yyyy.MM.dd HH:mm"));
        return convertView;
    }

    class ItemClass {
        TextView tv_message_title;
        TextView tv_message_content;
        TextView tv_message_time;
        LinearLayout lin_manage;
    }

}
