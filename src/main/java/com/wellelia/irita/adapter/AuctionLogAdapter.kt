/*
 * Binds one auction bid record per list row. The bidder photo path and the rounded image view go
 * to Waiter.getNewFileUrl, and the bidder name, bid price and creation time fill three text views.
 */
package com.wellelia.irita.adapter

import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.vo.AuctionLogVO
import com.wellelia.irita.view.rounded.RoundedImageView

class AuctionLogAdapter : BaseRVAdapter<AuctionLogVO>(R.layout.adapter_auction_log) {
    override fun onBindVH(holder: BaseRVHolder, data: AuctionLogVO, position: Int) {
        holder.itemView.apply {
            Waiter.getNewFileUrl(this@AuctionLogAdapter.context, data.auctionLogBidProfilePhoto, findViewById<RoundedImageView>(R.id.img))
            findViewById<TextView>(R.id.name).text = data.auctionLogBidUserName
            findViewById<TextView>(R.id.price).text = data.bidPrice.toString()
            // Requires createTime to be set, because it is force-unwrapped. Its millisecond value
            // is printed as yyyy.MM.dd with 24-hour time down to seconds.
            findViewById<TextView>(R.id.time).text = Waiter.timestamp2StringForDate(data.createTime!!.time, "yyyy.MM.dd HH:mm:ss")
        }
    }

}
