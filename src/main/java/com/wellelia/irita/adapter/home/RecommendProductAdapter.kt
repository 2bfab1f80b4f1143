/*
 * Binds one recommended-product card from a ContractMarketDto: issuer avatar, badge and name, a
 * cover image sized from the screen width, like state, title, price, subtitle, a thumbnail taken
 * from a JSON list and, for auction items, a live countdown. The price is cut to two decimals with
 * ROUND_DOWN, so 12.349 shows as 12.34. Each bind first cancels any countdown that an earlier bind
 * left on the same auction_time view. It may then start a new countdown and store it in
 * countDownCounters. cancelAllTimers stops every countdown still stored there.
 */
package com.wellelia.irita.adapter.home

import android.os.CountDownTimer
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.luck.picture.lib.tools.ScreenUtils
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

import net.lucode.hackware.magicindicator.buildins.UIUtil

class RecommendProductAdapter : BaseRVAdapter<ContractMarketDto>(R.layout.adapter_recommend_product) {

    override fun onBindVH(holder: BaseRVHolder, data: ContractMarketDto, position: Int) {
        val v = holder.itemView

        val imgBg = v.findViewById<CornersGifView>(R.id.img_bg)
        val params = imgBg.layoutParams
        // Height is the screen width minus 40dp in pixels, so a 1080px-wide screen at density 3
        // gives 1080 - 120 = 960px. It is set again on each bind because holders are reused.
        params.height = ScreenUtils.getScreenWidth(context) - UIUtil.dip2px(context, 40.0)
        imgBg.layoutParams = params

        //用户头像
        Waiter.getNewFileUrl(context, data.issuerPhoto, v.findViewById<RoundedImageView>(R.id.img_head))
        // The verified badge shows only when grade matches GradeType.authentication, and any other
        // value hides it.
        if (data.grade == GradeType.authentication.type) {
            v.findViewById<ImageView>(R.id.img_v).visibility = View.VISIBLE
        } else {
            v.findViewById<ImageView>(R.id.img_v).visibility = View.GONE
        }

        //用户信息
        v.findViewById<TextView>(R.id.name).text = data.issuerName
        //商品图片
        Waiter.getNewFileUrl(context, data.imgUrl, v.findViewById<CornersGifView>(R.id.img_bg))
        //视频标示
        if (data.urlAttribute != null && data.urlAttribute == DenomTypeDto.VIDEO.attr) {
            v.findViewById<ImageView>(R.id.img_video).visibility = View.VISIBLE
        } else {
            v.findViewById<ImageView>(R.id.img_video).visibility = View.GONE
        }

        //是否收藏
        val goodsCard = data.goodsCard
        // A null like counts as not liked.
        if (goodsCard.like != null && goodsCard.like!!) {
            v.findViewById<ImageView>(R.id.img_like).setImageResource(R.drawable.btn_like_yes)
        } else {
            v.findViewById<ImageView>(R.id.img_like).setImageResource(R.drawable.btn_like)
        }
        //商品信息
        v.findViewById<TextView>(R.id.title).text = data.name

        //价格
        v.findViewById<TextView>(R.id.price).text =
            data.price.setScale(2, BigDecimal.ROUND_DOWN).toString()
        //描述
        v.findViewById<TextView>(R.id.des).text = goodsCard.subtitle

        // The thumbnail is cleared first, so a recycled card does not keep the previous product's
        // thumbnail when this one has no usable describeUrl.
        v.findViewById<ImageView>(R.id.img_small).setImageDrawable(null)
        if (goodsCard.describeUrl != null && goodsCard.describeUrl.length > 0) {
            val strs = ArrayList<String>()
            if (goodsCard.describeUrl != null) {
                // describeUrl holds a JSON array and only its first entry is loaded, so
                // ["a.png","b.png"] loads a.png into img_small.
                val arr = JSON.parseArray(goodsCard.describeUrl)
                if (arr != null) {
                    for (o in arr) {
                        strs.add(o.toString())
                    }
                    // An empty array or empty first entry leaves img_small cleared.
                    if (strs.size > 0 && strs[0].length > 0) {
                        Waiter.getNewFileUrl(context, strs[0], v.findViewById<CornersGifView>(R.id.img_small))
                    }
                }
            }
        }

        // Countdowns are keyed by the hashCode of this row's auction_time view. That view is
        // reused for other positions, so the timer its last bind started is cancelled here and two
        // timers never write to the same text.
        val preTimer = countDownCounters.get(v.findViewById<TextView>(R.id.auction_time).hashCode())
        if (preTimer != null) preTimer.cancel()

        // Only useType 1 marks an auction. Null or any other value hides the whole auction block.
        if (data.useType == null || data.useType != 1) {
            v.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.GONE
        } else {
            v.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.auction_text).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.auction_time).visibility = View.VISIBLE
            // The text is cleared so no earlier countdown shows before the first tick, or at all
            // when no timer starts.
            v.findViewById<TextView>(R.id.auction_time).text = ""
            v.findViewById<TextView>(R.id.auction_status).visibility = View.GONE

