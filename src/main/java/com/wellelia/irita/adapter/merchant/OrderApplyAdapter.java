/*
 * Backs a RecyclerView of AssetOwnerDto records, each bound to item_order_apply with a name, a
 * status label, a price and a creation time. The name and label depend on the denomination type.
 * Activity or null types take the name from the apply JSON and may show a label for BURN or
 * OFF_SALE status. Souvenir types hide the label and fall back to the nickname. Each bound row
 * gets two click handlers: one opens the leave-message screen, the other opens the apply detail
 * screen for any item that is not a souvenir.
 */
package com.wellelia.irita.adapter.merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.merchant.OrderApplyDetailActivity;
import com.wellelia.irita.activity.message.LeaveMsgDetailActivity;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.denum.SaleStatus;
import com.wellelia.irita.utility.dto.AssetOwnerDto;

import java.util.ArrayList;

public class OrderApplyAdapter extends RecyclerView.Adapter<OrderApplyAdapter.ViewHolder> {

    public ArrayList<AssetOwnerDto> list;
    private LayoutInflater inflater;

    Context context;

    public OrderApplyAdapter(Context context, ArrayList<AssetOwnerDto> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without adding it, and the RecyclerView attaches it itself.
        View layoutView = inflater.inflate(R.layout.item_order_apply, viewGroup, false);
        return new ViewHolder(layoutView);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final AssetOwnerDto obj = this.list.get(position);
        // The plain name is the default, and the type branches below may replace it.
        viewHolder.tv_name.setText(obj.getName());

        // A null type is handled the same way as ACTIVITY.
        if (obj.getDenomType() == null || obj.getDenomType() == DenomType.ACTIVITY.getValue()) {
            if (obj != null && obj.getApply() != null) {
                // apply holds JSON text. When parsing yields an object, its "name" string replaces
                // the plain name.
                JSONObject applyObj = JSONObject.parseObject(obj.getApply());
                if (applyObj != null) {
                    viewHolder.tv_name.setText(applyObj.getString("name"));
                }
            }
            // The label is hidden first so that only BURN or OFF_SALE make it visible. Any other
            // status, or a null one, leaves it hidden, even on a reused holder.
            viewHolder.tv_state.setVisibility(View.GONE);
            if (obj.getSaleStatus() != null) {
                // BURN shows the verify-yes text in #a492fe, and OFF_SALE shows the verify-no text
                // in black.
                if (obj.getSaleStatus().intValue() == SaleStatus.BURN.intValue()) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText(context.getString(R.string.title_activity_verify_yes));
                    viewHolder.tv_state.setTextColor(Color.parseColor("#a492fe"));
                } else if (obj.getSaleStatus().intValue() == SaleStatus.OFF_SALE.intValue()) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText(context.getString(R.string.title_activity_verify_no));
                    viewHolder.tv_state.setTextColor(Color.parseColor("#000000"));
                }
            }
        } else if (obj.getDenomType() != null && obj.getDenomType() == DenomType.SOUVENIR.getValue()) {
            // Souvenir rows never show the label, and their name falls back to the nickname when
            // getName is null.
            viewHolder.tv_state.setVisibility(View.GONE);
            if (obj.getName() != null)
                viewHolder.tv_name.setText(obj.getName());
            else
                viewHolder.tv_name.setText(obj.getNickName());
        }

        // A null price leaves the text empty. Otherwise it is "¥ " plus the plain-string value, so
        // 1E+2 shows as "¥ 100".
        viewHolder.tv_price.setText(obj.getPrice() == null ? "" : "¥ " + obj.getPrice().toPlainString());
        // The time is written only when a create time exists.
        if (obj.getCreateTime() != null) {
            viewHolder.tv_time.setText(Waiter.timestamp2StringForTime(Long.valueOf(obj.getCreateTime().getTime())));
        }

        viewHolder.lin_leavemsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LeaveMsgDetailActivity.class);
                // The receiver extra is the DTO name, while receiverName is whatever tv_name shows
                // at click time. That may be the name from the apply JSON or the nickname.
                intent.putExtra("receiver", obj.getName());
                intent.putExtra("receiverName", viewHolder.tv_name.getText());
                context.startActivity(intent);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again at the captured position when clicked. Souvenir items do
                // nothing on tap.
                AssetOwnerDto obj = list.get(position);
                if (obj.getDenomType() != null && obj.getDenomType() == DenomType.SOUVENIR.getValue())
                    return;
                Intent intent = new Intent(context, OrderApplyDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole DTO is passed as a Serializable extra under "obj".
                bundle.putSerializable("obj", obj);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the five row views once per inflated row, so onBindViewHolder only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_state;
        TextView tv_price;
        TextView tv_time;
        LinearLayout lin_leavemsg;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tv_state = itemLayoutView.findViewById(R.id.tv_state);
            tv_price = itemLayoutView.findViewById(R.id.tv_price);
            lin_leavemsg = itemLayoutView.findViewById(R.id.lin_leavemsg);
            tv_name = itemLayoutView.findViewById(R.id.tv_name);
            tv_time = itemLayoutView.findViewById(R.id.tv_time);
        }
    }
}
