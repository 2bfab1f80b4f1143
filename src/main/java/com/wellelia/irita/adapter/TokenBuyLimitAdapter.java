/*
 * Lists buy-limit values as radio-button rows and keeps the chosen row's index in the static
 * TokenDetailModelsActivity.checkpostionBuyLimit, where -1 means no selection. The adapter itself
 * is the checked-change listener for every row. Each button carries its row position as a tag, and
 * each change stores that index and sends message 4 to TokenDetailModelsActivity.handler.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.assets.TokenDetailModelsActivity;

import java.util.ArrayList;

public class TokenBuyLimitAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    Context context;
    public ArrayList<Integer> list;

    private LayoutInflater inflater;

    public TokenBuyLimitAdapter(Context context, ArrayList<Integer> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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
        ItemClass itemClass;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_token_buylimit, null);
            itemClass = new ItemClass();
            itemClass.tv_limit = (TextView) convertView.findViewById(R.id.tv_limit);
            itemClass.checkbox_token = (RadioButton) convertView.findViewById(R.id.checkbox_token);
            convertView.setTag(itemClass);
        } else {
            itemClass = (ItemClass) convertView.getTag();
        }

        // Elements are unboxed to int here, so the list must not hold null; the value is shown as
        // plain text, e.g. 5 as "5".
        final int obj = list.get(position);
        itemClass.tv_limit.setText(obj+"");

        itemClass.checkbox_token.setTag(position);
        // Detaching the listener before setChecked keeps the restore step from rewriting the
        // shared index or sending a message.
        itemClass.checkbox_token.setOnCheckedChangeListener(null);
        if (TokenDetailModelsActivity.checkpostionBuyLimit == position) {
            itemClass.checkbox_token.setChecked(true);
        } else {
            itemClass.checkbox_token.setChecked(false);
        }
        itemClass.checkbox_token.setOnCheckedChangeListener(this);

        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Recovers the row index from the tag set in getView, e.g. tag 2 gives 2.
        int postion = Integer.parseInt(String.valueOf(buttonView.getTag()));

        // Checking row 2 stores 2; an uncheck stores -1, which no position matches on the next
        // getView.
        TokenDetailModelsActivity.checkpostionBuyLimit = isChecked ? postion : -1;

        TokenDetailModelsActivity.handler.sendEmptyMessage(4);
    }


    class ItemClass {
        RadioButton checkbox_token;
        TextView tv_limit;
    }
}
