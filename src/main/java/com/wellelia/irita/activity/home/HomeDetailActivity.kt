/*
 * Shows the detail screen for one contract address as a Fragment. onViewCreated sets up the views
 * and listeners, then starts a background request. The request stores the result in
 * contractDetailDto and posts code 0 to a handler. Code 0 picks one of three renderers by
 * denomType. Worker threads never touch views themselves: they write shared fields
 * (contractDetailDto, errorMsg) and then post codes 0 to 3. The nested HandlerCallback maps those
 * codes to view updates. Click handlers open other screens and open dialogs, and most of them send
 * a user without aceToken to login first.
 */
package com.wellelia.irita.activity.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wellelia.irita.R
import com.wellelia.irita.activity.AuctionActivity
import com.wellelia.irita.activity.AuctionRecordActivity
import com.wellelia.irita.activity.BrowserActivity
import com.wellelia.irita.activity.LoginActivity
import com.wellelia.irita.activity.MediaControllerActivity
import com.wellelia.irita.activity.assets.OrderConfirmActivity
import com.wellelia.irita.activity.complain.ComplainActivity
import com.wellelia.irita.activity.message.LeaveMsgDetailActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.adapter.home.BrandMuseumItemAdapter
import com.wellelia.irita.adapter.home.HomeDetailImgAdapter
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.MyImageDialog
import com.wellelia.irita.dialog.ShareDialog
import com.wellelia.irita.dialog.TokenDetailMenuDialog
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.model.send.LastInfo
import com.wellelia.irita.service.conf.HostUrl
import com.wellelia.irita.service.storage.assetManagement.MemberStorage
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.FollowType
import com.wellelia.irita.utility.dto.ContractDetailDto
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.entity.GoodsCard
import com.wellelia.irita.utility.util.StringUtils
import com.wellelia.irita.view.line.SpaceItemDecoration
import java.io.Serializable
import java.lang.ref.WeakReference
import java.math.RoundingMode

/**
 * contractAddress is sent in the detail request of initNertWork and forwarded to the order screen.
 * With the no-argument constructor below it is an empty string.
 */
class HomeDetailActivity(private var contractAddress: String) : Fragment(), View.OnClickListener {
    /**
     * Created in initView and filled by setEquity and setGoodsView with the image URLs parsed from
     * describeUrl.
     */
    var imgAdapter: HomeDetailImgAdapter? = null
    /**
     * Created only in setGoodsView, where it lists the subject's goodsList.
     */
    var aboutAdapter: BrandMuseumItemAdapter? = null

    /**
     * Written by the worker thread in initNertWork and read on the main thread. It stays null
     * until the first successful fetch, so click branches that use !! on it throw if tapped before
     * then.
     */
    var contractDetailDto: ContractDetailDto? = null
    /**
     * collectSave sets this before it posts code 3, so the code-3 branch has the text to show.
     */
    var errorMsg = ""

    /**
     * Cancelled in onDestroy when it has been set.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Lets the fragment be created without arguments, as the framework does when it re-creates
     * fragments; the address is then empty.
     */
    constructor() : this("")

    /**
     * Keeps only a weak reference to the fragment, so queued messages do not keep a destroyed
     * fragment in memory.
     */
    private class HandlerCallback(adress: HomeDetailActivity) : Handler() {
        private val mReference: WeakReference<HomeDetailActivity>

