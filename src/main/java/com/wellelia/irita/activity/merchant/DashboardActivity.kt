/*
 * Shows a merchant's dashboard for the contract item passed in the launching intent under "obj",
 * and lets the merchant act on it. On creation it starts two loads at once: getObj fetches
 * dashboard figures and replaces obj, and a raw thread fetches contract detail into
 * contractDetailDto. Every background result goes back to the main thread through handler as a
 * message code: 0 draws obj, 1 reports a successful commit, ERROR shows a server message, 7 and 8
 * close a ticket scan, and 9 draws auction figures. Taps open order lists, run confirmed on-sale,
 * off-sale and end-activity calls on the thread pool, or start a QR scan whose result is validated
 * on a thread and then shown in a dialog.
 */
package com.wellelia.irita.activity.merchant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.zxing.integration.android.IntentIntegrator
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.CustomScanActivity
import com.wellelia.irita.adapter.VpFragmentAdapter
import com.wellelia.irita.dialog.NormalDialog
import com.wellelia.irita.fragement.EmptyFragment
import com.wellelia.irita.model.send.LastInfo
import com.wellelia.irita.service.assetManagement.ContractService
import com.wellelia.irita.service.assetManagement.OrderService
import com.wellelia.irita.activity.my.SalesOrderActivity
import com.wellelia.irita.adapter.my.AuctionOrderApplyListActivity
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.NodeClient
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.DenomType
import com.wellelia.irita.utility.dto.ContractDetailDto
import com.wellelia.irita.utility.dto.ContractInventoryDto
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.util.StringUtils

