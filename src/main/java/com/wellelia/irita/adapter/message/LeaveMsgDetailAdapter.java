/*
 * Renders the messages of one conversation, each with its time, content and an avatar. Tapping the
 * avatar can pass an address to a listener set from outside, and a resend icon posts the message
 * back to LeaveMsgDetailActivity. The message type picks whose photo, grade and address belong to
 * the row. The grade then decides whether an avatar tap reaches the listener.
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
import com.wellelia.irita.activity.message.LeaveMsgDetailActivity;
import com.wellelia.irita.mintlog.LeaveMsg;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.entity.Words;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.List;

public class LeaveMsgDetailAdapter extends BaseAdapter {

    Context context ;
    private LayoutInflater inflater;
    public List<LeaveMsg> list;
    private ItemClass itemClass;

    public LeaveMsgDetailAdapter(Context context, List<LeaveMsg> list) {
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
        // A fresh row is inflated each time and convertView is ignored, so the listeners below are
        // bound again on every call.
        convertView = inflater.inflate(R.layout.item_leavemsg_detail, null);
        itemClass = new ItemClass();
        itemClass.img_assets =  (ImageView) convertView.findViewById(R.id.img_assets);
        itemClass.tv_time =  (TextView) convertView.findViewById(R.id.tv_time);
        itemClass.tv_content =  (TextView) convertView.findViewById(R.id.tv_content);
        itemClass.img_repeat =  (ImageView) convertView.findViewById(R.id.img_repeat);
        convertView.setTag(itemClass);
        final LeaveMsg obj = list.get(position);
        itemClass.tv_time.setText(Waiter.timestamp2StringForDate(obj.getCreateTime(),"yyyy.MM.dd HH:mm:ss"));
        itemClass.tv_content.setText(obj.getContent());

        //头像 等级
        String pic = "";
        Integer level = 0;
        String address = "";
        if(obj.getWordsType() != null){
            //留言
            if(obj.getWordsType().intValue() == Words.WordsType.reply.getType().intValue()){
                //回信
                pic = obj.getSenderPhoto();
                level = obj.getSenderGrade();
                address = obj.getSenderAddress();
            }else{
                //写信
                pic = obj.getReceiverPhoto();
                level = obj.getReceiverGrade();
                address = obj.getReceiverAddress();
            }
            if(StringUtils.isNotEmpty(pic)){
                Waiter.getNewFileUrl(context,pic,itemClass.img_assets);
            }else{
                itemClass.img_assets.setImageResource(R.drawable.my_photo);
            }
        }

        //重发
        if(obj.getWordsStatus() != null && obj.getWordsStatus() == 3){
            itemClass.img_repeat.setVisibility(View.VISIBLE);
        }else{
            itemClass.img_repeat.setVisibility(View.GONE);
        }
        // Final copies let the anonymous listener capture values that were reassigned above.
        final String finalAddress = address;
        final Integer finalLevel = level;
        itemClass.img_assets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is dropped when the chosen address or grade is null. Only grades 2 and 3
                // call the listener, and they pass the sender's address whichever side was chosen.
                // For example, a reply from a grade-3 sender calls onClick(senderAddress), while
                // grade 1 does nothing.
                if(finalAddress == null)return;
                if(finalLevel == null)return;
                if(finalLevel == 3 || finalLevel == 2){
                    clicklister.onClick(obj.getSenderAddress());
                }
            }
        });

        itemClass.img_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler may be null, so the post is skipped then and the tap does nothing.
                // Code 12 carries the LeaveMsg to resend.
                if(LeaveMsgDetailActivity.handler != null){
                    Message message = new Message();
                    message.what = 12;
                    message.obj = obj;
                    LeaveMsgDetailActivity.handler.sendMessage(message);
                }
            }
        });

        return convertView;
    }

    class ItemClass {
        ImageView img_assets;
        TextView tv_time;
        TextView tv_content;
        ImageView img_repeat;
    }

    /**
     * The listener must be set through setGoHomeListener before a grade 2 or 3 avatar is tapped,
     * because onClick calls it directly.
     */
    private Clicklister clicklister;

    public interface Clicklister {
        void onClick(String address);
    }

    public void setGoHomeListener(Clicklister listener){
        this.clicklister = listener;
    }

}