        // Message codes: 0 means the detail has loaded, 1 means the collect state changed, 2 means
        // the like state changed, and 3 means show errorMsg.
        override fun handleMessage(msg: Message) {
            // If the fragment has been collected, the message is dropped without effect.
            val mDetailView: HomeDetailActivity = mReference.get() ?: return
            val type = msg.what
            when (type) {
                // Only the three listed denomination types get a body renderer. Any other type
                // still gets the bottom bar and price set below.
                0 -> {
                    if (mDetailView.contractDetailDto?.denomType == DenomTypeDto.EQUITY.attr) {
                        mDetailView.setEquity()
                    } else if (mDetailView.contractDetailDto?.denomType == DenomTypeDto.SOUVENIRCARD.attr) {
                        mDetailView.setCardView()
                    } else if (mDetailView.contractDetailDto?.denomType == DenomTypeDto.GOODS.attr) {
                        mDetailView.setGoodsView()
                    }

                    // The bottom action bar is revealed only once data has arrived.
                    mDetailView.view?.findViewById<ConstraintLayout>(R.id.bot_layout)?.visibility = View.VISIBLE
                    val owner = mDetailView.contractDetailDto?.owner
                    // With no stored address, the like and assets buttons keep whatever visibility
                    // the layout gives them.
                    if (!StringUtils.isEmpty(SystemConfig.address)) {
                        // When the viewer owns the item, the like and assets buttons are hidden;
                        // any other logged-in viewer sees both.
                        if (SystemConfig.address == owner) {
                            mDetailView.view?.findViewById<LinearLayout>(R.id.lin_assets)?.visibility = View.GONE
                            mDetailView.view?.findViewById<LinearLayout>(R.id.lin_like)?.visibility = View.GONE
                        } else {
                            mDetailView.view?.findViewById<LinearLayout>(R.id.lin_like)?.visibility = View.VISIBLE
                            mDetailView.view?.findViewById<LinearLayout>(R.id.lin_assets)?.visibility = View.VISIBLE
                        }
                    }
                    // compareTo is used because BigDecimal.equals also compares scale. A price of
                    // 0.00 gives compareTo(ZERO) == 0 but equals(ZERO) == false, so any zero scale
                    // counts as free.
                    if (mDetailView.contractDetailDto?.price != null && java.math.BigDecimal.ZERO.compareTo(mDetailView.contractDetailDto?.price) == 0) {
                        mDetailView.view?.findViewById<TextView>(R.id.text)?.setText(R.string.free)
                    } else {
                        // For a non-zero price, the label text comes from the message's data
                        // bundle under the key "PriceStr".
                        mDetailView.view?.findViewById<TextView>(R.id.text)
                            ?.setText(msg.data.getString("PriceStr"))
                    }

                    // Both price labels are greyed the same way whichever branch ran above.
                    mDetailView.view?.findViewById<TextView>(R.id.text2)?.setTextColor(Color.parseColor("#B3B3B3"))
                    mDetailView.view?.findViewById<TextView>(R.id.price)?.setTextColor(Color.parseColor("#B3B3B3"))
                }
                1 -> {
                    // The !! throws if hasCollect is null. The flag was already updated by
                    // collectSave before code 1 was posted.
                    val collect = mDetailView.contractDetailDto?.hasCollect !!
                    if (collect) {
                        mDetailView.view?.findViewById<ImageView>(R.id.img_sc)
                            ?.setImageResource(R.mipmap.btn_sc)
                        mDetailView.view?.findViewById<TextView>(R.id.tv_sc_tips)?.setText(R.string.sc_after)
                    } else {
                        mDetailView.view?.findViewById<ImageView>(R.id.img_sc)
                            ?.setImageResource(R.mipmap.btn_collect)
                        mDetailView.view?.findViewById<TextView>(R.id.tv_sc_tips)?.setText(R.string.sc_before)
                    }
                }
                // errorMsg is read here, after collectSave wrote it on its thread and posted this
                // code.
                3 -> Toast.makeText(mDetailView.activity, mDetailView.errorMsg, Toast.LENGTH_SHORT).show()
                // Like icon state mirrors hasLike, which collectSave set from the server reply.
                2 -> {
                    val like = mDetailView.contractDetailDto!!.hasLike
                    if (like) {
                        mDetailView.view?.findViewById<ImageView>(R.id.img_like)
                            ?.setImageResource(R.mipmap.btn_like_y)
                    } else {
                        mDetailView.view?.findViewById<ImageView>(R.id.img_like)
                            ?.setImageResource(R.mipmap.btn_like_n)
                    }
                }
            }
        }

        // The reference is taken once, when the handler is constructed.
        init {
            mReference = WeakReference<HomeDetailActivity>(adress)
        }
    }

    /**
     * initNertWork and collectSave run on plain threads and post codes 0 to 3 here instead of
     * changing views from their own threads.
     */
    var handler: Handler = HomeDetailActivityHandler(this)

