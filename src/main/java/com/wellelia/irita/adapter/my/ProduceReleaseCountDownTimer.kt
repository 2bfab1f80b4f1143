/*
 * A CountDownTimer tied to one row view: on each tick it writes the remaining time, formatted by
 * Waiter.getDatePoorSec, into whichever of startIn_time and auction_time_end that view contains,
 * and it does nothing on finish.
 */
package com.wellelia.irita.adapter.my

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.wellelia.irita.R
import com.wellelia.irita.tool.Waiter

class ProduceReleaseCountDownTimer(private val itemV: View, private val finalTimeString: Long, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // The null checks let one timer class serve layouts holding either field, or both.
        if (itemV.findViewById<TextView>(R.id.startIn_time) != null){
            itemV.findViewById<TextView>(R.id.startIn_time).text = Waiter.getDatePoorSec(millisUntilFinished)
        }
        if (itemV.findViewById<TextView>(R.id.auction_time_end) != null){
            itemV.findViewById<TextView>(R.id.auction_time_end).text = Waiter.getDatePoorSec(millisUntilFinished)
        }
    }

    override fun onFinish() {
    }
}
