/*
 * Shows one row per left message, with the recipient's name, photo, address, time, content and an
 * unread dot, and sends each row's delete and tap events to the list screen. Each tap posts a
 * Message to LeaveMsgListActivity's static handler. The tapped WordsDto goes in obj, with what set
 * to 5 for delete and 4 for a row tap. The list is public and held by reference, so the owner can
 * change it and the adapter reads those changes on its next refresh.
 */
package com.wellelia.irita.adapter.message;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.message.LeaveMsgListActivity;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.WordsDto;
import com.wellelia.irita.utility.entity.Words;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.ArrayList;

public class LeaveMsgAdapter extends BaseAdapter {

    Context context;
    public ArrayList<WordsDto> list;
    private LayoutInflater inflater;
    private ItemClass itemClass;
    private int type = 0;

    public LeaveMsgAdapter(Context context, ArrayList<WordsDto> lists, int type) {
        super();
        this.context = context;
        this.list = lists;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows, so getView is never asked for a position when list is null.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        return list == null ? null : list.get(arg0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on each call and convertView is not reused. Each call builds a
        // fresh ItemClass and fresh listeners for this position, and the itemClass field keeps
        // only the holder made last.
        convertView = inflater.inflate(R.layout.item_leavemsg, null);
        itemClass = new ItemClass(convertView, position);
        itemClass.img_assets = (ImageView) convertView.findViewById(R.id.img_assets);
        itemClass.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        itemClass.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        itemClass.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        itemClass.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        itemClass.tv_dian = (TextView) convertView.findViewById(R.id.tv_dian);
        convertView.setTag(itemClass);
        WordsDto m = list.get(position);
        itemClass.tv_name.setText(m.getReceiverName());
        itemClass.tv_time.setText(Waiter.date2String(m.getCreateTime(), "yyyy.MM.dd HH:mm:ss"));
        itemClass.tv_address.setText(m.getFriendAddress());
        itemClass.tv_content.setText(m.getContent());
        if (StringUtils.isNotEmpty(m.getReceiverPhoto())) {
            Waiter.getNewFileUrl(context, m.getReceiverPhoto(), itemClass.img_assets);
        } else {
            itemClass.img_assets.setImageResource(R.drawable.my_photo);
        }
        // The dot shows only when the status is non-null and matches the noRead status; a null
        // status hides it.
        if (m.getWordsStatus() != null && m.getWordsStatus().intValue() == Words.WordsStatus.noRead.getStatus().intValue()) {
            itemClass.tv_dian.setVisibility(View.VISIBLE);
        } else {
            itemClass.tv_dian.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ItemClass {
        ImageView img_assets;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        TextView tv_address;
        TextView tv_dian;

        /**
         * Both listeners capture the position the row was built for. delete and click read the
         * list only at tap time.
         */
        public ItemClass(View convertView, final int position) {
            //删除点击
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    delete(position);
                }
            });
            //条目点击
            convertView.findViewById(R.id.lin_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    click(position);
                }
            });
        }
    }

    //删除某一条记录
    public void delete(int position) {
        // Code 5 marks a delete request, and the handler gets the WordsDto itself in obj.
        Message message = new Message();
        message.what = 5;
        message.obj = list.get(position);
        LeaveMsgListActivity.handler.sendMessage(message);
    }

    //点击某一条记录
    public void click(int position) {
        // Code 4 marks a row tap. This is the same path as delete, with a different what value.
        Message message = new Message();
        message.what = 4;
        message.obj = list.get(position);
        LeaveMsgListActivity.handler.sendMessage(message);
    }
}