    /**
     * Inflated without attaching (false), because the fragment machinery adds the returned view to
     * the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_home_detail, container, false)
    }

    /**
     * initView runs before initNertWork so imgAdapter exists before a code-0 render tries to fill
     * it. Listeners are attached before data arrives, so taps can happen while contractDetailDto
     * is still null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initNertWork()
    }

    private fun initListener() {
        // Back closes the whole hosting activity, not just this fragment.
        view?.findViewById<ImageView>(R.id.btn_back)?.setOnClickListener { activity?.finish() }
        view?.findViewById<LinearLayout>(R.id.lin_like)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.btn_more)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.btn_share)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.img_message)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.btn_map)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.img_sc)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.img_video_play)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.img_assets)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.zm_layout)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.yh_layout)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.about_img)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.img_au)?.setOnClickListener(this)

        // Buying needs a token and onSell > 0. useType 1 is an auction, which opens only while
        // auctionStatus is 1. Any other useType goes straight to order confirmation.
        view?.findViewById<LinearLayout>(R.id.lin_sale)?.setOnClickListener {
            if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                activity?.startActivity(Intent(context, LoginActivity::class.java))
            } else {
                if (contractDetailDto?.onSell != null && contractDetailDto?.onSell !! > 0) {
                    //拍卖
                    if (contractDetailDto?.useType != null && contractDetailDto?.useType == 1) {
                        if (contractDetailDto!!.auctionVO.auctionStatus != null && contractDetailDto!!.auctionVO.auctionStatus == 1) {
                            val intent = Intent(context,AuctionActivity::class.java)
                            intent.putExtra("AuctionVO", contractDetailDto!!.auctionVO as Serializable)
                            startActivity(intent)
                        }
                    } else {
                        // The order screen gets a fixed quantity of 1 and an empty applyId.
                        // sumPrice prefers couponPrice over price: price 10 with couponPrice 8
                        // sends "8".
                        val intent = Intent(context, OrderConfirmActivity::class.java)
                        intent.putExtra("contractAddress", contractAddress)
                        val bundle = Bundle()
                        bundle.putSerializable("obj", contractDetailDto as Serializable?)
                        intent.putExtras(bundle)
                        if (contractDetailDto?.couponPrice != null) {
                            intent.putExtra("sumPrice", contractDetailDto?.couponPrice.toString())
                        } else {
                            intent.putExtra("sumPrice", contractDetailDto?.price.toString())
                        }
                        intent.putExtra("num", 1)
                        intent.putExtra("applyId", "")
                        activity?.startActivity(intent)
                    }
                }
            }
        }
        // Opening the owner's home page needs both a stored address and a token, unlike buying,
        // which checks only the token.
        view?.findViewById<View>(R.id.go_home_page)?.setOnClickListener {
            if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                val intent = Intent(context, NewHomePageActivity::class.java)
                intent.putExtra("address", contractDetailDto?.owner)
                activity?.startActivity(intent)
            }
        }
    }

    private fun initView() {

        // Applies the immersive status-bar setup to this fragment.
        ImmersionBar.with(this).init()

        if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setDisableContentWhenRefresh(true)
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                ?.setOnRefreshListener { refreshLayout ->
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }
        }
        // Pull-to-refresh starts a new fetch on another thread, and finishRefresh runs at once
        // rather than when that fetch ends. A later code 0 then redraws with the new data.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            initNertWork()
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        }

        // Load-more is disabled; the screen shows a single record.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)

        imgAdapter = HomeDetailImgAdapter()
        view?.findViewById<RecyclerView>(R.id.recyclerView_des)?.adapter = imgAdapter
        // Adds 10f of spacing between description images. This runs once per created view, so the
        // decorations do not stack.
        view?.findViewById<RecyclerView>(R.id.recyclerView_des)?.addItemDecoration(SpaceItemDecoration(context).setSpace(10f))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it cannot fire into a destroyed fragment.
        countDownTimer?.cancel()
    }

    /**
     * The request body comes from serialising LastInfo to a JSON string and parsing it back into a
     * fastjson object. Only a successful result with non-null data is stored and followed by code
     * 0; otherwise nothing is posted and the screen keeps its previous content.
     */
    private fun initNertWork() {
        Thread(Runnable {
            val result =
                HttpService.contract_detail(JSON.parseObject(JSON.toJSONString(LastInfo(contractAddress))))
            if (result != null && result.success && result.data != null) {
                contractDetailDto = result.data
                handler.sendEmptyMessage(0)
            }
        }).start()
    }

