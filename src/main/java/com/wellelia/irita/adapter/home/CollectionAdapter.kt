/*
 * Binds a ContractMarketDto into a collection card with the issuer avatar, name and badge, the
 * artwork, title, price and video marker, and adds a per-row countdown for auction items.
 * Countdown timers live in countDownCounters, keyed by the hashCode of each row's auction_time
 * view. Rebinding a recycled row therefore first cancels the timer that view already owns.
 * cancelAllTimers cancels every stored timer but leaves the entries in the array.
 */
package com.wellelia.irita.adapter.home

import android.os.CountDownTimer
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.GradeType
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.view.CornersGifView
import com.wellelia.irita.view.rounded.RoundedImageView
import java.math.BigDecimal

class CollectionAdapter :
    BaseRVAdapter<ContractMarketDto>(R.layout.adapter_collection) {
    /**
     * Maps an auction_time view's hashCode to the timer that updates it; put replaces any earlier
     * entry, so there is at most one timer per view.
     */
    private val countDownCounters: SparseArray<CountDownTimer> = SparseArray<CountDownTimer>()

    override fun onBindVH(holder: BaseRVHolder, data: ContractMarketDto, position: Int) {
        holder.itemView.apply {
            Waiter.getNewFileUrl(
                this@CollectionAdapter.context,
                data.issuerPhoto,
                findViewById<RoundedImageView>(R.id.img_head)
            )
            if (data.grade == GradeType.authentication.type) {
                findViewById<ImageView>(R.id.img_v).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.img_v).visibility = View.GONE
            }
            findViewById<TextView>(R.id.name).text = data.issuerName

            Waiter.getNewFileUrl(
                this@CollectionAdapter.context,
                data.imgUrl,
                findViewById<CornersGifView>(R.id.img_bg)
            )
            findViewById<TextView>(R.id.title).text = data.name

            if (data.price != null) {
                // Prices are cut to two decimals with ROUND_DOWN, so 3.456 shows as 3.45; a null
                // price skips this write.
                findViewById<TextView>(R.id.price).text =
                    data.price.setScale(2, BigDecimal.ROUND_DOWN).toString()
            }

            if (data.urlAttribute != null && data.urlAttribute == DenomTypeDto.VIDEO.attr) {
                findViewById<ImageView>(R.id.img_video).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.img_video).visibility = View.GONE
            }

            //判断是否是拍卖类型

            var countDownCounter = this@CollectionAdapter.countDownCounters[findViewById<TextView>(R.id.auction_time).hashCode()]
            // Cancelling before anything else stops the old item's countdown from writing into
            // this reused view, whether or not the new item is an auction.
            if (countDownCounter != null) {
                countDownCounter.cancel()
            }
//商品类型: 1 为拍卖商品
            if (data.useType != null && data.useType == 1) {
                //拍卖
                findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.auction_text).visibility = View.VISIBLE
                findViewById<TextView>(R.id.auction_time).visibility = View.VISIBLE
                findViewById<TextView>(R.id.auction_status).visibility = View.GONE
                // Clears text left by the previous binding until the first tick arrives.
                findViewById<TextView>(R.id.auction_time).text = ""


                // 0 means no countdown; only statuses 0 and 1 set a target timestamp.
                var time: Long = 0
                // Status 0 counts down to auctionStartTime under the auction_tt1 label; status 1
                // counts down to auctionEndTime under auction_tt3.
                if (data.auctionStatus!=null&&data.auctionStatus==0) {
                    findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.auction_text).text =
                        context.getString(R.string.auction_tt1)
                    time = data.auctionStartTime.time
                } else if (data.auctionStatus!=null&&data.auctionStatus==1) {
                    findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.auction_text).text =
                        context.getString(R.string.auction_tt3)
                    time = data.auctionEndTime.time
                } else if (data.auctionStatus!=null&&data.auctionStatus==4) {
                    findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.auction_text).visibility = View.GONE
                    findViewById<TextView>(R.id.auction_time).visibility = View.GONE
                    findViewById<TextView>(R.id.auction_status).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.auction_status).text =
                        context.getString(R.string.token_state_end)

                } else if (data.auctionStatus!=null&&data.auctionStatus==5) {
                    findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.auction_text).visibility = View.GONE
                    findViewById<TextView>(R.id.auction_time).visibility = View.GONE
                    findViewById<TextView>(R.id.auction_status).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.auction_status).text =
                        context.getString(R.string.token_state_end)
                }



                if (time > 0) {
                    // Remaining milliseconds until the target: a target 90,000 ms ahead gives l =
                    // 90000 and a timer that ticks once per second.
                    val l =time - System.currentTimeMillis()
                    countDownCounter = object : CountDownTimer(l, 1000) {
                        private val finalTimeString: Long =l
                        override fun onTick(millisUntilFinished: Long) {
                            // Each tick rewrites the text from the remaining milliseconds through
                            // Waiter.getDatePoorSec.
                            findViewById<TextView>(R.id.auction_time).text =
                                Waiter.getDatePoorSec(millisUntilFinished)
                        }

                        // Nothing runs at the end, so the text keeps the last tick's value.
                        override fun onFinish() {}
                    }.start()
                    // Stored under the same key that is read above, so the next bind of this view
                    // finds and cancels this timer.
                    this@CollectionAdapter.countDownCounters.put(findViewById<TextView>(R.id.auction_time).hashCode(), countDownCounter)
                }


            } else {
                // Non-auction items hide the whole block; their old timer was already cancelled
                // above.
                findViewById<LinearLayout>(R.id.auction_layout).visibility = View.GONE
            }
        }
    }

    /**
     * Walks the array by index and reads each timer through keyAt. Entries are cancelled but not
     * removed, so a later bind of the same view may find and cancel one again.
     */
    fun cancelAllTimers() {
        if (this.countDownCounters == null) {
            return
        }
        Log.e(
            "TAG",
            "size :  " + this.countDownCounters.size()
        )
        run {
            var i = 0
            val length = this.countDownCounters.size()
            while (i < length) {
                val cdt = this.countDownCounters[this.countDownCounters.keyAt(i)]
                cdt?.cancel()
                i++
            }
        }
    }


}