import java.math.BigDecimal
import java.math.RoundingMode

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class DashboardActivity : BaseActivity(), View.OnClickListener{
    lateinit var mContext:DashboardActivity
    companion object {
          /**
           * Message code for a failure whose server text travels in msg.obj; it sits between 1
           * (commit success) and 7 to 9 (scan and auction results).
           */
          private const val ERROR = 2
    }
    /**
     * Assigned in onCreate and force-unwrapped by onSale, offSale and endActivity, so those calls
     * assume onCreate has run.
     */
    private var contractService: ContractService? = null
    /**
     * First read from the intent, then replaced on a background thread by the dashboard response
     * in getObj; every click handler force-unwraps it.
     */
    var obj:ContractMarketDto? = null
    /**
     * Holds obj's address at the moment verify is tapped and the scanner is opened.
     */
    var  currentContractAddress:String =""
    private var orderService: OrderService? = null
    /**
     * Filled by the detail thread in onCreate just before code 9 is posted; the code 9 branch
     * reads it with !!.
     */
    private var contractDetailDto: ContractDetailDto? = null
    /**
     * Written by the scan thread before it posts code 8, and read by showBrunDialog(null) as the
     * body of the failure dialog.
     */
    var validateMsg:String =""

    /**
     * Wires the click targets first, so taps are accepted before either load finishes and can
     * reach the !! reads of obj.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_dashboard)
        mContext = this
        findViewById<LinearLayout>(R.id.topbar_back).setOnClickListener(this)
        findViewById<TextView>(R.id.topbar_title).setText(getString(R.string.title_activity_dashboard))
        findViewById<TextView>(R.id.tv_topbar_line).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lin_dd).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_xj).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_endActivity).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_verify).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_zf).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_onlined).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_un_online).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_tj).setOnClickListener(this)


        contractService = NodeClient.getContractService()
        orderService = NodeClient.getOrderService()

        val intent = intent


        // Both loads start only when the extras hold a serializable "obj" with a non-null address;
        // otherwise the screen keeps its layout defaults. initMagicTitle runs either way.
        if(intent.extras!=null) {
            if(intent.extras!!.getSerializable("obj") != null){
                obj = (intent.extras!!.getSerializable("obj")) as ContractMarketDto
                if(obj !=null){
                    if(obj!!.address != null){
                        // Runs on the default AsyncTask executor and ends by posting code 0 or
                        // ERROR; it is independent of the thread below, so codes 0 and 9 can
                        // arrive in either order. They update different views, so the order does
                        // not matter.
                        getObj(obj!!.address)

                        Thread(Runnable {
                            // Serializes a LastInfo carrying the address to JSON and parses it
                            // back into the JSONObject the request takes.
                            val params =  JSON.parseObject(JSON.toJSONString(LastInfo(obj!!.address)))

                            // Any exception becomes null, and a null or unsuccessful result posts
                            // nothing, so the auction views keep their layout text.
                            val jsonResult = try { HttpService.contract_detail(params) } catch (e: Exception) { null }
                            if (jsonResult != null) {

                                if (jsonResult.success == true && jsonResult.data != null) {
                                    contractDetailDto = jsonResult.data
                                    handler.sendEmptyMessage(9)
                                }
                            }


                        }).start()
                    }
                }
            }

        }

        initMagicTitle()

    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views; background code
     * must post here rather than set views itself.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // obj already holds the dashboard response here, because getObj assigns it
                    // before it posts this code.
                    setData()
                }
                1 -> {
                    Waiter.alertErrorMessage(getString(R.string.commit_success), mContext)
                    if(obj !=null){


                    }

                }

                ERROR -> if (msg.obj != null) {
                    Waiter.alertErrorMessage(msg.obj.toString(), mContext)
                }
                7 ->  if (msg.obj != null) {
                    // The array is the scanned text split on "_", as built in onActivityResult.
                    val result = msg.obj as Array<String>
                    showBrunDialog(result)
                }
                8 ->  showBrunDialog(null)
                9 -> {
                    // With no auctionVO, none of the four auction views is updated.
                    if(contractDetailDto!!.auctionVO==null)return
                    findViewById<TextView>(R.id.auction_count).text =  contractDetailDto!!.auctionVO!!.auctionCount.toLong().toString()
                    findViewById<TextView>(R.id.call_count).text =  contractDetailDto!!.auctionVO!!.bidCount.toLong().toString()
                    if(contractDetailDto!!.auctionStatus!=null){
                        // Only auctionStatus 6 shows auction_status; any other value or null shows
                        // auction_status2.
                        if(contractDetailDto!!.auctionStatus!=null && contractDetailDto!!.auctionStatus==6){
                            findViewById<TextView>(R.id.status).text =  getString(R.string.auction_status)
                        }else{
                            findViewById<TextView>(R.id.status).text =  getString(R.string.auction_status2)
                        }
                    }else{
                        findViewById<TextView>(R.id.status).text =  getString(R.string.auction_status2)
                    }
                    // Truncates rather than rounds, so a last bid of 12.349 shows "12.34".
                    findViewById<TextView>(R.id.price).text =  contractDetailDto!!.auctionVO!!.lastBidPrice.setScale(2, RoundingMode.DOWN).toString()
                }
            }
        }
    }

    /**
     * Builds a two-tab header over a ViewPager whose two pages are EmptyFragments; what changes
     * between tabs is which of left_layout and right_layout is visible.
     */
    private fun initMagicTitle(){
        var titleList:MutableList<String> = ArrayList()
        var fragmentList: List<Fragment> = arrayListOf(
            EmptyFragment(), EmptyFragment()
        )

        // Tab 0 is titled auction_title2 and tab 1 auction_title1; the same order decides which
        // layout each tab reveals below.
        titleList = arrayListOf(getString(R.string.auction_title2), getString(R.string.auction_title1))

        /*viewPager*/
        val fPagerAdapter = VpFragmentAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.mViewPager).adapter = fPagerAdapter

        findViewById<ViewPager>(R.id.mViewPager).currentItem = 0


        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Reads titleList when the navigator asks, so the list assigned above is the one
            // counted.
            override fun getCount(): Int = titleList.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.fragment_title)
                val title = commonPagerTitleView.findViewById<TextView>(R.id.text)
                title.text = titleList[index]

                commonPagerTitleView.onPagerTitleChangeListener = object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    // The selected tab gets the accent colour in bold and the deselected one goes
                    // back to black and normal weight; MagicIndicator calls these as the pager
                    // moves.
                    override fun onSelected(index: Int, totalCount: Int) {
                        title.setTextColor(ContextCompat.getColor(context,R.color.blue_7d68e8))
                        title.setTypeface(null, Typeface.BOLD);
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.setTextColor(ContextCompat.getColor(context,R.color.black))
                        title.setTypeface(null, Typeface.NORMAL);
                    }
                }
                // Only this click listener switches left_layout and right_layout, so a tab picked
                // by swiping the pager does not change them. Index 0 shows left_layout; any other
                // index shows right_layout.
                commonPagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.mViewPager).currentItem = index
                    if(index == 0) {
                        findViewById<LinearLayout>(R.id.left_layout).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.right_layout).visibility = View.GONE

                    } else {
                        findViewById<LinearLayout>(R.id.right_layout).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.left_layout).visibility = View.GONE
                    }
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at a fixed lineWidth of 150dp, 3dp high with 3dp
                // rounded ends, instead of spanning the tab.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 150.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                // The line's leading edge accelerates and its trailing edge decelerates with
                // factor 2, which gives the stretch effect while swiping.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(context,R.color.blue_7d68e8))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Binds the indicator to the pager's scroll and selection callbacks so the tabs follow
        // swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator),findViewById<ViewPager>(R.id.mViewPager))

    }


    /**
     * Draws obj into the dashboard views. Nothing inside the block is drawn unless obj has an id,
     * but the lin_used toggle after it always runs.
     */
    private  fun setData(){
        if (obj != null) {
            if(obj!!.id!=null){
                findViewById<TextView>(R.id.tv_contract_name).setText(obj!!.name)
                if (obj!!.onSell == null) {
                    // Null counts are set to 0 on obj itself, not only for display, so later taps
                    // see 0 too; lin_dd sends sold.toInt() as "nums".
                    obj!!.onSell = 0
                }
                if (obj!!.startTime != null) {
                    // Shows start and end as "yyyy.MM.dd HH:mm - yyyy.MM.dd HH:mm"; only startTime
                    // is checked for null before both are formatted.
                    findViewById<TextView>(R.id.tv_time).setText(Waiter.timestamp2StringForDate(obj!!.startTime.time,"yyyy.MM.dd HH:mm") + " - " +Waiter.timestamp2StringForDate(obj!!.endTime.time,"yyyy.MM.dd HH:mm"))
                }
                if (obj!!.price != null) {
                    // Truncated to two places, so 9.999 shows "9.99".
                    findViewById<TextView>(R.id.tv_price).setText( obj!!.price.setScale(2, RoundingMode.DOWN).toString())
                }
                if (obj!!.total != null) {
                    // toInt drops any fraction of the supply limit, so 100.7 shows "100".
                    findViewById<TextView>(R.id.tv_supplyLimit).setText( obj!!.total.toInt().toString())
                }
                if (obj!!.sold == null) {
                    obj!!.sold = 0
                }
                findViewById<TextView>(R.id.tv_pSold).setText( obj!!.sold.toInt().toString())
                if (obj!!.send == null) {
                    obj!!.send = 0
                }
                findViewById<TextView>(R.id.tv_pSend).setText( obj!!.send.toInt().toString())
                if (obj!!.onSell == null) {
                    obj!!.onSell = 0
                }
                // Inventory is on-sale plus off-sale, with a null offSell counted as 0; onSell 3
                // and offSell 2 show "5".
                findViewById<TextView>(R.id.tv_pInventory).setText("" + (obj!!.onSell + (obj!!.offSell?.toInt() ?: 0)))
                findViewById<TextView>(R.id.tv_pBurned).setText("" + obj!!.burnNum)
                findViewById<TextView>(R.id.tv_like).setText("" + obj!!.loveNum)
                findViewById<TextView>(R.id.tv_clicknum).setText("" + obj!!.clickNum)
                if (obj!!.income == null) {
                    findViewById<TextView>(R.id.tv_pIncome).setText("0")
                } else {
                    // ROUND_DOWN is the older constant for RoundingMode.DOWN, so income is
                    // truncated like price: 5.678 shows "5.67".
                    findViewById<TextView>(R.id.tv_pIncome).setText( obj!!.income.setScale(2, BigDecimal.ROUND_DOWN).toString())
                }
                // After a load, the state label is always the on-sale text, and the online,
                // offline and zf controls are always hidden, whatever the data says; dd (sales
                // orders, or the auctions of an auction item) and img_tj (orders and applications) are shown.
                findViewById<TextView>(R.id.tv_sale_state).setText(getString(R.string.title_activity_onsaled))
                findViewById<LinearLayout>(R.id.lin_onlined).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lin_un_online).visibility = View.GONE

                findViewById<LinearLayout>(R.id.lin_dd).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lin_zf).visibility = View.GONE
                findViewById<ImageView>(R.id.img_tj).visibility = View.VISIBLE
            }
        }

        // lin_used is shown only when denomType equals DenomType.ACTIVITY.value; a null denomType
        // hides it.
        if (obj!!.denomType != null && obj!!.denomType.toInt() == DenomType.ACTIVITY.value) {
            findViewById<LinearLayout>(R.id.lin_used).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.lin_used).visibility = View.GONE
        }

    }

    /**
     * Fetches dashboard figures for the address and stores them in obj. An empty address returns
     * at once and sends no request.
     */
    private fun getObj(contractAddress:String) {
        if (StringUtils.isEmpty(contractAddress)) return

        object : AsyncTask<Void?, Void?, Int?>() {
            override fun doInBackground(vararg params: Void?): Int? {
                try {
                    val params = JSONObject()
                    params.put("contractAddress", contractAddress)
                    val jsonResult = HttpService.contract_dashbord(params)
                    // A successful reply with null data returns without posting, so the screen is
                    // not drawn.
                    if (jsonResult.success == true) {
                        val data = jsonResult.data
                        if (data != null) {
                            obj = data
                            handler.sendEmptyMessage(0)
                        }
                        return 0
                    }
                    // A failed reply with no msg posts nothing, and exceptions are only printed,
                    // so in both cases the screen stays as it was without any alert.
                    if (jsonResult.msg != null) {
                        val msg = Message()
                        msg.obj = jsonResult.msg
                        msg.what = ERROR
                        handler.sendMessage(msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return 0
            }

            override fun onPostExecute(result: Int?) {}
        }.execute()
    }

    override fun  onClick(v: View ) {
        when(v.id) {
            R.id.topbar_back -> finish()
            // Opens the order and application list for this item, passing its id, name, address
            // and denomType as an Int.
            R.id.img_tj ->{
                var intent =  Intent(mContext, OrderApplyListActivity::class.java)
                intent.putExtra("contractID", obj!!.id)
                intent.putExtra("name", obj!!.name)
                intent.putExtra("contractAddress", obj!!.address)
                intent.putExtra("denomType", obj!!.denomType.toInt())
                startActivity(intent)
            }
            // All three controls share one dialog; only lin_onlined means put on sale, while
            // lin_un_online and lin_xj both lead to offSale. obj is copied into a
            // ContractInventoryDto by a JSON round trip, which fills the fields the two types
            // share by name.
            R.id.lin_onlined, R.id.lin_un_online, R.id.lin_xj -> showOnsaleOffSaleDialog(v.id == R.id.lin_onlined, JSON.parseObject(JSON.toJSONString(obj), ContractInventoryDto::class.java))
            // A useType of 1 opens the auction application list; any other value opens the sales
            // order list. Both get the whole obj plus address, name, denomType and sold as Ints.
            R.id.lin_dd -> startActivity(Intent(mContext, if (obj!!.useType == 1) AuctionOrderApplyListActivity::class.java else SalesOrderActivity::class.java)
                .putExtra("contractMarketDto", obj).putExtra("contractAddress", obj!!.address).putExtra("name", obj!!.name)
                .putExtra("denomType", obj!!.denomType.toInt()).putExtra("nums", obj!!.sold.toInt()))
            // Uses the same JSON round trip as the sale dialog to turn obj into the
            // ContractInventoryDto the end call takes.
            R.id.lin_endActivity -> showEndActivityDialog(JSON.parseObject(JSON.toJSONString(obj), ContractInventoryDto::class.java))

            R.id.lin_verify ->{

                // The scan result comes back through onActivityResult under
                // IntentIntegrator.REQUEST_CODE; any code format is accepted, orientation is not
                // locked, and CustomScanActivity does the capture.
                currentContractAddress = obj!!.address
                val intentIntegrator = IntentIntegrator(mContext as Activity?)
                intentIntegrator
                    .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                    .setPrompt(getString(R.string.title_sys_qrcode))
                    .setOrientationLocked(false)
                    .setCaptureActivity(CustomScanActivity::class.java)
                    .initiateScan() // 初始化扫描

            }

        }

    }


    /**
     * The title depends on isOnSale and the body is the item name; the chosen call runs only after
     * the merchant confirms, and the dialog is dismissed first.
     */
    private fun showOnsaleOffSaleDialog(isOnSale: Boolean, contractInventoryDto: ContractInventoryDto) {

        val btnTextList: MutableList<String> = ArrayList()
        btnTextList.add(getString(R.string.wallet_confirm))
        btnTextList.add(getString(R.string.wallet_cancel))

        val msg =if (isOnSale) {getString(R.string.title_activity_onsale)} else {getString(R.string.title_activity_offsale)}

        val confirmDialog =
            NormalDialog(mContext, msg, contractInventoryDto.name, btnTextList)
        confirmDialog.show()
        confirmDialog.setClicklistener(object :NormalDialog.ClickListenerInterface{

            override fun doConfirm() {
                confirmDialog.dismiss()
                if (isOnSale) onSale(contractInventoryDto) else offSale(contractInventoryDto)
            }

            override fun doCancel() {
                confirmDialog.dismiss()
            }
        })
    }



    /**
     * Runs on the thread pool rather than the serial AsyncTask executor, so it does not wait
     * behind getObj. It sends the item address with SystemConfig.pwd.
     */
    private fun onSale(contractInventoryDto: ContractInventoryDto) {


                object : AsyncTask<Void?, Void?, Int?>() {
                    override fun doInBackground(vararg params: Void?): Int? {
                        try {

                            var result = contractService!!.onSale(contractInventoryDto.address,
                                SystemConfig.pwd
                            )

                            if (result.success == true) {

                                // Code 1 shows commit_success; obj and the views are not reloaded
                                // here.
                                handler.sendEmptyMessage(1)
                                return 0
                            }

                            // A failure with a message shows it through ERROR; a failure without
                            // one, or an exception, ends with no alert.
                            if (result.msg != null) {
                                val msg = Message()
                                msg.obj = result.msg
                                msg.what = ERROR
                                handler.sendMessage(msg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        return 0

                    }
                    override fun onPostExecute(result: Int?) {
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    /**
     * Mirrors onSale but calls offSale, with the same address and password, the same code 1 on
     * success and ERROR on a messaged failure.
     */
    private fun offSale(contractInventoryDto: ContractInventoryDto) {


                object : AsyncTask<Void?, Void?, Int?>() {
                    override fun doInBackground(vararg params: Void?): Int? {
                        try {

                            var result = contractService!!.offSale(contractInventoryDto.address,
                                SystemConfig.pwd
                            )

                            if (result.success == true) {

                                handler.sendEmptyMessage(1)
                                return 0
                            }

                            if (result.msg != null) {
                                val msg = Message()
                                msg.obj = result.msg
                                msg.what = ERROR
                                handler.sendMessage(msg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        return 0

                    }
                    override fun onPostExecute(result: Int?) {
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }


    /**
     * Fixed title and a pledge-refund notice as the body; only confirm goes on to endActivity.
     */
    private fun showEndActivityDialog(contractInventoryDto: ContractInventoryDto) {

        val btnTextList: MutableList<String> = ArrayList()
        btnTextList.add(getString(R.string.wallet_confirm))
        btnTextList.add(getString(R.string.wallet_cancel))


        val confirmDialog =
            NormalDialog(mContext, getString(R.string.button_activity_end),    getString(R.string.activity_pledge_refund_noticedialog),  btnTextList)
        confirmDialog.show()
        confirmDialog.setClicklistener(object :NormalDialog.ClickListenerInterface{

            override fun doConfirm() {
                confirmDialog.dismiss()
                endActivity(contractInventoryDto)
            }

            override fun doCancel() {
                confirmDialog.dismiss()
            }
        })
    }


    /**
     * Same pattern as onSale and offSale, calling endActivity on the contract service; success
     * posts code 1 and a messaged failure posts ERROR.
     */
    private fun endActivity(contractInventoryDto: ContractInventoryDto) {


                object : AsyncTask<Void?, Void?, Int?>() {
                    override fun doInBackground(vararg params: Void?): Int? {
                        try {

                            var result = contractService!!.endActivity(contractInventoryDto.address,
                                SystemConfig.pwd
                            )

                            if (result.success == true) {

                                handler.sendEmptyMessage(1)
                                return 0
                            }

                            if (result.msg != null) {
                                val msg = Message()
                                msg.obj = result.msg
                                msg.what = ERROR
                                handler.sendMessage(msg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        return 0

                    }
                    override fun onPostExecute(result: Int?) {
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }


    /**
     * The trailing true makes the dialog collect a number that it leaves in the static
     * NormalDialog.num; confirm reads it from there.
     */
    private fun showZfActivityDialog(contractInventoryDto: ContractInventoryDto) {

        val btnTextList: MutableList<String> = ArrayList()
        btnTextList.add(getString(R.string.wallet_confirm))
        btnTextList.add(getString(R.string.wallet_cancel))


        val confirmDialog = NormalDialog(mContext, getString(R.string.title_activity_zf),  contractInventoryDto.name,
            btnTextList, true)
        confirmDialog.show()
        confirmDialog.setClicklistener(object :NormalDialog.ClickListenerInterface{

            override fun doConfirm() {
                // An empty entry or exactly "0" keeps the dialog open with an alert; other text
                // such as "07" passes and becomes 7.
                if (StringUtils.isEmpty(NormalDialog.num)  || NormalDialog.num =="0") {
                    Waiter.alertErrorMessage(getString(R.string.input_confirm_num), mContext)
                    return
                }else{
                    confirmDialog.dismiss()
                    zfActivity(contractInventoryDto, NormalDialog.num.toInt())
                }

            }

            override fun doCancel() {
                confirmDialog.dismiss()
            }
        })
    }


    private fun zfActivity(contractInventoryDto: ContractInventoryDto, num:Int) {

    }



    /**
     * Handles only the scanner's request code; other results go no further than super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            val  intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (intentResult != null) {
                // Null contents means the scan was cancelled, and nothing happens.
                if (intentResult.contents == null) {

                } else {
                    val contents = intentResult.contents

                    // Splits the scanned text on "_", so "a_b" gives ["a", "b"] and text without
                    // "_" gives a one-element array; this array rides along with the result
                    // message.
                    val arr=contents.split("_".toRegex()).toTypedArray()
                    Thread {
                        // The scanned text must parse as a JSON object for the request; a parse or
                        // network exception becomes null, which is reported as an invalid code.
                        val result = try { HttpService.orderInfo_validate(JSON.parseObject(contents)) } catch (e: Exception) { null }
                        // Set before posting, so code 8 finds either the server's message or
                        // invalid-QR text in validateMsg.
                        validateMsg = result?.msg ?: getString(R.string.title_invalid_qr_code)
                        // Only a successful validation posts 7; a failure, a null result or an
                        // exception posts 8.
                        handler.obtainMessage(if (result?.success == true) 7 else 8, arr).sendToTarget()
                    }.start()

                }
            }
        }

    }



    /**
     * A null array means failure: the verify-no title, validateMsg as the body and one button. Any
     * array means success: the verify-yes title, the ticket text and a second cancel button. The
     * array's contents are not shown, and both buttons only dismiss.
     */
    private fun showBrunDialog(result: Array<String>?) {

        val btnTextList: MutableList<String> = java.util.ArrayList()


        var title:String
        var content:String

        btnTextList.add(getString(R.string.wallet_confirm))
        if(result==null){
            title = getString(R.string.title_verify_no)
            content =validateMsg

        }else{
            title = getString(R.string.title_verify_yes)
            content = getString(R.string.title_ticket_msg)
            btnTextList.add(getString(R.string.wallet_cancel))
        }

        val dialog = NormalDialog(mContext,title, content, btnTextList)
        dialog.show()
        dialog.setClicklistener(object : NormalDialog.ClickListenerInterface {

            override fun doConfirm() {
                dialog.dismiss()
            }

            override fun doCancel() {
                dialog.dismiss()
            }
        })
    }
}