    /**
     * Renderer for the EQUITY type. The !! on vipCard means equity data without a vipCard throws
     * here on the main thread.
     */
    fun setEquity() {

        contractDetailDto?.vipCard!!.let {
            // A useCount of -1 is shown as the bx_txt string instead of a number. For example,
            // useCount 3 renders as shi_count followed by "3".
            if (it.useCount != null && it.useCount == -1) {
                // The validity period is built as start~end in "yyyy-MM-dd HH:mm", followed by the
                // location and the use count, each on its own line.
                view?.findViewById<TextView>(R.id.des)?.text = getString(R.string.you_xiao) + Waiter.date2String(
                    it.startTime,
                    "yyyy-MM-dd HH:mm"
                ) + "~" + Waiter.date2String(it.endTime, "yyyy-MM-dd HH:mm") + "\n" + getString(
                    R.string.shi_address
                ) + it.location + "\n" + getString(R.string.shi_count) + getString(R.string.bx_txt)
            } else {
                view?.findViewById<TextView>(R.id.des)?.text = getString(R.string.you_xiao) + Waiter.date2String(
                    it.startTime,
                    "yyyy-MM-dd HH:mm"
                ) + "~" + Waiter.date2String(it.endTime, "yyyy-MM-dd HH:mm") + "\n" + getString(
                    R.string.shi_address
                ) + it.location + "\n" + getString(R.string.shi_count) + it.useCount
            }
            // Only the equity view shows the map button; onClick opens a map page for the contract
            // id.
            view?.findViewById<ImageView>(R.id.btn_map)?.visibility = View.VISIBLE
            //专卖权
            if (contractDetailDto?.exclusive != null) {
                // The exclusive-rights card replaces the literal "$" in zm_des with the exclusive
                // item's name. The replace here is plain text, not a regex.
                view?.findViewById<ConstraintLayout>(R.id.zm_layout)?.visibility = View.VISIBLE
                Waiter.getNewFileUrl(
                    context,
                    contractDetailDto?.exclusive !!.imgUrl,
                    view?.findViewById<ImageView>(R.id.zm_img)
                )
                view?.findViewById<TextView>(R.id.zm_text)?.text =
                    getString(R.string.zm_des).replace("$", contractDetailDto?.exclusive !!.name, false)
            } else {
                view?.findViewById<ConstraintLayout>(R.id.zm_layout)?.visibility = View.GONE
            }

            //优惠
            if (contractDetailDto?.coupon != null) {
                view?.findViewById<ConstraintLayout>(R.id.yh_layout)?.visibility = View.VISIBLE
                Waiter.getNewFileUrl(
                    context,
                    contractDetailDto?.coupon !!.imgUrl,
                    view?.findViewById<ImageView>(R.id.yh_img)
                )
                // "$" becomes the coupon name and "%" becomes the deduction, cut to two decimals
                // with RoundingMode.DOWN. For example, 3.456 becomes "3.45" and 5 becomes "5.00".
                view?.findViewById<TextView>(R.id.yh_text)?.text = getString(R.string.yh_des)
                    .replace("$", contractDetailDto?.coupon !!.name, false).replace(
                        "%",
                        contractDetailDto?.coupon !!.deduction.setScale(2, RoundingMode.DOWN).toString(),
                        false
                    )
            } else {
                view?.findViewById<ConstraintLayout>(R.id.yh_layout)?.visibility = View.GONE
            }

            // The note below the exclusive card shows only when an exclusive item exists and
            // hasExclusive is explicitly false. A null hasExclusive hides it.
            if (contractDetailDto?.exclusive != null && contractDetailDto?.hasExclusive != null && !contractDetailDto?.hasExclusive !!) {
                view?.findViewById<TextView>(R.id.zm_des_bot)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<TextView>(R.id.zm_des_bot)?.visibility = View.GONE
            }

            // When hasCoupon is true but coupon is null, the coupon note's visibility is left as
            // it was; any false or null hasCoupon hides it.
            if (contractDetailDto?.hasCoupon != null && contractDetailDto?.hasCoupon !!) {
                if (contractDetailDto?.coupon != null) {
                    view?.findViewById<TextView>(R.id.yh_des_bot)?.visibility = View.VISIBLE
                }
            } else {
                view?.findViewById<TextView>(R.id.yh_des_bot)?.visibility = View.GONE
            }

            // The equity view hides the subtitle line and shows the vipCard synopsis as the
            // sub-description.
            view?.findViewById<ConstraintLayout>(R.id.bri_layout)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.subtitle)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.subtitle_des)?.text = it.synopsis


