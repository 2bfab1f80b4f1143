/*
 * bind reads an item's denomStatus, useType, auctionStatus, onSell, sold/total, auctionNoBid,
 * offSell, disable and isCanBurn, and sets the matching row views' text, visibility and alpha. Its
 * return value tells the calling adapter which time to count down to. Every view it touches is set
 * on each call, so a recycled row keeps nothing from the item it showed before.
 */
package com.wellelia.irita.adapter.my

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.utility.dto.ContractMarketDto

/**
 * Shows a released item's state in a release row (item_produce_release, item_collection_release)
 * and returns the time its auction countdown runs to, or 0 when there is none.
 */
object ReleaseRowState {
    @JvmStatic
    fun bind(v: View, item: ContractMarketDto): Long {
        val ctx = v.context
        // denomStatus 2 or 4 counts as in progress, which hides the burn, off-sale and sell
        // actions.
        val inProgress = item.denomStatus == 2 || item.denomStatus == 4
        // useType 1 marks an auction.
        val auction = item.useType == 1
        val status = item.auctionStatus
        // A missing onSell counts as 0, meaning not on sale.
        val onSell = item.onSell ?: 0
        v.findViewById<View>(R.id.img_state).visibility = if (inProgress) View.VISIBLE else View.GONE
        // In progress takes precedence over auction, which takes precedence over on sale; an
        // auction with denomStatus 2 shows the in-progress text.
        v.findViewById<TextView>(R.id.status).text = when {
            inProgress -> ctx.getString(R.string.order_state_ing)
            auction -> ctx.getString(R.string.auction_title1)
            onSell > 0 -> ctx.getString(R.string.title_activity_onsaled)
            else -> ""
        }
        // Missing counts show as 0, for example "…: 0/0".
        v.findViewById<TextView>(R.id.sold).text =
            "${ctx.getString(R.string.title_dashboard_saled)}: ${item.sold ?: 0}/${item.total ?: 0}"

        // Auction status 0 (not started) or 1 (running) shows the countdown block; status 0 shows
        // the start labels and status 1 the end labels.
        val counting = auction && (status == 0 || status == 1)
        v.findViewById<View>(R.id.auction_layout).visibility = if (counting) View.VISIBLE else View.GONE
        for (id in intArrayOf(R.id.start_text, R.id.startIn_time)) {
            v.findViewById<View>(id).visibility = if (status == 0) View.VISIBLE else View.GONE
        }
        for (id in intArrayOf(R.id.end_text, R.id.auction_time_end)) {
            v.findViewById<View>(id).visibility = if (status == 1) View.VISIBLE else View.GONE
        }
        // Cleared here; the adapter's timer fills these fields.
        v.findViewById<TextView>(R.id.startIn_time).text = ""
        v.findViewById<TextView>(R.id.auction_time_end).text = ""

        // A null auctionNoBid counts as the auction having bids.
        val noBid = item.auctionNoBid == true
        // The deal button needs an auction at status 1 or 4 that has bids.
        v.findViewById<View>(R.id.btn_deal).visibility =
            if (auction && (status == 1 || status == 4) && !noBid) View.VISIBLE else View.GONE
        // For an auction, off-sale is allowed at status 0, or at status 1 with no bids: a running
        // auction with bids cannot be taken off. Otherwise onSell must be above 0.
        val canOff = !inProgress && (if (auction) status == 0 || (status == 1 && noBid) else onSell > 0)
        v.findViewById<View>(R.id.xiajia).visibility = if (canOff) View.VISIBLE else View.GONE
        // A null offSell counts as 1 and a null disable as false; a running countdown dims the
        // sell icon to 0.5.
        val canSell = !inProgress && item.disable != true && !counting && (item.offSell ?: 1) > 0
        v.findViewById<ImageView>(R.id.img_sj).alpha = if (canSell) 1f else 0.5f
        // The burn icon also stays hidden while the item is in progress.
        v.findViewById<View>(R.id.img_burn).visibility = if (item.isCanBurn && !inProgress) View.VISIBLE else View.GONE

        return when {
            // A missing start or end time returns 0, so no countdown runs.
            auction && status == 0 && item.auctionStartTime != null -> item.auctionStartTime.time
            auction && status == 1 && item.auctionEndTime != null -> item.auctionEndTime.time
            else -> 0
        }
    }
}
