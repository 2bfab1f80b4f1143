/*
 * Binds recommended ContractMarketDto items to rows showing the issuer photo, a verified badge,
 * the item image, a video badge, the title, the price and an auction area. For auction items it
 * starts a one-second CountDownTimer toward the auction start or end, kept in a SparseArray keyed
 * by the hash of the row's time view. A recycled row keeps its views, so rebinding it first
 * cancels the timer under that key, which stops an old countdown from writing into the reused row.
 * cancelAllTimers stops every stored timer.
 */
package com.wellelia.irita.adapter.home

import android.os.CountDownTimer
import android.util.Log
import android.util.SparseArray
import android.view.View
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.GradeType
import com.wellelia.irita.utility.dto.ContractMarketDto
import kotlinx.android.synthetic.main.adapter_recommend.view.*
import java.math.RoundingMode

class RecommendAdapter : BaseRVAdapter<ContractMarketDto>(R.layout.adapter_recommend) {
        // Running countdowns, keyed by the hash of the time view they update
        private val countDownCounters: SparseArray<CountDownTimer>

    init {
        countDownCounters = SparseArray<CountDownTimer>()
    }
    override fun onBindVH(holder: BaseRVHolder, data: ContractMarketDto, position: Int) {
        holder.itemView.run {
            Waiter.getNewFileUrl(this@RecommendAdapter.context, data.issuerPhoto, img_head)
            if (data.grade == GradeType.authentication.type) img_v.visibility = View.VISIBLE
            else img_v.visibility = View.GONE
            name.text = data.issuerName
            Waiter.getNewFileUrl(this@RecommendAdapter.context, data.imgUrl, holder.itemView.img_bg )
            if (DenomTypeDto.VIDEO.attr.equals(data.urlAttribute)) img_video.visibility = View.VISIBLE
            else img_video.visibility = View.GONE
            title.text = data.name
            // A null price leaves the field empty; otherwise the price is truncated to two
            // decimals, e.g. 7.999 shows as 7.99.
            if (data.price != null)
                price.text = data.price.setScale(2, RoundingMode.DOWN).toString()
            else price.text = ""
            // Stops the countdown left by this view's previous item; get gives null when none was
            // started.
            countDownCounters.get(auction_time.hashCode())?.cancel()
            // Only useType 1 shows the auction area; a null useType takes the else branch and
            // hides it.
            if (data.useType != null && data.useType == 1 ) {
                auction_layout.visibility = View.VISIBLE
                auction_text.visibility = View.VISIBLE
                auction_time.visibility = View.VISIBLE
                auction_status.visibility = View.GONE
                // Cleared so that stale countdown text is not visible before the first tick.
                auction_time.text = ""
                var timer : Long= 0
                // Status 0 counts to the start time and 1 to the end time. Statuses 4 and 5 show
                // the ended label instead of a time, and 2, 3 or anything else hide the area. For
                // all of these except 0 and 1, timer stays 0 and no countdown starts.
                when (data.auctionStatus)  {
                    0-> {
                        auction_layout.visibility = View.VISIBLE
                        auction_text.text = this@RecommendAdapter.context.getString(R.string.auction_tt1)
                        timer = data.auctionStartTime.time
                    }
                    1-> {
                        auction_layout.visibility = View.VISIBLE
                        auction_text.text = this@RecommendAdapter.context.getString(R.string.auction_tt3)
                        timer = data.auctionEndTime.time
                    }
                    4-> {
                        auction_layout.visibility = View.VISIBLE
                        auction_text.visibility = View.GONE
                        auction_time.visibility = View.GONE
                        auction_status.visibility = View.VISIBLE
                        auction_status.text = this@RecommendAdapter.context.getString(R.string.token_state_end)
                    }
                    5-> {
                        auction_layout.visibility = View.VISIBLE
                        auction_text.visibility = View.GONE
                        auction_time.visibility = View.GONE
                        auction_status.visibility = View.VISIBLE
                        auction_status.text = this@RecommendAdapter.context.getString(R.string.token_state_end)
                    }
                    2, 3-> {
                        auction_layout.visibility = View.GONE
                    }
                    else-> {
                        auction_layout.visibility = View.GONE
                    }
                }
                if (timer > 0){
                    // The duration is the target time minus now; for example, an end time 90 s
                    // ahead gives 90000 ms, and each tick formats the remaining milliseconds with
                    // Waiter.getDatePoorSec.
                    var cde : CountDownTimer= object : CountDownTimer(timer - System.currentTimeMillis(), 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            auction_time.text = Waiter.getDatePoorSec(millisUntilFinished)
                        }
                        // Nothing happens at zero, so the last tick's text stays shown.
                        override fun onFinish() {
                        }
                    }.start()
                    // The timer is stored under the view's hash so that a later rebind or
                    // cancelAllTimers can reach it, replacing any earlier entry for that key.
                    countDownCounters.put(auction_time.hashCode(),cde)
                }
            }else {
                auction_layout.visibility = View.GONE
            }

        }
    }

    /**
     * Cancels every stored timer by walking the keys by index; the entries stay in the array.
     */
    fun cancelAllTimers() {
        if (countDownCounters == null) {
            return
        }
            Log.e("TAG","size :  "+countDownCounters.size())
            var i = 0
            val size = countDownCounters.size()
            while (i < size) {
                countDownCounters.get(countDownCounters.keyAt(i))?.cancel()
                i++
            }
    }
}