            // time stays 0 for a null status and for statuses 2, 3 and 6, so no countdown starts.
            // In those cases auction_text keeps whatever text the layout or an earlier bind gave
            // it.
            var time = 0L
            if (data.auctionStatus == null) {
            } else if (data.auctionStatus == 0) {
                v.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
                // Status 0 counts down to auctionStartTime, and status 1 below counts down to
                // auctionEndTime.
                v.findViewById<TextView>(R.id.auction_text).text = context.getString(R.string.auction_tt1)
                time = data.auctionStartTime.time
            } else if (data.auctionStatus == 1) {
                v.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.auction_text).text = context.getString(R.string.auction_tt3)
                time = data.auctionEndTime.time
            } else if (data.auctionStatus == 2 || data.auctionStatus == 3) {
            } else if (data.auctionStatus == 4) {
                v.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
                // Statuses 4 and 5 both hide the label and countdown and show the same ended text.
                v.findViewById<TextView>(R.id.auction_text).visibility = View.GONE
                v.findViewById<TextView>(R.id.auction_time).visibility = View.GONE
                v.findViewById<TextView>(R.id.auction_status).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.auction_status).text = context.getString(R.string.token_state_end)
            } else if (data.auctionStatus == 5) {
                v.findViewById<LinearLayout>(R.id.auction_layout).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.auction_text).visibility = View.GONE
                v.findViewById<TextView>(R.id.auction_time).visibility = View.GONE
                v.findViewById<TextView>(R.id.auction_status).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.auction_status).text = context.getString(R.string.token_state_end)
            } else if (data.auctionStatus == 6) {
            }

            // The timer runs for time minus now and ticks every second. A start 90,000 ms away
            // gives ticks from about 90,000 downward, each formatted by Waiter.getDatePoorSec. If
            // the moment has already passed, the length is zero or negative, and CountDownTimer
            // goes straight to the empty onFinish, leaving the text blank.
            if (time > 0) {
                val countDownCounter = object : CountDownTimer(
                    time - System.currentTimeMillis(), 1000
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Each tick looks the view up through v. The cancel done on rebind is what
                        // keeps a timer from writing into a row that now shows another product.
                        v.findViewById<TextView>(R.id.auction_time).text = Waiter.getDatePoorSec(millisUntilFinished)
                    }

                    override fun onFinish() {
                    }
                }.start()
                // The timer is stored so the next bind of this view, or cancelAllTimers, can stop
                // it. put replaces the entry that was cancelled above.
                countDownCounters.put(v.findViewById<TextView>(R.id.auction_time).hashCode(), countDownCounter)
            }
        }
    }

    /**
     * 拍卖任务集合
     */
    private val countDownCounters = SparseArray<CountDownTimer>()

    /**
     *    取消全部任务
     */
    fun cancelAllTimers() {
        if (countDownCounters == null) return
        Log.e("TAG", "size :  " + countDownCounters.size())
        var cdt: CountDownTimer?
        for (i in 0 until countDownCounters.size()) {
            // Timers are cancelled but not removed, so size still counts every view that was ever
            // bound with a countdown.
            cdt = countDownCounters.get(countDownCounters.keyAt(i))
            cdt?.cancel()
        }
    }


}
