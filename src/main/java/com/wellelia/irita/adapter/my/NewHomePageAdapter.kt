/*
 * Binds each market item into a home-page row: loads its image, toggles the video and on-sale
 * badges, and shows the name and a price cut to two decimals. For auction items (useType 1) it
 * runs a per-row countdown to the auction start or end. Running timers live in countDownCounters,
 * keyed by the hash of each row's countdown TextView. So rebinding a recycled row first cancels
 * the timer that row was running, then starts its own. cancelAllTimers walks the same array and
 * cancels every stored timer.
 */
package com.wellelia.irita.adapter.my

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
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.view.CornersGifView

import java.math.BigDecimal

class NewHomePageAdapter : BaseRVAdapter<ContractMarketDto>(R.layout.adapter_item_home_page_new) {
    /**
     * Maps the hashCode of a row's auction_time TextView to the timer writing into it; a recycled
     * holder keeps its views, so the same key comes back on rebind, and put replaces the entry,
     * keeping at most one timer per row view.
     */
    private val countDownCounters = SparseArray<CountDownTimer>()
    override fun onBindVH(holder: BaseRVHolder, data: ContractMarketDto, position: Int) {
        val itemView = holder.itemView
        Waiter.getNewFileUrl(context,data?.imgUrl,itemView.findViewById<CornersGifView>(R.id.img))

        // Any urlAttribute other than the VIDEO attr, null included, hides the overlay, so a
        // recycled row never keeps a stale one.
        if (data?.urlAttribute!=null && data?.urlAttribute == DenomTypeDto.VIDEO.attr){
            itemView.findViewById<ImageView>(R.id.img_video).visibility = View.VISIBLE

        }else{
            itemView.findViewById<ImageView>(R.id.img_video).visibility = View.GONE
        }

        if (data?.onSell!=null && data?.onSell==0){
            itemView.findViewById<ImageView>(R.id.img_sell).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.GONE
        }else{
            itemView.findViewById<ImageView>(R.id.img_sell).visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.title_t).text = data.name
        // ROUND_DOWN truncates toward zero, so 12.349 shows as 12.34 and 12.3 as 12.30.
        itemView.findViewById<TextView>(R.id.price).text = data.price.setScale(2,BigDecimal.ROUND_DOWN).toString()

        //竞拍时间
        val countDownTimer = countDownCounters[itemView.findViewById<TextView>(R.id.auction_time).hashCode()]
        // Stops the timer left from this row's previous item; otherwise it would keep overwriting
        // auction_time with another item's countdown.
        countDownTimer?.cancel()

        if (data.useType!=null&&data.useType == 1){
            itemView.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
            // Resets the auction views to their default state, since a recycled row may still have
            // them hidden or holding text from an earlier ended-auction bind.
            itemView.findViewById<TextView>(R.id.auction_text).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.auction_time).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.auction_status).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.auction_text).text = ""
            itemView.findViewById<TextView>(R.id.auction_time).text = ""

            // Stays 0 for every status except 0 and 1, which leaves the countdown off.
            var finishTime:Long = 0

            if (data.auctionStatus != null){
                // Status 0 counts down to auctionStartTime and status 1 to auctionEndTime;
                // statuses 4 and 5 swap the timer for the ended label; 2, 3 and 6 keep the blank
                // reset state.
                if (data.auctionStatus==0){
                    itemView.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.auction_text).text = context.getString(R.string.auction_tt1)
                    finishTime = data.auctionStartTime.time
                }else if (data.auctionStatus==1){
                    itemView.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.auction_text).text = context.getString(R.string.auction_tt3)
                    finishTime = data.auctionEndTime.time
                }else if (data.auctionStatus==2 || data.auctionStatus==3){
                    //竞价中
                }else if (data.auctionStatus == 4){
                    itemView.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.auction_text).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.auction_time).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.auction_status).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.auction_status).text = context.getString(R.string.token_state_end)
                }else if (data.auctionStatus == 5){
                    itemView.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.auction_text).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.auction_time).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.auction_status).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.auction_status).text = context.getString(R.string.token_state_end)
                }else if (data.auctionStatus == 6){
                    //未成交
                }
            }

            //开始和结束
            if (finishTime > 0) {
                // Remaining milliseconds: a finish time ten minutes away gives 600000, and the
                // timer then rewrites the formatted remainder every 1000 ms.
                val finalTimeString: Long = finishTime - System.currentTimeMillis()//倒计时剩余毫秒数
                var newCountDownTimer=  object : CountDownTimer(finalTimeString, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        itemView.findViewById<TextView>(R.id.auction_time).text = Waiter.getDatePoorSec(millisUntilFinished)
                    }

                    override fun onFinish() {
                    }
                }
                newCountDownTimer.start()
                // Stored under the same key read before the cancel, so the next bind of this row
                // finds and stops it.
                countDownCounters.put(itemView.findViewById<TextView>(R.id.auction_time).hashCode(), newCountDownTimer)
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.GONE
        }

        // Repeats the on-sale check after the auction block so an item with onSell 0 ends with
        // auction_layout hidden even when the auction branch made it visible.
        if (data?.onSell!=null && data?.onSell==0){
            itemView.findViewById<ImageView>(R.id.img_sell).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.GONE
        }else{
            itemView.findViewById<ImageView>(R.id.img_sell).visibility = View.GONE
        }


    }

    /**
     * Cancels stored timers by index without removing entries; a canceled timer stays in the array
     * until its row rebinds and replaces it.
     */
    fun cancelAllTimers() {
        if (countDownCounters == null) return
        Log.e("TAG", "size :  " + countDownCounters!!.size());
        val size: Int = countDownCounters!!.size()
        for (i in 0 until size) {
            val key: Int = countDownCounters!!.keyAt(i)
            val countDownTimer: CountDownTimer? = countDownCounters!!.get(key)
            countDownTimer?.cancel()
        }
    }
}
