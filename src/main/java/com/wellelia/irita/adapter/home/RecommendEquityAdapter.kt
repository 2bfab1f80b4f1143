/*
 * Fills recycler rows for market contract items with issuer photo and badge, cover image, price,
 * use count, validity dates and location. For auction items whose status is 0 or 1, it also starts
 * a one-second CountDownTimer toward the auction start or end. Each timer is stored in
 * countDownCounters under the hash of the row's auction_time view, and any timer already under
 * that key is cancelled before the view is bound again. cancelAllTimers cancels every stored
 * timer.
 */
package com.wellelia.irita.adapter.home

import android.os.CountDownTimer
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.core.util.set
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.GradeType
import com.wellelia.irita.utility.dto.ContractMarketDto
import kotlinx.android.synthetic.main.adapter_recommend_equity.view.*
import java.math.BigDecimal

class RecommendEquityAdapter :
    BaseRVAdapter<ContractMarketDto>(R.layout.adapter_recommend_equity) {

    /**
     * Keyed by auction_time.hashCode(), so each row view holds at most one timer here; entries are
     * overwritten but never removed, so cancelled timers stay in the array.
     */
    private val countDownCounters: SparseArray<CountDownTimer> = SparseArray()

    override fun onBindVH(holder: BaseRVHolder, data: ContractMarketDto, position: Int) {

        with(holder.itemView) {
            /*头像 V*/
            Waiter.getNewFileUrl(this@RecommendEquityAdapter.context, data.issuerPhoto, img_head)
            if (data.grade == GradeType.authentication.type) {
                img_v.visibility = View.VISIBLE
            } else img_v.visibility = View.GONE
            // 名字
            name.text = data.issuerName

            /*图片   视频*/
            Waiter.getNewFileUrl(this@RecommendEquityAdapter.context, data.imgUrl, img_bg)
            if (data.urlAttribute == DenomTypeDto.VIDEO.attr) {
                img_video.visibility = View.VISIBLE
            } else img_video.visibility = View.GONE

            title.text = data.name
            // Truncates rather than rounds, so a price of 12.349 shows as 12.34.
            price.text = "${data.price.setScale(2, BigDecimal.ROUND_DOWN)}"
            // A use count of -1 shows the unlimited text; any other value is appended to the
            // shi_count prefix, so 5 shows as that prefix followed by 5.
            if (data.vipCard.useCount == -1) {
                useCount.text = "${this@RecommendEquityAdapter.context.getString(R.string.unlimited_times)}"
            } else {
                useCount.text = "${this@RecommendEquityAdapter.context.getString(R.string.shi_count)}${data.vipCard.useCount}"
            }
            startTime.text =
                "${Waiter.date2String(data.vipCard.startTime, "yyyy.MM.dd")}~${Waiter.date2String(
                    data.vipCard.endTime,
                    "yyyy.MM.dd"
                )}"
            location.text = data.vipCard.location


            // 销毁定时器
            countDownCounters[auction_time.hashCode()]?.let {
                // The row view may be recycled from another item, and without this cancel its old
                // timer would keep writing that item's countdown into auction_time.
                it.cancel()
            }
            // Only a useType of 1 shows the auction block; null or any other value hides it.
            if (data.useType == null || data.useType != 1) {
                auction_layout.visibility = View.GONE
            } else {
                auction_layout.visibility = View.VISIBLE

                // Resets the views that statuses 4 and 5 change, because a recycled view may still
                // carry their hidden labels and visible status text.
                auction_text.visibility = View.VISIBLE
                auction_time.visibility = View.VISIBLE
                auction_status.visibility = View.GONE
                auction_time.text = ""

                //拍卖倒计时
                var time: Long = 0
                if (data.auctionStatus != null) {
                    when {
                        data.auctionStatus === 0 -> {
                            auction_layout.visibility = View.VISIBLE
                            auction_text.text = "${this@RecommendEquityAdapter.context.getString(R.string.auction_tt1)}"
                            // Status 0 counts down to the auction start, and status 1 below counts
                            // down to the end.
                            time = data.auctionStartTime.time
                        }
                        data.auctionStatus === 1 -> {
                            auction_layout.visibility = View.VISIBLE
                            auction_text.text = "${this@RecommendEquityAdapter.context.getString(R.string.auction_tt3)}"
                            time = data.auctionEndTime.time
                        }
                        // Statuses 2, 3 and 6 leave time at 0, so no timer starts and auction_time
                        // stays blank.
                        data.auctionStatus === 2 || data.auctionStatus === 3 -> {
                        }
                        // Statuses 4 and 5 hide the countdown and show the token_state_end text in
                        // auction_status instead.
                        data.auctionStatus === 4 -> {
                            auction_layout.visibility = View.VISIBLE

                            auction_text.visibility = View.GONE
                            auction_time.visibility = View.GONE
                            auction_status.visibility = View.VISIBLE

                            auction_status.text = "${this@RecommendEquityAdapter.context.getString(R.string.token_state_end)}"
                        }
                        data.auctionStatus === 5 -> {
                            auction_layout.visibility = View.VISIBLE

                            auction_text.visibility = View.GONE
                            auction_time.visibility = View.GONE
                            auction_status.visibility = View.VISIBLE

                            auction_status.text = "${this@RecommendEquityAdapter.context.getString(R.string.token_state_end)}"
                        }
                        data.auctionStatus === 6 -> {
                        }
                    }
                }
                // Only the target timestamp is checked. If it has already passed, the remaining
                // span is zero or negative, the timer finishes without a tick, and auction_time
                // keeps the blank text set above.
                if (time > 0) {
                    // The remaining span in milliseconds; an end time 90,000 ms ahead gives a
                    // 90-second timer that ticks once per second.
                    var finalTimeString = time - System.currentTimeMillis()
                    val countDownCounter = object : CountDownTimer(finalTimeString, 1000) {
                        override fun onFinish() {
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            // Each tick formats the remaining milliseconds with
                            // Waiter.getDatePoorSec.
                            auction_time.text = Waiter.getDatePoorSec(millisUntilFinished)
                        }
                    }.start()

                    // The timer is stored so that the next bind of this view, or cancelAllTimers,
                    // can cancel it.
                    countDownCounters[auction_time.hashCode()] = countDownCounter
                }
            }
        }
    }

    /**
     * 销毁所有定时器
     */
    fun cancelAllTimers() {
        if (countDownCounters == null) {
            return
        }
        var cTime: CountDownTimer?
        Log.e("TAG", "size :  ${countDownCounters.size()}")
        // Walks the entries by index through keyAt, and a calling a second time only cancels
        // timers that are already cancelled.
        for (i in 0 until countDownCounters.size()) {
            cTime = countDownCounters[countDownCounters.keyAt(i)]
            cTime?.cancel()
        }
    }
}
