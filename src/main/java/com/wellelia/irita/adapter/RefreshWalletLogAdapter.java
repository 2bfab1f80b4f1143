/*
 * Binds a list of TransactionData records into RecyclerView rows showing direction, counterparty
 * address, title, hash, block number, memo and time. onBindViewHolder picks the direction by
 * checking whether the from and to fields contain ownerAddress as a substring, then sets a
 * matching icon, background tint and in or out label. The adapter holds the caller's list by
 * reference, so the caller must notify it after changing the list. Row clicks go by position to an
 * optional listener that must be registered before rows are bound.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.irita.R;
import com.wellelia.irita.entity.TransactionData;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.ArrayList;

public class RefreshWalletLogAdapter extends RecyclerView.Adapter<RefreshWalletLogAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    public ArrayList<TransactionData> list;

    Context context;

    /**
     * Every direction test checks whether from or to contains this value as a substring.
     */
    public String ownerAddress;
    public String resendHash;


    public RefreshWalletLogAdapter(Context context, ArrayList<TransactionData> list, String ownerAddress, String resendHash) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;

        this.ownerAddress = ownerAddress;
        this.resendHash = resendHash;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_metrowalletlog, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        TransactionData bean = list.get(position);

        // Hidden on every bind so the resend label never shows in this list, recycled rows
        // included.
        viewHolder.tv_log_again.setVisibility(View.GONE);

        // Cleared first because an address is written only when the matching party is non-null;
        // otherwise a recycled row would keep the previous transaction's address.
        viewHolder.tv_log_address.setText("");
        // Incoming needs from set, from not containing the owner, and to containing it. For
        // example, from "X" and to "owner" with ownerAddress "owner" take this path, and the row
        // shows "X".
        if (bean.getFrom() != null && !bean.getFrom().contains(ownerAddress)) {
            //表示接受
            if (bean.getTo() != null && bean.getTo().contains(ownerAddress)) {
                viewHolder.tv_log_title.setImageResource(R.drawable.icon_shou);
                // The background must be a GradientDrawable for this cast; its fill colour is
                // changed in place to mark the direction.
                GradientDrawable myGrad = (GradientDrawable) viewHolder.tv_log_title.getBackground();
                myGrad.setColor(Color.parseColor("#b4a0ff"));

                viewHolder.tv_log_type.setText(context.getString(R.string.message_in));

                if (bean.getFrom() != null) {
                    viewHolder.tv_log_address.setText(bean.getFrom());
                }
            }
        } else {
            GradientDrawable myGrad = (GradientDrawable) viewHolder.tv_log_title.getBackground();
            viewHolder.tv_log_title.setImageResource(R.drawable.icon_zhi);
            myGrad.setColor(Color.parseColor("#67e29e"));
            //表示支出
            viewHolder.tv_log_type.setText(context.getString(R.string.message_out));

            if (bean.getTo() != null) {
                viewHolder.tv_log_address.setText(bean.getTo());
            }
        }

        //如果自己转账自己，则为接受，否则是转出
        if (bean.getTo() != null && bean.getFrom() != null) {
            if (bean.getTo().equals(bean.getFrom())) {
                viewHolder.tv_log_title.setImageResource(R.drawable.icon_shou);
                GradientDrawable myGrad = (GradientDrawable) viewHolder.tv_log_title.getBackground();
                myGrad.setColor(Color.parseColor("#b4a0ff"));
            }
        }

        viewHolder.tv_log_signer.setText(bean.getTitle());

        viewHolder.tv_log_hash.setText(bean.getTransactionHash());
        // getBlockNumber() must be non-null, since toString() is called on it directly.
        viewHolder.tv_log_block.setText(bean.getBlockNumber().toString());

        // A missing or empty memo is shown as "-" rather than left blank.
        if (StringUtils.isNotEmpty(bean.getMemo())) {
            viewHolder.tv_memo.setText(bean.getMemo());
        } else {
            viewHolder.tv_memo.setText("-");
        }

        if (bean.getTimestamp() != null) {
            // The timestamp is in seconds and is scaled to milliseconds for formatting, e.g. 12
            // becomes 12000; the long literal makes the multiplication use long arithmetic.
            long formt_time = bean.getTimestamp() * 1000L;
            viewHolder.tv_log_time.setText(Waiter.timestamp2StringForTime(formt_time));
        }

        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again.
        if (this.mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was fixed at bind time; the size check drops clicks whose index no
                    // longer exists after the list shrank.
                    if (list.size() > position) {
                        mOnItemClickListener.onClick(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_log_signer;
        public TextView tv_log_address;
        public TextView tv_log_type;
        public TextView tv_log_block;
        public TextView tv_log_hash;
        public TextView tv_log_time;
        public ImageView tv_log_title;
        public TextView tv_log_from_title;
        public TextView tv_log_state;
        public TextView tv_log_again;
        public ProgressBar progressBar;
        public TableRow tr_progress;
        public TableRow tr_memo;
        public TextView tv_memo;

        public ViewHolder(View view) {
            super(view);
            tv_log_title = view.findViewById(R.id.tv_log_title);
            tv_log_from_title = view.findViewById(R.id.tv_log_from_title);
            tv_log_signer = view.findViewById(R.id.tv_log_signer);
            tv_log_address = view.findViewById(R.id.tv_log_address);
            tv_log_type = view.findViewById(R.id.tv_log_type);
            tv_log_block = view.findViewById(R.id.tv_log_block);
            tv_log_hash = view.findViewById(R.id.tv_log_hash);
            tv_log_time = view.findViewById(R.id.tv_log_time);
            tv_memo = view.findViewById(R.id.tv_memo);

            tv_log_state = view.findViewById(R.id.tv_log_state);
            tv_log_again = view.findViewById(R.id.tv_log_again);
            progressBar = view.findViewById(R.id.progressBar);
            tr_progress = view.findViewById(R.id.tr_progress);
            tr_memo = view.findViewById(R.id.tr_memo);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private RefreshWalletLogAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(RefreshWalletLogAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
