/*
 * Binds each auction record to one row. The row shows a countdown number, a start-to-end time
 * range and a status label whose text and color depend on the status code. It also shows the
 * reserve price cut to two decimals and a nested list of the record's auction log entries.
 */
package com.wellelia.irita.adapter.my

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.vo.AuctionVO
import java.math.RoundingMode

class AuctionOrderAdapter :
    BaseRVAdapter<AuctionVO>(R.layout.adapter_auction_order) {

    override fun onBindVH(holder: BaseRVHolder, data: AuctionVO, position: Int) {
        with(holder.itemView) {
            // The number counts down from auctionCount by position: with auctionCount 5, position
            // 0 shows "No.5" and position 4 shows "No.1".
            findViewById<TextView>(R.id.pos).text = "No.${data.auctionCount - position}"
            // The inner with gets the formatted start time as this, so the result reads "start ~
            // end", both sides in yyyy.MM.dd HH:mm.
            findViewById<TextView>(R.id.time).text = with(
                Waiter.timestamp2StringForDate(
                    data.startTime.time,
                    "yyyy.MM.dd HH:mm"
                )
            ) {
                "$this ~ ${Waiter.timestamp2StringForDate(data.endTime.time, "yyyy.MM.dd HH:mm")}"
            }
            // Codes 1 and 6 get black text with their own strings, and every other code falls
            // through to auction_status2 in red.
            when (data.auctionStatus) {
                1 -> {
                    findViewById<TextView>(R.id.status).text =
                        this@AuctionOrderAdapter.context.getString(R.string.auction_status1)
                    findViewById<TextView>(R.id.status).setTextColor(
                        this@AuctionOrderAdapter.context.getColor(R.color.black))
                }
                6 -> {
                    findViewById<TextView>(R.id.status).text =
                        this@AuctionOrderAdapter.context.getString(R.string.auction_status)
                    findViewById<TextView>(R.id.status).setTextColor(this@AuctionOrderAdapter.context.getColor(R.color.black))
                }
                else -> {
                    findViewById<TextView>(R.id.status).text =
                        this@AuctionOrderAdapter.context.getString(R.string.auction_status2)
                    findViewById<TextView>(R.id.status).setTextColor(
                        this@AuctionOrderAdapter.context.getColor(R.color.red_cc0000))
                }
            }

            // RoundingMode.DOWN truncates instead of rounding, so 12.349 shows as 12.34.
            findViewById<TextView>(R.id.price).text =
                "${this@AuctionOrderAdapter.context.getString(R.string.price_t)}: ${data.reservePrice.setScale(
                    2,
                    RoundingMode.DOWN
                )} RMB"

            // A fresh nested adapter on every bind keeps a recycled row from showing the logs of
            // the record it held before.
            val adapter = AuctionLogOrderAdapter()
            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            adapter.setList(data.auctionLogList)
        }

    }


}
