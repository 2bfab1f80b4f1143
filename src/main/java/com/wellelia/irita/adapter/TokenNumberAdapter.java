/*
 * Lists time slots from TimeInfoStatisticsDto as radio-button rows showing a date and a start~end
 * time range. The selected row is held in the static TokenDetailModelsActivity.checkpostionNumber,
 * which TokenNumberMarketAdapter also reads and writes, so both lists share one selection index,
 * with -1 meaning none. Each check change stores its row position there and sends message 1 to
 * TokenDetailModelsActivity.handler.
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
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.TimeInfoStatisticsDto;

import java.util.ArrayList;

public class TokenNumberAdapter extends BaseAdapter {

    Context context;
    public ArrayList<TimeInfoStatisticsDto> list;

    private LayoutInflater inflater;
    private boolean fromMarket;

    public TokenNumberAdapter(Context context, ArrayList<TimeInfoStatisticsDto> list, boolean fromMarket) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.fromMarket = fromMarket;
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
            convertView = inflater.inflate(R.layout.item_token_number, null);
            itemClass = new ItemClass();
            itemClass.tv_token_date = (TextView) convertView.findViewById(R.id.tv_token_date);
            itemClass.tv_token_time = (TextView) convertView.findViewById(R.id.tv_token_time);
            itemClass.checkbox_token = (RadioButton) convertView.findViewById(R.id.checkbox);
            convertView.setTag(itemClass);
        } else {
            itemClass = (ItemClass) convertView.getTag();
        }

        final TimeInfoStatisticsDto obj = list.get(position);

        // The listener below reads the changed row from this tag, not from a captured index.
        itemClass.checkbox_token.setTag(position);
        // Detached before setChecked so restoring a recycled row's state does not overwrite the
        // shared index or send a message.
        itemClass.checkbox_token.setOnCheckedChangeListener(null);
        if (TokenDetailModelsActivity.checkpostionNumber == position) {
            itemClass.checkbox_token.setChecked(true);
        } else {
            itemClass.checkbox_token.setChecked(false);
        }

        // Both times are formatted from their getTime() values. The end time must be non-null
        // whenever a start time is present, since it is read without a check. The time line joins
        // the two hour strings with "~".
        if (obj.getStartTime() != null) {
            itemClass.tv_token_date.setText(Waiter.timestamp2StringForDate(obj.getStartTime().getTime(),""));
            itemClass.tv_token_time.setText(Waiter.timestamp2StringForHour(obj.getStartTime().getTime()) + "~" + Waiter.timestamp2StringForHour(obj.getEndTime().getTime()));
        } else {
            itemClass.tv_token_date.setText("");
            itemClass.tv_token_time.setText("");
        }

        itemClass.checkbox_token.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int postion = Integer.parseInt(String.valueOf(buttonView.getTag()));

                // Checking row 0 stores 0; unchecking stores -1, which no position equals.
                TokenDetailModelsActivity.checkpostionNumber = isChecked ? postion : -1;

                //通知页面改变
                TokenDetailModelsActivity.handler.sendEmptyMessage(1);
            }
        });

        return convertView;
    }

    class ItemClass {
        RadioButton checkbox_token;

        TextView tv_token_date;
        TextView tv_token_time;
    }
}
