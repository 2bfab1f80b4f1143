/*
 * Binds each AuctionLogVO into a bid row: the bidder's name, the price and the creation time
 * formatted as "yyyy.MM.dd HH:mm" through Waiter.
 */
package com.wellelia.irita.adapter.my

import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.vo.AuctionLogVO

/**
 * The bids of one auction inside an AuctionOrderAdapter row: bidder, price and time.
 */
class AuctionLogOrderAdapter : BaseRVAdapter<AuctionLogVO>(R.layout.item_auction_log_order) {
    override fun onBindVH(holder: BaseRVHolder, data: AuctionLogVO, position: Int) {
        with(holder.itemView) {
            findViewById<TextView>(R.id.name).text = data.auctionLogBidUserName
            // toPlainString avoids exponent notation, so 1E+3 shows as "1000". A null price clears
            // the text.
            findViewById<TextView>(R.id.price).text = data.bidPrice?.toPlainString()
            // A null creation time likewise leaves the field empty.
            findViewById<TextView>(R.id.time).text =
                data.createTime?.let { Waiter.timestamp2StringForDate(it.time, "yyyy.MM.dd HH:mm") }
        }
    }
}
