/*
 * Lists the applications or orders placed against the merchant's items in a RecyclerView. Each
 * OrderInfoDetail becomes a row with a name, price, creation time and, for activity entries, a
 * verification state. For non-activity items the name is the issuer, falling back to the contract
 * owner or the recipient; otherwise it is the "nickName" in the attached Apply's JSON params. A
 * leave-message link opens LeaveMsgDetailActivity for rows not owned by the current address.
 * Tapping an activity row opens OrderApplyDetailActivity with the detail object, after it is
 * stamped with the deposit held on OrderApplyListActivity.
 */
package com.wellelia.irita.adapter;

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
import com.wellelia.irita.activity.merchant.OrderApplyListActivity;
import com.wellelia.irita.activity.message.LeaveMsgDetailActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.denum.SaleStatus;
import com.wellelia.irita.utility.entity.Apply;
import com.wellelia.irita.utility.entity.OrderInfoDetail;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class OrderApplyCardAdapter extends RecyclerView.Adapter<OrderApplyCardAdapter.ViewHolder> {
    Context context;
    public List<OrderInfoDetail> list;
    private LayoutInflater inflater;
    public OrderApplyCardAdapter(Context context,
                                 List<OrderInfoDetail> list) {
        this.context=context;
        this.list=list;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {
        View convertView= inflater.inflate(R.layout.item_order_apply, parent,false);
        ViewHolder itemClass=new ViewHolder(convertView);
        return itemClass;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        final OrderInfoDetail orderInfoDetail=list.get(position);
        Apply apply = orderInfoDetail.getApply();

        // The fallback is written into the shared OrderInfoDetail, so later reads in this bind and
        // in the click handlers see the owner.
        if(StringUtils.isEmpty(orderInfoDetail.getIssuerName())){
            orderInfoDetail.setIssuerName(orderInfoDetail.getContractOwner());
        }
        holder.tv_name.setText(orderInfoDetail.getIssuerName());
        // Non-null types other than ACTIVITY hide the state label; the issuer name is null here
        // only if the contract owner was null too, and then the recipient is shown.
        if (orderInfoDetail.getDenomType()!=null&&orderInfoDetail.getDenomType()!= DenomType.ACTIVITY.getValue()){
            holder.tv_state.setVisibility(View.GONE);
            if (orderInfoDetail.getIssuerName()!=null){
                holder.tv_name.setText(orderInfoDetail.getIssuerName());
            }else {
                holder.tv_name.setText(orderInfoDetail.getToOwner());
            }

        } else if (apply!=null&&apply.getParams()!=null) {
            // Reached only for a null or ACTIVITY type with params. The name becomes the nickName
            // from the params. The state label shows the verified text in #a492fe for BURN and the
            // not-verified text in black for OFF_SALE. Any other non-null status makes the label
            // visible with whatever text it held. A null or ACTIVITY type without params leaves
            // tv_state's visibility untouched.
            JSONObject params = JSONObject.parseObject(apply.getParams());
            if(params != null) {
                holder.tv_name.setText(params.getString("nickName"));
                if (orderInfoDetail.getAssetStatus()!=null){
                    holder.tv_state.setVisibility(View.VISIBLE);
                    if (orderInfoDetail.getAssetStatus().intValue()==SaleStatus.BURN.intValue()){
                        holder.tv_state.setText(context.getString(R.string.title_activity_verify_yes));
                        holder.tv_state.setTextColor(Color.parseColor("#a492fe"));
                    }else if (orderInfoDetail.getAssetStatus().intValue()==SaleStatus.OFF_SALE.intValue()){
                        holder.tv_state.setText(context.getString(R.string.title_activity_verify_no));
                        holder.tv_state.setTextColor(Color.parseColor("#000000"));
                    }
                }

            }

        }
        // The price is truncated to two places and then trailing zeros are stripped: 12.50 shows
        // "¥ 12.5", and 10 becomes 10.00, then 1E+1, which toPlainString prints as "¥ 10".
        if (orderInfoDetail.getOrderPrice()!=null){
            holder.tv_price.setText("¥ "+orderInfoDetail.getOrderPrice().setScale(2,BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString());
        }else {
            holder.tv_price.setText("");
        }
        if (orderInfoDetail.getCreateTime()!=null){
            holder.tv_time.setText(Waiter.timestamp2StringForTime(orderInfoDetail.getCreateTime().getTime()));
        }else {
            holder.tv_time.setText("");
        }

        // getAssetOwner is dereferenced directly, so every entry needs an asset owner; rows whose
        // owner equals SystemConfig.address hide the leave-message link.
        if (orderInfoDetail.getAssetOwner().equals(SystemConfig.address)){//自己发的票券
            holder.lin_leavemsg.setVisibility(View.GONE);
        } else {
            holder.lin_leavemsg.setVisibility(View.VISIBLE);
        }

        holder.lin_leavemsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderInfoDetail orderInfoDetail=list.get(position);
                Intent intent=new Intent(context,LeaveMsgDetailActivity.class);
                intent.putExtra("receiver",orderInfoDetail.getToOwner());
                // receiverName is whatever the name view shows at click time, that is, the issuer,
                // recipient or nickname chosen during bind.
                intent.putExtra("receiverName",holder.tv_name.getText());
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderInfoDetail bean = list.get(position);
                // Only null or ACTIVITY types react to a row tap; other rows ignore it.
                if (bean.getDenomType()==null||bean.getDenomType()== DenomType.ACTIVITY.getValue()){
                    Intent intent=new Intent(context, OrderApplyDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("obj",bean);
                    // The deposit is set on the same object already placed in the bundle, before
                    // startActivity is called.
                    bean.setDeposit(new BigDecimal(OrderApplyListActivity.deposit));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null ? 0 : list.size();
    }


    /**
     * Caches the four text views and the leave-message container of one row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name,tv_price,tv_time,tv_state;
        LinearLayout lin_leavemsg;
        public ViewHolder(View convertView) {
            super(convertView);
            tv_state=convertView.findViewById(R.id.tv_state);
            tv_name= convertView.findViewById(R.id.tv_orderAply_name);
            tv_time= convertView.findViewById(R.id.tv_orderAply_time);
            lin_leavemsg= convertView.findViewById(R.id.lin_leavemsg);
            tv_price= convertView.findViewById(R.id.tv_price);
        }

    }
}
