/*
 * Binds DidUserDto users to item_home_creater rows that show a head image, a display name and the
 * img_v image, and reuses recycled rows through a holder kept in the tag. Each bind sets the name
 * text, the img_v visibility and the head image, so a recycled row shows none of its previous
 * user's values in those views.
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
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeCreaterAdapter extends BaseAdapter {

    public List<DidUserDto> list;
    private LayoutInflater inflater;

    /**
     * Holder of the row being bound, overwritten on every getView call.
     */
    private ItemClass itemClass;
    Context context;

    public HomeCreaterAdapter(Context context, ArrayList<DidUserDto> list) {
        this.context = context;
        this.list = list;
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
        // A null convertView means a new row: it is inflated, its three views are looked up once
        // and the holder is stored as the tag. A recycled row takes its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_creater, null);
            itemClass = new ItemClass();
            itemClass.img_head = convertView.findViewById(R.id.img_head);
            itemClass.tv_minter = convertView.findViewById(R.id.tv_minter);
            itemClass.img_v = convertView.findViewById(R.id.img_v);
            convertView.setTag(itemClass);
        } else {
            itemClass = (ItemClass) convertView.getTag();
        }

        DidUserDto dto = list.get(position);
        // When StringUtils.isEmpty reports the nickname empty, the address is shown as the name.
        if (StringUtils.isEmpty(dto.getNickName()))
            itemClass.tv_minter.setText(dto.getAddress());
        else
            itemClass.tv_minter.setText(dto.getNickName());

        // img_v shows only for a non-null grade equal to 3. Null or any other grade hides it with
        // GONE.
        if (dto.getGrade() != null && dto.getGrade() == 3) {
            itemClass.img_v.setVisibility(View.VISIBLE);
        } else {
            itemClass.img_v.setVisibility(View.GONE);
        }
        // The profile photo is passed to Waiter as is, with no null check here.
        Waiter.getNewFileUrl(context, dto.getProfilePhoto(), itemClass.img_head);
        return convertView;
    }

    class ItemClass {
        ImageView img_head;
        ImageView img_v;
        TextView tv_minter;
    }
}
