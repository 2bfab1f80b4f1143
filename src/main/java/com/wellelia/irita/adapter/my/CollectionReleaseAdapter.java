/*
 * Binds each ContractMarketDto row. It first cancels any countdown still running on the recycled
 * view, then loads the image and title and lets ReleaseRowState set the state, sales figures and
 * buttons. When that call returns an auction start or end time, a one-second countdown starts.
 * Timers are kept in countDownCounters under the row view's hash, so rebinding the same view stops
 * its old timer first. Off-sale and scan taps go to the two listener interfaces. The host's item
 * listener runs during binding, and a tap on the row opens DashboardActivity with the item as
 * "obj".
 */
package com.wellelia.irita.adapter.my;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.merchant.DashboardActivity;
import com.wellelia.irita.adapter.base.BaseRVAdapter;
import com.wellelia.irita.adapter.base.BaseRVHolder;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.ContractMarketDto;

/**
 * My released cards of one type (CollectionReleaseFragment, GoodsListActivity): state, sales and
 * auction countdown. Off sale and scan go to the listeners; the other row buttons are wired by the
 * host.
 */
public class CollectionReleaseAdapter extends BaseRVAdapter<ContractMarketDto> {

    /**
     * Only stored and handed back here, for the host to use.
     */
    private FragmentManager fragmentStateManager;
    private XiaJiaClickListener xiajiaClickListener;
    private ScanClickListener scanClickListener;
    // Running countdowns, keyed by the hash of the row view they write into
    private final SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();

    public CollectionReleaseAdapter() {
        super(R.layout.item_collection_release);
    }

    @Override
    public void onBindVH(@NonNull BaseRVHolder holder, ContractMarketDto data, int position) {
        View v = holder.itemView;
        // Without this cancel, two timers would write different items' times into the same
        // recycled view.
        CountDownTimer old = countDownCounters.get(v.hashCode());
        if (old != null) old.cancel();
        Waiter.getNewFileUrl(getContext(), data.getImgUrl(), (ImageView) v.findViewById(R.id.img));
        ((TextView) v.findViewById(R.id.title)).setText(data.getName());
        // Gets the auction start time (status 0) or end time (status 1) in milliseconds, or 0 when
        // no countdown applies.
        long timer = ReleaseRowState.bind(v, data);
        if (timer > 0) {
            // The remaining time is the target minus now, so an end 90 000 ms away gives a 90 000
            // ms countdown stepping every 1000 ms.
            countDownCounters.put(v.hashCode(),
                    new CollectionReleaseAdapterOnBindVH8(v, timer, timer - System.currentTimeMillis(), 1000).start());
        }
        v.findViewById(R.id.xiajia).setOnClickListener(view -> {
            // A null name reaches the listener as "".
            if (xiajiaClickListener != null) xiajiaClickListener.onClick(data, data.getName() == null ? "" : data.getName());
        });
        v.findViewById(R.id.img_scan).setOnClickListener(view -> {
            // Passes the position captured when the row was bound.
            if (scanClickListener != null) scanClickListener.onClick(position);
        });
        // The host wires the other row buttons in its item listener: run it for each row; a tap opens the dashboard
        if (getOnItemClickListener() != null) getOnItemClickListener().onItemClick(this, v, position);
        // Set after the host's listener has run, so it replaces any click listener that listener
        // put on the row view itself.
        v.setOnClickListener(view -> getContext().startActivity(new Intent(getContext(), DashboardActivity.class).putExtra("obj", data)));
    }

    public FragmentManager getFragmentStateManager() {
        return fragmentStateManager;
    }

    public void setFragmentStateManager(FragmentManager fragmentStateManager) {
        this.fragmentStateManager = fragmentStateManager;
    }

    public XiaJiaClickListener getXiajiaClickListener() {
        return xiajiaClickListener;
    }

    public void setXiajiaClickListener(XiaJiaClickListener xiajiaClickListener) {
        this.xiajiaClickListener = xiajiaClickListener;
    }

    public ScanClickListener getScanClickListener() {
        return scanClickListener;
    }

    public void setScanClickListener(ScanClickListener scanClickListener) {
        this.scanClickListener = scanClickListener;
    }

    /**
     * Receives the tapped item and its name, which is never null.
     */
    public interface XiaJiaClickListener {
        void onClick(ContractMarketDto data, String name);
    }

    /**
     * Receives the row position from bind time.
     */
    public interface ScanClickListener {
        void onClick(int position);
    }
}
