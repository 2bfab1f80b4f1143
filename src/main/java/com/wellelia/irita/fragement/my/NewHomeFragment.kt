/*
 * Home-tab fragment that shows five child pages in a ViewPager under a MagicIndicator title bar,
 * and has header buttons that open QR scanning, search and a score screen. Scan results come back
 * through onActivityResult. JSON codes are looked up on a background thread by scanQrcode, which
 * then posts message 0 or 1 to the main-thread handler; address codes open NewHomePageActivity. A
 * Timer started from initView runs ScanTask every 30 seconds after a one-minute delay. ScanTask
 * logs a row, recomputes SystemConfig.wk_point and posts message 2 to refresh tv_point. The timer
 * and any pending handler messages are torn down in onDestroyView, and EventBus registration spans
 * onStart to onStop so that sticky HomepageEvents can switch pages.
 */
package com.wellelia.irita.fragement.my

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.zxing.integration.android.IntentIntegrator
import com.wellelia.irita.R
import com.wellelia.irita.activity.CustomScanActivity
import com.wellelia.irita.activity.LoginActivity
import com.wellelia.irita.activity.assets.SearchActivity
import com.wellelia.irita.activity.assets.SearchCardktActivity
import com.wellelia.irita.activity.log.ScoreTaskActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.adapter.VpFragmentAdapter
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.MyImageDialog
import com.wellelia.irita.dialog.ScanQrcodeDialog
import com.wellelia.irita.entity.AssetInfoDto
import com.wellelia.irita.entity.QrcodeObj
import com.wellelia.irita.entity.event.HomepageEvent
import com.wellelia.irita.fragement.HomeFragment
import com.wellelia.irita.fragement.home.CollectionFragment
import com.wellelia.irita.fragement.home.EquityFragment
import com.wellelia.irita.fragement.home.MarvellousFragment
import com.wellelia.irita.fragement.home.ProductFragment
import com.wellelia.irita.mintlog.MintTimeLog
import com.wellelia.irita.mintlog.UptickDatabase
import com.wellelia.irita.service.storage.assetManagement.AssetStorage
import com.wellelia.irita.tool.SPUtil
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.util.StringUtils

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewHomeFragment : Fragment(), View.OnClickListener {
    /**
     * Set in initView before timer_scan runs; timer_scan asserts it non-null when building
     * ScanTask.
     */
    var database: UptickDatabase? = null
    /**
     * Created once by timer_scan; cancelled and set to null in onDestroyView, so a recreated view
     * starts a new timer.
     */
    var timerscan: Timer? = null
    /**
     * Holds the asset from the last successful scanQrcode lookup. It is written on the worker
     * thread before message 0 is posted and read by the dialog that message builds.
     */
    var assetInfoDto = AssetInfoDto()
    /**
     * Built without an explicit Looper, so it runs on the thread that creates the fragment.
     * Background threads route all UI work through it by message code: 0 shows the asset dialog, 1
     * shows the invalid-code alert, 2 refreshes the points label.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Any exception is swallowed, so a failed UI update, such as view!! throwing when no
            // view exists, is dropped silently instead of crashing.
            try {
                when (msg.what) {
                    0 -> {
                        var scoreDialog = ScanQrcodeDialog(context, assetInfoDto)
                        scoreDialog.setClicklistener(object : ScanQrcodeDialog.ClickListenerInterface {
                            override fun doConfirm() {}
                            override fun doCancel() {}
                            // Only the big-image action does anything: it opens the contract image
                            // of the same assetInfoDto. Confirm and cancel are no-ops.
                            override fun showBigImg() {
                                var dialog = MyImageDialog(context, assetInfoDto.contractImgUrl)
                                dialog.show()
                            }
                        })
                        scoreDialog.show()
                    }
                    1 -> {
                        Waiter.alertErrorMessageCenter(
                            getString(R.string.title_invalid_qr_code),
                            context
                        )
                    }
                    // Points are truncated to two decimals, not rounded: 1.2389 shows as "1.23".
                    // toPlainString keeps small values out of exponent notation.
                    2 -> if (SystemConfig.wk_point != null) {
                        var point = view!!.findViewById<TextView>(R.id.tv_point)
                        point.text = SystemConfig.wk_point.setScale(2, BigDecimal.ROUND_DOWN).toPlainString()
                    }
                };
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; all view lookups happen later in onViewCreated, once
        // getView() is available.
        return inflater.inflate(R.layout.fragment_home_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initMagicTitle()
    }

    private fun initView() {
        view!!.findViewById<LinearLayout>(R.id.lin_score).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.btn_scan).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.btn_search).setOnClickListener(this)
        // Must be set before timer_scan, which passes database!! into ScanTask.
        database = UptickDatabase.getInstance(context)
        timer_scan()
    }

    private fun initMagicTitle() {
        // Page order must match the title order in mDataList, because title index i selects
        // list[i].
        val list: ArrayList<Fragment> =
            arrayListOf(
                MarvellousFragment(),
                CollectionFragment(),
                ProductFragment(),
                EquityFragment(),
                HomeFragment()
            )
        val mDataList: MutableList<String> = arrayListOf(
            getString(R.string.marvellous),
            getString(R.string.collection_card),
            getString(R.string.goods),
            getString(R.string.equity),
            getString(R.string.card_type_ticket)
        )
        // Uses childFragmentManager so the pages are owned by this fragment rather than the
        // activity.
        val tabAdapter = VpFragmentAdapter(childFragmentManager, list)
        view!!.findViewById<ViewPager>(R.id.mViewPager).adapter = tabAdapter
        view!!.findViewById<ViewPager>(R.id.mViewPager).currentItem = 0
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The count drives how many titles the navigator creates; five here.
                return if (mDataList == null) 0 else mDataList.size
            }

            // Each title inflates a custom layout. Selecting a title makes its text white and
            // bold, and deselecting it restores home_new_color and normal weight. onEnter and
            // onLeave are empty, so colours switch at selection rather than blending during a
            // swipe.
            override fun getTitleView(context: Context, i: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)

                val customLayout = R.layout.fragment_home_new_title
                commonPagerTitleView.setContentView(customLayout)

                //设置文字
                val titleText: TextView = commonPagerTitleView.findViewById(R.id.text_title)
                titleText.text = mDataList[i]
                // 滑动时和滑动后的状态
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            titleText.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.white
                                )
                            )
                            titleText.setTypeface(null, Typeface.BOLD)
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            titleText.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.home_new_color
                                )
                            )
                            titleText.setTypeface(null, Typeface.NORMAL)
                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            isLeftToRight: Boolean
                        ) {
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            isLeftToRight: Boolean
                        ) {
                        }
                    }


                // Tapping a title jumps the pager to that index; the binding below then updates
                // the indicator.
                commonPagerTitleView.setOnClickListener {
                    view!!.findViewById<ViewPager>(R.id.mViewPager).currentItem = i
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                //添加指示器
                val commonPagerTitleView = LinePagerIndicator(context)
                commonPagerTitleView.mode = LinePagerIndicator.MODE_EXACTLY
                commonPagerTitleView.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                commonPagerTitleView.lineWidth = UIUtil.dip2px(context, 26.0).toFloat()
                commonPagerTitleView.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                commonPagerTitleView.startInterpolator = AccelerateInterpolator()
                commonPagerTitleView.endInterpolator = DecelerateInterpolator(2.0f)
                commonPagerTitleView.setColors(
                    ContextCompat.getColor(
                        context,
                        R.color.home_new_line_color
                    )
                )
                return commonPagerTitleView
            }
        }
        view!!.findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Forwards the pager's scroll and selection callbacks to the indicator, so swiping the
        // pages moves the title highlight.
        ViewPagerHelper.bind(
            view!!.findViewById(R.id.magic_indicator),
            view!!.findViewById(R.id.mViewPager)
        ) //标题选中功能和ViewPager关联起来
    }

    override fun onStart() {
        super.onStart()
        // Because the subscriber is sticky, a HomepageEvent posted while the fragment was stopped
        // is delivered on the next onStart.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        timerscan?.cancel()
        timerscan = null
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * event.boolean is used as a one-shot flag. It is cleared after handling, so the same sticky
     * event redelivered on a later registration changes nothing. For example, pos 2 selects the
     * third tab, goods. The indicator is updated first, then the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun OnMessageEvent(event: HomepageEvent) {
        if (event.boolean) {
            event.boolean = false
            //刷新
            view!!.findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(event.pos)
            view!!.findViewById<ViewPager>(R.id.mViewPager).currentItem = event.pos
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_scan -> {
                // 执行扫码操作...
                val integrator = IntentIntegrator.forSupportFragment(this)
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                integrator.setPrompt(getString(R.string.title_sys_qrcode))
                integrator.setOrientationLocked(false)
                // 替换为自定义扫码Activity
                integrator.setCaptureActivity(CustomScanActivity::class.java)
                integrator.initiateScan()
            }
            R.id.btn_search ->{
                // 执行搜索操作...
                val isGood = SPUtil.get("isGood", true) as Boolean
                if(isGood){
                    this.context?.startActivity(Intent(this.context, SearchCardktActivity::class.java))
                }else{
                    this.context?.startActivity(Intent(this.context, SearchActivity::class.java))
                }
            }
            R.id.lin_score ->{
                // Without an aceToken the login screen opens instead, and the score task screen is
                // not started.
                if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                    val loginView = Intent(this.context, LoginActivity::class.java)
                    this.context?.startActivity(loginView)
                    return
                }
                val taskIntent = Intent(this.context, ScoreTaskActivity::class.java)
                this.context?.startActivity(taskIntent)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A scan that returns no intent, or null contents, is ignored without any message.
        if (intent == null) {
            return
        } else {
            if (requestCode == IntentIntegrator.REQUEST_CODE) {
                val result =
                    IntentIntegrator.parseActivityResult(requestCode, resultCode, intent)
                if (result != null) {
                    if (result.contents == null) {
                        return
                    }
                    val address_qr_code: String = result.contents ?: return
                    if (StringUtils.isNotEmpty(address_qr_code)) {
                        // Two formats are accepted: text beginning with "{", parsed as a
                        // QrcodeObj, or a 42-character string beginning with "iaa". Anything else
                        // is ignored silently.
                        if (address_qr_code.startsWith("{")) {
                            try {
                                val qrcodeObj =
                                    com.alibaba.fastjson.JSONObject.parseObject(
                                        address_qr_code,
                                        QrcodeObj::class.java
                                    )
                                // JSON codes whose target equals "buy" get the invalid-code alert.
                                // All others, including those with a null target, go to
                                // scanQrcode. Parse errors are only printed.
                                if (qrcodeObj != null && qrcodeObj.target != null && qrcodeObj.target == "buy") {
                                    Waiter.alertErrorMessageCenter(
                                        getString(R.string.title_invalid_qr_code),
                                        context
                                    )
                                } else {
                                    scanQrcode(qrcodeObj)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (address_qr_code.startsWith("iaa") && address_qr_code.length == 42) {
                            val homeViewIntent = Intent(this.context, NewHomePageActivity::class.java)
                            homeViewIntent.putExtra("address", address_qr_code)
                            startActivity(homeViewIntent)
                        }

                    }

                }
            }
        }
    }

    /**
     * Runs the AssetStorage lookup off the main thread. A null qrcodeObj passes null ids through.
     * Only a result whose success is exactly true stores its data and posts 0; every other outcome
     * posts 1.
     */
    fun scanQrcode(qrcodeObj: QrcodeObj?) {
        Thread {
            val jsonResult = AssetStorage.getTokenInfoByTokenID(
                qrcodeObj?.contractAddress, qrcodeObj?.tokenId, qrcodeObj?.owner
            )
            if (jsonResult != null && jsonResult?.success != null && jsonResult?.success == true) {
                assetInfoDto = jsonResult?.data!!
                handler?.sendEmptyMessage(0)
                return@Thread
            }else{
                handler?.sendEmptyMessage(1)
            }
        }.start()
    }

    /**
     * Nested, not inner, so it holds only the references passed in and no fragment reference. Its
     * run method executes on the Timer's own thread.
     */
    class ScanTask(val database: UptickDatabase, val handler: Handler, val context: Context) :
        TimerTask() {
        override fun run() {

            // A log is written only when time mining is enabled, an address is set and the app is
            // in the foreground, so time spent in the background adds nothing.
            if (SystemConfig.openTimeMint && StringUtils.isNotEmpty(SystemConfig.address) && Waiter.isRunningForeground(context)) {
                val mimtLog = MintTimeLog()
                mimtLog.setAddress(SystemConfig.address)
                mimtLog.setCreateTime(System.currentTimeMillis())
                mimtLog.setRate("1")
                mimtLog.setType("timemint")
                if (database != null) {
                    database!!.logDao().insertMintTimeLog(mimtLog)
                    // The count covers every "timemint" row for this address, including the row
                    // just inserted.
                    val logcount = database!!.logDao().logCount(SystemConfig.address, "timemint")
                    if (logcount > 0) {
                        // The rate comes from fee_map "time.mining", falling back to "0.001". Each
                        // log is worth 30 units: 10 logs at the default rate give 300 × 0.001 =
                        // 0.300, which is shown as "0.30".
                        val feeStr = if (SystemConfig.fee_map != null && SystemConfig.fee_map.get("time.mining") != null) SystemConfig.fee_map["time.mining"] else "0.001"
                        SystemConfig.wk_point = BigDecimal(logcount * 30).multiply(BigDecimal(feeStr))
                        handler?.sendEmptyMessage(2)
                    }
                }


            }
        }
    }

    /**
     * First computes the points immediately on a worker thread from logs already stored, so the
     * label fills in without waiting for the timer. Then ScanTask is scheduled to run first at
     * 60,000 ms and every 30,000 ms after that.
     */
    fun timer_scan() {
        Thread {
            if (null != database) {
                val logcount = database!!.logDao().logCount(SystemConfig.address, "timemint")
                if (logcount > 0) {
                    val feeStr = if (SystemConfig.fee_map != null && SystemConfig.fee_map.get("time.mining") != null) SystemConfig.fee_map["time.mining"] else "0.001"
                    SystemConfig.wk_point = BigDecimal(logcount * 30).multiply(BigDecimal(feeStr))
                    handler?.sendEmptyMessage(2)
                }
            }


        }.start()
        // The null check keeps a single timer per view; onDestroyView resets the field so the next
        // view can create its own timer.
        if (timerscan == null) {
            timerscan = Timer()
            // database!! and requireContext() throw if this runs before initView sets the database
            // or after the fragment is detached.
            timerscan!!.schedule(ScanTask(database!!, handler, requireContext()), (1000 * 60).toLong(), (1000 * 30).toLong())
        }
    }
}
