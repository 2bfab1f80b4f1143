/*
 * Shows FansInfoDto records as rows with a photo, a name, an address and the img_v image, choosing
 * between two layouts through the public cardStyle flag. The type given to the constructor decides
 * whether the user fields or the fans fields of each record are shown. Both branches apply the
 * same rules for a missing photo and for the grade.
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
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.FansInfoDto;

import java.util.ArrayList;

public class FollowFansAdapter extends BaseAdapter {

    public ArrayList<FansInfoDto> list;
    private LayoutInflater inflater;
    private int type = 0;
    /**
     * Read on every getView, so a change shows as soon as the widget binds its rows again.
     */
    public boolean cardStyle = false;
    private ItemClass itemClass;
    Context context;

    public FollowFansAdapter(Context context, ArrayList<FansInfoDto> list, int type) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.type = type;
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
        // The layout is inflated fresh on each call and convertView is ignored, so every row built
        // after a change to cardStyle uses the new layout.
        if (cardStyle)
            convertView = inflater.inflate(R.layout.item_follow_fans_card, null);
        else
            convertView = inflater.inflate(R.layout.item_follow_fans, null);
        itemClass = new ItemClass();
        itemClass.img_assets = convertView.findViewById(R.id.img_assets);
        itemClass.tv_name = convertView.findViewById(R.id.tv_name);
        itemClass.tv_address = convertView.findViewById(R.id.tv_address);
        itemClass.img_v = convertView.findViewById(R.id.img_v);
        convertView.setTag(itemClass);

        FansInfoDto fansInfoDto = list.get(position);
        // type 2 lists followed users, otherwise fans
        if (type == 2) {
            itemClass.tv_name.setText(fansInfoDto.getUserName());
            itemClass.tv_address.setText(fansInfoDto.getUserAddress());
            // A null photo falls back to the my_photo drawable. Any non-null value, even an empty
            // one, goes to Waiter.
            if (fansInfoDto.getUserPhoto() != null)
                Waiter.getNewFileUrl(context, fansInfoDto.getUserPhoto(), itemClass.img_assets);
            else
                itemClass.img_assets.setImageResource(R.drawable.my_photo);
            // img_v is visible only when the grade is non-null and equals 3. A null grade or any
            // other value hides it with GONE, so it takes no space.
            if (fansInfoDto.getUserGrade() != null && fansInfoDto.getUserGrade() == 3) {
                itemClass.img_v.setVisibility(View.VISIBLE);
            } else itemClass.img_v.setVisibility(View.GONE);
        } else {
            itemClass.tv_name.setText(fansInfoDto.getFansName());
            // Same photo and grade rules as the other branch, applied to the fans fields.
            if (fansInfoDto.getFansPhoto() != null)
                Waiter.getNewFileUrl(context, fansInfoDto.getFansPhoto(), itemClass.img_assets);
            else
                itemClass.img_assets.setImageResource(R.drawable.my_photo);
            itemClass.tv_address.setText(fansInfoDto.getFansAddress());
            if (fansInfoDto.getFansGrade() != null && fansInfoDto.getFansGrade() == 3) {
                itemClass.img_v.setVisibility(View.VISIBLE);
            } else itemClass.img_v.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ItemClass {
        ImageView img_assets;
        ImageView img_v;
        TextView tv_name;
        TextView tv_address;
    }
}