            // describeUrl holds a JSON array; each element's toString becomes one image URL. A
            // null or empty value leaves imgAdapter's previous list in place, so a refresh keeps
            // the old images.
            val mList: MutableList<String> = ArrayList()
            if (it.describeUrl != null && it.describeUrl !!.length > 0) {
                val urls = JSON.parseArray(it.describeUrl)
                for (y in urls) {
                    mList.add(y.toString())
                }
                imgAdapter?.setList(mList)
            }
        }

    }

    /**
     * Renderer for the GOODS type. It requires both goodsCard and subject, because both are
     * dereferenced with !!.
     */
    fun setGoodsView() {
        contractDetailDto?.goodsCard !!.let {
            view?.findViewById<TextView>(R.id.des)?.text = contractDetailDto?.synopsis
            view?.findViewById<TextView>(R.id.goods_des)?.visibility = View.VISIBLE

            // Express delivery shows the express price cut to two decimals, for example 12.999
            // becomes "12.99". Any other expressType shows the pickup store address.
            if (GoodsCard.ExpressType.EXPRESS.type == it.expressType) {
                view?.findViewById<TextView>(R.id.goods_des)?.text =
                    getString(R.string.kuai_di_des) + it.expressPrice.setScale(2, RoundingMode.DOWN).toString()
            } else {
                view?.findViewById<TextView>(R.id.goods_des)?.text = getString(R.string.zi_ti_des) + it.storeAddress
            }

            //专卖权
            if (contractDetailDto?.exclusive != null) {
                view?.findViewById<ConstraintLayout>(R.id.zm_layout)?.visibility = View.VISIBLE
                Waiter.getNewFileUrl(
                    context,
                    contractDetailDto?.exclusive !!.imgUrl,
                    view?.findViewById<ImageView>(R.id.zm_img)
                )
                view?.findViewById<TextView>(R.id.zm_text)?.text =
                    getString(R.string.zm_des).replace("$", contractDetailDto?.exclusive !!.name, false)
            } else {
                view?.findViewById<ConstraintLayout>(R.id.zm_layout)?.visibility = View.GONE
            }

            //优惠
            if (contractDetailDto?.coupon != null) {
                view?.findViewById<ConstraintLayout>(R.id.yh_layout)?.visibility = View.VISIBLE
                Waiter.getNewFileUrl(
                    context,
                    contractDetailDto?.coupon !!.imgUrl,
                    view?.findViewById<ImageView>(R.id.yh_img)
                )
                view?.findViewById<TextView>(R.id.yh_text)?.text = getString(R.string.yh_des)
                    .replace("$", contractDetailDto?.coupon !!.name, false).replace(
                        "%",
                        contractDetailDto?.coupon !!.deduction.setScale(2, RoundingMode.DOWN).toString(),
                        false
                    )
            } else {
                view?.findViewById<ConstraintLayout>(R.id.yh_layout)?.visibility = View.GONE
            }

            if (contractDetailDto?.exclusive != null && contractDetailDto?.hasExclusive != null && !contractDetailDto?.hasExclusive !!) {
                view?.findViewById<TextView>(R.id.zm_des_bot)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<TextView>(R.id.zm_des_bot)?.visibility = View.GONE
            }

            if (contractDetailDto?.hasCoupon != null && contractDetailDto?.hasCoupon !!) {
                if (contractDetailDto?.coupon != null) {
                    view?.findViewById<TextView>(R.id.yh_des_bot)?.visibility = View.VISIBLE
                }
            } else {
                view?.findViewById<TextView>(R.id.yh_des_bot)?.visibility = View.GONE
            }

            view?.findViewById<ConstraintLayout>(R.id.bri_layout)?.visibility = View.VISIBLE
            // Goods show their own subtitle and sub-description, where the equity view hides the
            // subtitle.
            view?.findViewById<TextView>(R.id.subtitle)?.text = it.subtitle
            view?.findViewById<TextView>(R.id.subtitle_des)?.text = it.subDescribe

            val mList: MutableList<String> = ArrayList()
            // Image list parsing works the same way as in setEquity.
            if (it.describeUrl != null && it.describeUrl?.length !! > 0) {
                val urls = JSON.parseArray(it.describeUrl)
                for (y in urls) {
                    mList.add(y.toString())
                }
                imgAdapter?.setList(mList)
            }

            // The related-subject section appears only for goods and lists the subject's
            // goodsList.
            view?.findViewById<ConstraintLayout>(R.id.about_layout)?.visibility = View.VISIBLE
            contractDetailDto?.subject!!.let { y ->
                Waiter.getNewFileUrl(context, y.imgUrl, view?.findViewById<ImageView>(R.id.about_img))
                view?.findViewById<TextView>(R.id.about_title)?.text = y.name
                aboutAdapter = BrandMuseumItemAdapter()
                view?.findViewById<RecyclerView>(R.id.recyclerView_about)?.adapter = aboutAdapter
                aboutAdapter?.setList(y.goodsList)
                // Tapping a related item opens the list screen with the whole adapter list and the
                // tapped index, then finishes this activity, so the list screen replaces it.
                aboutAdapter?.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val intent = Intent(context, HomeDetailListActivity::class.java)
                        intent.putExtra("listObj", aboutAdapter?.data as ArrayList<ContractMarketDto>)
                        intent.putExtra("position", position)
                        activity?.startActivity(intent)
                        activity?.finish()
                    }
                })
            }
        }
    }

    /**
     * Renderer for the SOUVENIRCARD type. It sets only the synopsis and the exclusive and coupon
     * cards, with no subtitle, images or map.
     */
    fun setCardView() {

        // The rules below for the exclusive and coupon cards are the same as in setEquity and
        // setGoodsView.
        view?.findViewById<TextView>(R.id.des)?.text = contractDetailDto?.synopsis

        //专卖权
        if (contractDetailDto?.exclusive != null) {
            view?.findViewById<ConstraintLayout>(R.id.zm_layout)?.visibility = View.VISIBLE
            Waiter.getNewFileUrl(
                context,
                contractDetailDto?.exclusive !!.imgUrl,
                view?.findViewById<ImageView>(R.id.zm_img)
            )
            view?.findViewById<TextView>(R.id.zm_text)?.text =
                getString(R.string.zm_des).replace("$", contractDetailDto?.exclusive !!.name, false)
        } else {
            view?.findViewById<ConstraintLayout>(R.id.zm_layout)?.visibility = View.GONE
        }

        //优惠
        if (contractDetailDto?.coupon != null) {
            view?.findViewById<ConstraintLayout>(R.id.yh_layout)?.visibility = View.VISIBLE
            Waiter.getNewFileUrl(
                context,
                contractDetailDto?.coupon !!.imgUrl,
                view?.findViewById<ImageView>(R.id.yh_img)
            )
            view?.findViewById<TextView>(R.id.yh_text)?.text = getString(R.string.yh_des)
                .replace("$", contractDetailDto?.coupon !!.name, false).replace(
                    "%",
                    contractDetailDto?.coupon !!.deduction.setScale(2, RoundingMode.DOWN).toString(),
                    false
                )
        } else {
            view?.findViewById<ConstraintLayout>(R.id.yh_layout)?.visibility = View.GONE
        }

        if (contractDetailDto?.exclusive != null && contractDetailDto?.hasExclusive != null && !contractDetailDto?.hasExclusive !!) {
            view?.findViewById<TextView>(R.id.zm_des_bot)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.zm_des_bot)?.visibility = View.GONE
        }

        if (contractDetailDto?.hasCoupon != null && contractDetailDto?.hasCoupon !!) {
            if (contractDetailDto?.coupon != null) {
                view?.findViewById<TextView>(R.id.yh_des_bot)?.visibility = View.VISIBLE
            }
        } else {
            view?.findViewById<TextView>(R.id.yh_des_bot)?.visibility = View.GONE
        }
    }

    /**
     * Each of the three dialog callbacks dismisses the dialog first. Complaining and leaving a
     * message both redirect to login when there is no token.
     */
    fun showMenuDialog() {
        val normalDialog = TokenDetailMenuDialog(context, getString(R.string.title_compain_product), true)
        normalDialog.setClicklistener(object : TokenDetailMenuDialog.ClickListenerInterface {
            override fun doConfirm() {
                normalDialog.dismiss()
                if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                    activity?.startActivity(Intent(context, LoginActivity::class.java))
                } else {
                    // The complaint screen receives the whole detail object under "obj" and the
                    // action "create".
                    val intent = Intent(context, ComplainActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("obj", contractDetailDto as Serializable?)
                    intent.putExtras(bundle)
                    intent.putExtra("action", "create")
                    activity?.startActivity(intent)
                }
            }

            override fun leaveMsg() {
                normalDialog.dismiss()
                if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                    val intent = Intent(context, LoginActivity::class.java)
                    activity?.startActivity(intent)
                } else {
                    // Sends the same owner, issuer and item name as the img_message branch of
                    // onClick.
                    val intent = Intent(context, LeaveMsgDetailActivity::class.java)
                    intent.putExtra("receiver", contractDetailDto?.owner)
                    intent.putExtra("receiverName", contractDetailDto?.issuerName)
                    intent.putExtra("sourceName", contractDetailDto?.name)
                    activity?.startActivity(intent)
                }

            }

            override fun doCancel() {
                normalDialog.dismiss()
            }
        })
        normalDialog.show()
    }

    /**
     * Needs both an address and a token. follow picks which flag the reply updates: Follow_PRODUCT
     * sets hasCollect and posts 1, and any other value sets hasLike and posts 2. The reply data
     * itself becomes the new flag, so the UI shows the server's state.
     */
    private fun collectSave(follow: Int) {
        if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
            activity?.startActivity(Intent(context, LoginActivity::class.java))
        } else {
            Thread {
                val result = MemberStorage.followSave(
                    contractDetailDto?.id!!, follow, SystemConfig.address
                )
                // A successful reply with null data posts nothing, leaving the icon unchanged. A
                // failure without a msg is also silent.
                if (result != null && result.success == true) {
                    if (result.data != null) {
                        if (follow == FollowType.Follow_PRODUCT.value) {
                            contractDetailDto?.hasCollect = result.data
                            handler.sendEmptyMessage(1)
                        } else {
                            contractDetailDto?.hasLike = result.data
                            handler.sendEmptyMessage(2)
                        }
                    }
                } else {
                    if (result != null && result.msg != null) {
                        // errorMsg is assigned before the message is posted, so the handler reads
                        // the new text.
                        errorMsg = result.msg
                        handler.sendEmptyMessage(3)
                    }

                }
            }.start()
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.btn_map -> {
                val intent = Intent(context, BrowserActivity::class.java)
                // The map page URL is built from API_URL, the contract id and showMap.html.
                intent.putExtra("url",  HostUrl.API_URL + "contract/${contractDetailDto?.id}/showMap.html")
                intent.putExtra("title", getString(R.string.title_navigation))
                activity?.startActivity(intent)
            }
            R.id.lin_like -> {
                collectSave(FollowType.LOVE_PRODUCT.value)
            }

            R.id.img_au -> {
                val intent = Intent(context, AuctionRecordActivity::class.java)
                // The !! on contractDetailDto throws if this icon is tapped before the detail has
                // loaded.
                intent.putExtra("AuctionVO", contractDetailDto!!.auctionVO as Serializable)
                activity?.startActivity(intent)
            }

            // The play icon and the asset image share one branch. A VIDEO urlAttribute plays
            // fileUrl, and any other attribute shows imgUrl in an image dialog. A null URL in
            // either case does nothing.
            R.id.img_video_play, R.id.img_assets -> {
                if (contractDetailDto!!.urlAttribute != null && contractDetailDto!!.urlAttribute == DenomTypeDto.VIDEO.attr) {
                    if (contractDetailDto!!.fileUrl != null) {
                        val intent = Intent(context, MediaControllerActivity::class.java)
                        intent.putExtra("url", contractDetailDto!!.fileUrl)
                        intent.putExtra("title", contractDetailDto!!.name)
                        activity?.startActivity(intent)
                    }
                } else {
                    if (contractDetailDto!!.imgUrl != null) {
                        val myImageDialog = MyImageDialog(context, contractDetailDto!!.imgUrl)
                        myImageDialog.show()
                    }
                }
            }
            R.id.btn_share -> {
                // The share dialog gets the image file URL and a receive page path carrying the
                // app language and contract id. name and denomType must be non-null because of the
                // !!.
                val url = Waiter.getFileUrl(contractDetailDto?.imgUrl)
                val path =
                    "sharing/receive.html?lang=" + SystemConfig.appLanguagestr + "&contractID=" + contractDetailDto?.id + ""
                val shareDialog = ShareDialog(
                    context,
                    url,
                    path,
                    contractDetailDto?.name!!,
                    contractDetailDto!!.contractAddress,
                    contractDetailDto!!.owner,
                    contractDetailDto?.denomType!!.toString(),
                    true
                )
                shareDialog.setClicklistener(HomeDetailShareClickListener(shareDialog))
                shareDialog.show()
            }

            // Users with grade 1 or 4 see the same notice instead of the menu. No user, a null
            // grade or any other grade opens the menu.
            R.id.btn_more -> {
                if (SystemConfig.didUser != null && SystemConfig.didUser.grade != null && SystemConfig.didUser.grade == 1) {
                    val tipsDialog = Waiter.showTipsDialog(context, getString(R.string.complain_merchant_notice1))
                    tipsDialog.show()
                } else {
                    if (SystemConfig.didUser != null && SystemConfig.didUser.grade != null && SystemConfig.didUser.grade == 4) {
                        val tipsDialog =
                            Waiter.showTipsDialog(context, getString(R.string.complain_merchant_notice1))
                        tipsDialog.show()
                    } else {
                        showMenuDialog()
                    }
                }
            }

            R.id.img_message -> {
                // Without a token the user goes to login; otherwise a message screen opens,
                // addressed to the owner.
                if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                    val intent = Intent(context, LoginActivity::class.java)
                    activity?.startActivity(intent)
                } else {
                    val intent = Intent(context, LeaveMsgDetailActivity::class.java)
                    intent.putExtra("receiver", contractDetailDto?.owner)
                    intent.putExtra("receiverName", contractDetailDto?.issuerName)
                    intent.putExtra("sourceName", contractDetailDto?.name)
                    activity?.startActivity(intent)
                }

            }
            //关注
            R.id.img_sc -> {
                // Collect uses Follow_PRODUCT, so the reply updates hasCollect and the handler
                // gets code 1.
                collectSave(FollowType.Follow_PRODUCT.value)
            }
            R.id.about_img -> {
                val intent = Intent(context, GoodsDesActivity::class.java)
                // subjectId comes from goodsCard, so only goods items have one to pass.
                intent.putExtra("subjectId", contractDetailDto?.goodsCard?.subjectId.toString())
                activity?.startActivity(intent)
            }
            R.id.zm_layout -> {
                // Wraps the exclusive item's contract address in a one-element list, so the list
                // screen opens at position 0 on that item.
                val listMoreList2 = java.util.ArrayList<ContractMarketDto>()
                val contractMarketDto = ContractMarketDto()
                contractMarketDto.contractAddress = contractDetailDto?.exclusive?.contractAddress
                listMoreList2.add(contractMarketDto)
                val intent = Intent(context, HomeDetailListActivity::class.java)
                intent.putExtra("listObj", listMoreList2 as Serializable)
                intent.putExtra("position", 0)
                activity?.startActivity(intent)
            }
            R.id.yh_layout -> {
                // Same as zm_layout, but for the coupon's contract address.
                val listMoreList3 = java.util.ArrayList<ContractMarketDto>()
                val contractMarketDto2 = ContractMarketDto()
                contractMarketDto2.contractAddress = contractDetailDto?.coupon?.contractAddress
                listMoreList3.add(contractMarketDto2)
                val intent = Intent(context, HomeDetailListActivity::class.java)
                intent.putExtra("listObj", listMoreList3 as Serializable)
                intent.putExtra("position", 0)
                activity?.startActivity(intent)
            }
        }
    }
}
