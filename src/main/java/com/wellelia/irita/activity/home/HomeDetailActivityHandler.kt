/*
 * Redraws the detail screen of HomeDetailActivity from messages posted to it. It reads the
 * activity's contractDetailDto and errorMsg when it handles each message, since the messages carry
 * only a code. Message 0 repaints the whole page: owner-dependent buttons, sale button style,
 * stock and price, collect and like icons, images, and the type-specific section through the
 * activity's own setup methods. For auction items it also builds the price line and runs a
 * countdown kept in the activity's countDownTimer. Messages 1 and 2 refresh a single icon and
 * message 3 shows an error, so the activity must set those fields before it sends the message.
 */
package com.wellelia.irita.activity.home

import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.wellelia.irita.R
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.GradeType
import com.wellelia.irita.view.rounded.RoundedImageView

import java.math.BigDecimal

/**
 * The no-argument Handler constructor binds to the looper of the thread that creates it, so all
 * these view writes run on that thread; it has to be built on the UI thread.
 */
class HomeDetailActivityHandler(private val activity: HomeDetailActivity) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Any exception, such as a null contractDetailDto reaching a !!, ends
        // handling silently. Views updated before the throw keep their new state, and the rest
        // stay as they were.
        try {
            // Only codes 0 to 3 do anything; any other msg.what passes through without effect.
            when (msg.what) {
                0 -> {

                    // With a null contractDetailDto the owner is compared as null, so the more and
                    // message buttons show unless SystemConfig.address is also null.
                    if (activity.contractDetailDto
                            ?.owner == SystemConfig.address
                    ) {
                        activity.requireView().findViewById<ImageView>(R.id.btn_more).visibility =
                            View.GONE
                        activity.requireView().findViewById<ImageView>(R.id.img_message).visibility =
                            View.GONE
                    } else {
                        activity.requireView().findViewById<ImageView>(R.id.btn_more).visibility =
                            View.VISIBLE
                        activity.requireView().findViewById<ImageView>(R.id.img_message).visibility =
                            View.VISIBLE
                    }

                    // A null onSell keeps the purple background, and so does a positive count;
                    // only zero or less turns it gray. For example, 0 gives gray and 3 gives
                    // purple. For auction items the status block below may set this background
                    // again.
                    if (activity.contractDetailDto?.onSell != null) {
                        if (activity.contractDetailDto?.onSell!! <= 0) {
                            activity.requireView().findViewById<LinearLayout>(R.id.lin_sale).background =
                                activity.resources.getDrawable(
                                    R.drawable.bg_shap_gray_25
                                )
                        } else {
                            activity.requireView().findViewById<LinearLayout>(R.id.lin_sale).background =
                                activity.resources.getDrawable(
                                    R.drawable.bg_shap_purple_25
                                )
                        }
                    } else {
                        // Next, kucun shows the sku_balance label then onSell/total, such as 3/10,
                        // and a null field prints as "null". The price after it goes through !!,
                        // so a null price or a null contractDetailDto throws there and every later
                        // update in this message is skipped.
                        activity.requireView().findViewById<LinearLayout>(R.id.lin_sale).background =
                            activity.resources.getDrawable(
                                R.drawable.bg_shap_purple_25
                            )
                    }

                    //总量
                    activity.requireView().findViewById<TextView>(R.id.kucun).text =
                        activity.getString(R.string.sku_balance) + activity.contractDetailDto?.onSell.toString() + "/" + activity.contractDetailDto?.total.toString()
                    //当前价格
                    activity.requireView().findViewById<TextView>(R.id.price).text =
                        activity.contractDetailDto?.price!!.setScale(2, BigDecimal.ROUND_DOWN)
                            .toString()

                    //是否收藏
                    if (activity.contractDetailDto?.hasCollect != null) {
                        // A null hasCollect is shown the same as false, with the plain icon.
                        if (activity.contractDetailDto?.hasCollect!!) {
                            activity.requireView().findViewById<ImageView>(R.id.img_sc).setImageResource(R.drawable.btn_sc_yes)
                        } else {
                            activity.requireView().findViewById<ImageView>(R.id.img_sc).setImageResource(R.drawable.btn_sc)
                        }
                    } else {
                        activity.requireView().findViewById<ImageView>(R.id.img_sc).setImageResource(R.drawable.btn_sc)
                    }

                    //是否点赞
                    if (activity.contractDetailDto?.hasLike != null) {
                        // As with collect, a null hasLike falls back to the unliked icon.
                        if (activity.contractDetailDto?.hasLike!!) {
                            activity.requireView().findViewById<ImageView>(R.id.img_like)
                                .setImageResource(R.drawable.btn_like_yes)
                        } else {
                            activity.requireView().findViewById<ImageView>(R.id.img_like)
                                .setImageResource(R.drawable.btn_like)
                        }
                    } else {
                        activity.requireView().findViewById<ImageView>(R.id.img_like)
                            .setImageResource(R.drawable.btn_like)
                    }

                    //联合发行人头像
                    Waiter.getNewFileUrl(
                        activity.context,activity.contractDetailDto?.issuerPhoto,
                        activity.requireView().findViewById<RoundedImageView>(R.id.img_head)
                    )
                    //身份验证icon
                    if (activity.contractDetailDto?.grade == GradeType.authentication.type) {
                        // The verification badge shows only for a grade equal to
                        // GradeType.authentication.type; any other grade, or null, hides it.
                        activity.requireView().findViewById<ImageView>(R.id.img_v).visibility = View.VISIBLE
                    } else {
                        activity.requireView().findViewById<ImageView>(R.id.img_v).visibility = View.GONE
                    }
                    //发行时间
                    activity.requireView().findViewById<TextView>(R.id.tv_time).text =
                        activity.getString(R.string.card_issue_time) + "：" + Waiter.date2String(
                            activity.contractDetailDto?.createTime,
                            "yyyy.MM.dd HH:mm"
                        )
                    //联合发行人
                    activity.requireView().findViewById<TextView>(R.id.tv_minter).text =
                        activity.getString(R.string.card_issue_minter) + "：" + activity.contractDetailDto?.issuerName
                    //封面图片
                    Waiter.getNewFileUrl(activity.context,activity.contractDetailDto?.imgUrl, activity.requireView().findViewById<ImageView>(R.id.img_assets))
                    // The same imgUrl is loaded twice: into img_assets above, and through
                    // getNewFileUrlBlur into the img_bg view here.
                    Waiter.getNewFileUrlBlur(activity.context,activity.contractDetailDto?.imgUrl, activity.requireView().findViewById<ImageView>(R.id.img_bg))
                    //是否点赞
                    if (activity.contractDetailDto?.hasLike != null) {
                        if (activity.contractDetailDto?.hasLike!!) {
                            activity.requireView().findViewById<ImageView>(R.id.img_like)
                                .setImageResource(R.drawable.btn_like_yes)
                        } else {
                            activity.requireView().findViewById<ImageView>(R.id.img_like)
                                .setImageResource(R.drawable.btn_like)
                        }
                    } else {
                        activity.requireView().findViewById<ImageView>(R.id.img_like)
                            .setImageResource(R.drawable.btn_like)
                    }


                    // The play overlay shows only when urlAttribute matches
                    // DenomTypeDto.VIDEO.attr; a null or any other value hides it.
                    var urlAttribute = activity.contractDetailDto?.urlAttribute
                    if (urlAttribute != null && urlAttribute == DenomTypeDto.VIDEO.attr) {
                        activity.requireView().findViewById<ImageView>(R.id.img_video_play).visibility =
                            View.VISIBLE
                    } else {
                        activity.requireView().findViewById<ImageView>(R.id.img_video_play).visibility =
                            View.GONE
                    }

                    //Title
                    activity.requireView().findViewById<TextView>(R.id.title_text).text =
                        activity.contractDetailDto?.name

                    //类型
                    when {

                        // At most one setup method runs. A denomType outside these three, or null,
                        // calls none of them, and those sections keep whatever they showed before.
                        activity.contractDetailDto?.denomType == DenomTypeDto.SOUVENIRCARD.attr -> {
                            //纪念卡
                            activity.setCardView()
                        }

                        activity.contractDetailDto?.denomType == DenomTypeDto.GOODS.attr -> {
                            //实物
                            activity.setGoodsView()
                        }

                        activity.contractDetailDto?.denomType == DenomTypeDto.EQUITY.attr -> {
                            //权益
                            activity.setEquity()
                        }
                    }

                    // From here contractDetailDto is dereferenced with !!. Only useType 1 enters
                    // the auction section, and that branch makes cur_price, img_au and cur_text
                    // visible. No branch here hides them again, so other useType values leave them
                    // as they were.
                    if(activity.contractDetailDto!!.useType != null){
                        if(activity.contractDetailDto!!.useType != null && activity.contractDetailDto!!.useType == 1){


                            activity.requireView().findViewById<TextView>(R.id.cur_price).visibility =
                                View.VISIBLE
                            activity.requireView().findViewById<ImageView>(R.id.img_au).visibility =
                                View.VISIBLE
                            activity.requireView().findViewById<TextView>(R.id.cur_text).visibility =
                                View.VISIBLE
                            //设置拍卖
                            val auctionVO = activity.contractDetailDto!!.auctionVO

                            // Prices are cut to two decimals, the same way as the current price.
                            if(auctionVO.buyoutPrice != null && auctionVO.buyoutPrice.compareTo(
                                    BigDecimal("0")) > 0){
                                // With a positive buyout price both prices are shown. For example,
                                // reserve 99.999 and buyout 150 give "¥ 99.99 | ¥ 150.00" after
                                // their labels.
                                activity.requireView().findViewById<TextView>(R.id.cur_price).text =
                                    activity.getString(R.string.auction_t)+"：¥ " + auctionVO.reservePrice.setScale(2, BigDecimal.ROUND_DOWN) + "    |   " +
                                            activity.getString(R.string.auction_t4)+"：¥ " + auctionVO.buyoutPrice.setScale(2, BigDecimal.ROUND_DOWN)
                            }else{
                                // A null, zero or negative buyout price shows the reserve price
                                // alone.
                                activity.requireView().findViewById<TextView>(R.id.cur_price).text =
                                    activity.getString(R.string.auction_t)+"：¥ " + auctionVO.reservePrice.setScale(2, BigDecimal.ROUND_DOWN)
                            }

                            //倒计时时间
                            var time = 0L
                            // time stays 0 and title stays empty unless a status case below sets
                            // them. With time at 0 no countdown starts.
                            var title = ""
                            // With a null auctionStatus the sale button and cur_text are left
                            // alone and no timer is set up, so kucun ends up showing just a
                            // newline and "0h 0m 0s".
                            if(auctionVO.auctionStatus != null){

                                activity.requireView().findViewById<TextView>(R.id.tv_sale).text =
                                    activity.getString(R.string.a_t4)

                                // Status 1 is the only case with a purple button and white text,
                                // and only for a viewer whose SystemConfig.address differs from
                                // the auction owner. The owner, and every other status, gets the
                                // gray style. This replaces the onSell-based background chosen
                                // earlier.
                                when (auctionVO.auctionStatus) {
                                    1 -> {
                                        if(auctionVO.owner != SystemConfig.address){
                                            activity.requireView().findViewById<LinearLayout>(R.id.lin_sale).setBackgroundResource(
                                                R.drawable.bg_shap_purple_25
                                            )
                                            activity.requireView().findViewById<TextView>(R.id.tv_sale).setTextColor(activity.resources.getColor(R.color.white))
                                        }else{
                                            activity.requireView().findViewById<LinearLayout>(R.id.lin_sale).setBackgroundResource(
                                                R.drawable.bg_shap_gray_ee25
                                            )
                                            activity.requireView().findViewById<TextView>(R.id.tv_sale).setTextColor(activity.resources.getColor(R.color.gray_666666))
                                        }
                                    }
                                    else -> {
                                        activity.requireView().findViewById<LinearLayout>(R.id.lin_sale).setBackgroundResource(
                                            R.drawable.bg_shap_gray_ee25
                                        )
                                        activity.requireView().findViewById<TextView>(R.id.tv_sale).setTextColor(activity.resources.getColor(R.color.gray_666666))
                                    }
                                }


                                // The running timer is stopped before a new target is picked.
                                // Without this, repeated repaints would leave several timers
                                // writing to kucun.
                                activity.countDownTimer?.cancel()
                                when (auctionVO.auctionStatus) {
                                    // Status 0 counts down to startTime and status 1 to endTime.
                                    // Both are Date values whose epoch milliseconds become the
                                    // target.
                                    0 -> {
                                        time = auctionVO.startTime.time
                                        title = activity.getString(R.string.auction_tt1)
                                        activity.requireView().findViewById<TextView>(R.id.cur_text).text =
                                            activity.getString(R.string.auction_tt)
                                    }
                                    1 -> {
                                        time = auctionVO.endTime.time
                                        title = activity.getString(R.string.auction_tt3)
                                        activity.requireView().findViewById<TextView>(R.id.cur_text).text =
                                            activity.getString(R.string.auction_tt2)
                                    }
                                    // Statuses 4 and 5 leave handleMessage at once. kucun keeps
                                    // the token_state_end text, and no timer runs because the
                                    // earlier one was cancelled just above.
                                    4 -> {
                                        title = activity.getString(R.string.auction_tt3)
                                        activity.requireView().findViewById<TextView>(R.id.cur_text).text =
                                            activity.getString(R.string.auction_tt2)
                                        activity.requireView().findViewById<TextView>(R.id.kucun).text =
                                            activity.getString(R.string.token_state_end)
                                        //已结束，不再倒计时
                                        return
                                    }
                                    5 -> {
                                        title = activity.getString(R.string.auction_tt3)
                                        activity.requireView().findViewById<TextView>(R.id.cur_text).text =
                                            activity.getString(R.string.auction_tt2)
                                        activity.requireView().findViewById<TextView>(R.id.kucun).text =
                                            activity.getString(R.string.token_state_end)
                                        //已结束，不再倒计时
                                        return
                                    }
                                    // Status 6 changes only cur_text. time stays 0, so kucun gets
                                    // an empty title with the zero placeholder and no countdown.
                                    6 -> {
                                        activity.requireView().findViewById<TextView>(R.id.cur_text).text =
                                            activity.getString(R.string.auction_tt8)
                                    }
                                }
                            }
                            // This replaces the stock text set earlier with the status title and a
                            // zero placeholder, which the first timer tick overwrites.
                            activity.requireView().findViewById<TextView>(R.id.kucun).text =
                                title + "\n" +  "0h 0m 0s"
                            //倒计时
                            if (activity.countDownTimer != null) {
                                // This cancel also covers the path with a null auctionStatus,
                                // where the cancel inside the status block was never reached.
                                activity.countDownTimer?.cancel()
                            }
                            // cha is the time left until the target. For example, an endTime
                            // 90,000 ms from now gives cha 90000, and the timer then ticks about
                            // once a second while millisUntilFinished shrinks.
                            if(time > 0L){
                                val cha = time - System.currentTimeMillis()
                                // The timer is stored on the activity so that the next repaint, or
                                // the activity itself, can cancel it.
                                activity.countDownTimer = object : CountDownTimer(cha, 1000) {

                                    override fun onTick(millisUntilFinished: Long) {
                                        // onTick runs later from the timer, outside the try block
                                        // above. An exception thrown here is not caught by this
                                        // handler's catch.
                                        if (activity.requireView().findViewById<TextView>(R.id.kucun) != null) {
                                            activity.requireView().findViewById<TextView>(R.id.kucun).text =
                                               title + "\n" + Waiter.getDatePoorSec(millisUntilFinished)
                                        }
                                    }

                                    // Nothing happens at the end, so kucun keeps the text from the
                                    // last tick.
                                    override fun onFinish() {

                                    }
                                }.start()
                            }

                        }
                    }
                }

                // Unlike message 0, this has no null fallback. A null hasCollect or
                // contractDetailDto throws at !!, and the icon keeps its previous image.
                1 -> {
                    //是否收藏
                    if (activity.contractDetailDto
                            ?.hasCollect!!
                    ) {
                        activity.requireView().findViewById<ImageView>(R.id.img_sc).setImageResource(R.drawable.btn_sc_yes)
                    } else {
                        activity.requireView().findViewById<ImageView>(R.id.img_sc).setImageResource(R.drawable.btn_sc)
                    }
                }
                // Like message 1, a null hasLike throws here and leaves the like icon unchanged.
                2 -> {
                    //是否点赞
                    if (activity.contractDetailDto
                            ?.hasLike!!
                    ) {
                        activity.requireView().findViewById<ImageView>(R.id.img_like)
                            .setImageResource(R.drawable.btn_like_yes)
                    } else {
                        activity.requireView().findViewById<ImageView>(R.id.img_like)
                            .setImageResource(R.drawable.btn_like)
                    }
                }
                3 -> {
                    // This shows whatever activity.errorMsg holds at handling time, so the
                    // activity sets it before sending code 3.
                    Waiter.alertErrorMessage(activity.errorMsg, activity.context)
                }
            }
        } catch (ignore: Exception) {
        }
    }

}
