/*
 * Shows a paged list of ContractMarketDto items for the subjectId passed in the Intent, loaded
 * through RetrofitService into a CollectionReleaseAdapter, and lets the user act on each row:
 * burn, xiaJia, deal, scan-and-verify, and put on sale or auction. Actions that need authorization
 * first record their kind in `action` and their target in xiaJiaAdress, xiajiaObj or params_2,
 * then go through showFingerDialog or showPwdDialog, whose callbacks dispatch on `action`. burn,
 * verifyAssets and xiaJia run on plain threads and report back by sending integer codes to
 * `handler`, which updates the adapter or shows dialogs on the main thread. network keeps
 * reloading page 1 every 3 seconds while any loaded item has denomStatus 2 or 4, and stops after
 * netCount reaches 20.
 */
package com.wellelia.irita.activity.my

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.zxing.integration.android.IntentIntegrator
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.tools.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle3.android.ActivityEvent
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.CustomScanActivity
import com.wellelia.irita.activity.merchant.EventsCreateCardActivity
import com.wellelia.irita.adapter.my.CollectionReleaseAdapter
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.AuctionTipsDialog
import com.wellelia.irita.dialog.FingerDialog_
import com.wellelia.irita.dialog.NormalDialog
import com.wellelia.irita.dialog.PwdDialog
import com.wellelia.irita.dialog.SaleDialog
import com.wellelia.irita.dialog.VerifyDialog
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.http.api.RetrofitService
import com.wellelia.irita.model.send.XiajiaAucTionInfo
import com.wellelia.irita.model.send.XiajiaInfo
import com.wellelia.irita.service.storage.assetManagement.ContractStorage
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.DenomType
import com.wellelia.irita.utility.dto.AssetVerifyDto
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.util.MD5Util
import com.wellelia.irita.utility.util.StringUtils
import com.wellelia.irita.view.CornersGifView
import com.wellelia.irita.view.line.SpaceItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

import unnamed.JsonBean
import unnamed.Model
import unnamed.RespHandler

/**
 * Implements View.OnClickListener so that onClick can handle the back bar and add_goods views
 * registered in initListener.
 */
class GoodsListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Adapter position of the row whose scan button was pressed; onActivityResult compares the
     * scanned contractAddress with that row's address.
     */
    private var scanPos = 0
    /**
     * Read from the "subjectId" extra, default 0; sent with every list request and passed on as a
     * Long to EventsCreateCardActivity.
     */
    private var subjectId = 0
    /**
     * Row to remove from the adapter when handler receives message 5 after a successful burn; set
     * by showBurnDialog before the user confirms.
     */
    var delPos=0
    /**
     * Parsed QR JSON saved by verifyAssets so that validate_goodscard can send the same data after
     * the user confirms in VerifyDialog.
     */
    private var validateInfo: JSONObject? = null
    /**
     * Item chosen for xiaJia; its useType decides which request body xiaJia builds.
     */
    private var xiajiaObj:ContractMarketDto?=null
    /**
     * Current page; network builds its request from this field, so every caller sets page before
     * calling it.
     */
    var page = 1
    /**
     * Handler messages 0 and 1 hand this list to the adapter.
     */
    var list: List<ContractMarketDto> = ArrayList()
    var mAdapter: CollectionReleaseAdapter? = null
    /**
     * Contract address targeted by the pending burn or xiaJia; set by the xiaJia click listener
     * and by showBurnDialog's confirm.
     */
    private var xiaJiaAdress = ""
    /**
     * Filled by verifyAssets from a successful validation and read by handler message 3 to choose
     * which VerifyDialog to show.
     */
    var assetVerifyDto = AssetVerifyDto()

    /**
     * Text written by background threads or the scan check just before sending message 4 or 11,
     * which display it.
     */
    var erroMsg = ""
    private var scanAdress = ""
    /**
     * Password from PwdDialog, or SystemConfig.pwd after fingerprint success; xiaJia and
     * auctionSale send its lowercase MD5.
     */
    private var pwd = ""
    /**
     * Pending action: "burn" runs burn, "auctionSale" runs auctionSale, and any other value, such
     * as "xiajia", runs xiaJia once authorization succeeds.
     */
    var action = ""

    /**
     * Request map shared by deal and auction sale; each use clears it first, and auctionSale
     * overwrites its password entry after authorization.
     */
    val params_2 = HashMap<String, Any>()

    /**
     * Counts polling reloads scheduled by network; at 20 or more every pending handler callback is
     * removed and the count resets to 0.
     */
    var netCount=0

    // Reloads the first page and reschedules itself every 3 seconds
    var task: Runnable = object : Runnable {
        override fun run() {
            // Reposting before loading keeps the 3-second cycle going whatever the request's
            // outcome; handler.removeCallbacksAndMessages(null) is what stops it.
            handler.postDelayed(this, 3000)
            page = 1
            network(page)
        }
    }

    /**
     * initView must run before network so subjectId is read from the Intent before the first
     * request; onResume, which runs next, loads page 1 as well.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_list)

        initView()
        initListener()
        network(page)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears pending polling reloads and queued messages so no callback calls network or
        // touches the adapter after destruction.
        handler.removeCallbacksAndMessages(null);
    }

     private fun initListener() {
        findViewById<LinearLayout>(R.id.topbar_back).setOnClickListener(this)
        findViewById<TextView>(R.id.add_goods).setOnClickListener(this)
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        subjectId = getIntent().getIntExtra("subjectId", 0)
        findViewById<TextView>(R.id.title_name).setText(intent.getStringExtra("name"))
        // Loads the image named by the "img_small" extra into the header CornersGifView through
        // Waiter.getNewFileUrl.
        Waiter.getNewFileUrl(this, intent.getStringExtra("img_small"), findViewById<CornersGifView>(R.id.img_small))
        findViewById<TextView>(R.id.topbar_title).setText(getString(R.string.goods))

        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenRefresh(true)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        }
        // Pull-to-refresh cancels pending polling, resets to page 1 and reloads; finishRefresh is
        // called at once, not when the response arrives.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            handler.removeCallbacksAndMessages(null);
            page = 1
            network(page)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
        // Load-more cancels polling and advances page, so network's onSuccess appends the result
        // with addData; from page 1 one pull requests pageNumber 2 with pageSize 10.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            handler.removeCallbacksAndMessages(null);
            page += 1

            network(page)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
        mAdapter = CollectionReleaseAdapter()

        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            SpaceItemDecoration(this).setSpace(20f))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        // Stores the row's address and the whole item, then asks for confirmation, using the name
        // given by the adapter as the dialog message.
        mAdapter?.setXiajiaClickListener(object : CollectionReleaseAdapter.XiaJiaClickListener {
            override fun onClick(data: ContractMarketDto, name: String) {
                // Throws if the item has no address, before any dialog opens.
                xiaJiaAdress = data.address!!
                setXiajiaObj(data)
                showXiajiaDialog(name)
            }
        })

        // Remembers the row, then starts a zxing scan of any barcode format in CustomScanActivity;
        // the result returns to onActivityResult with IntentIntegrator.REQUEST_CODE.
        mAdapter?.setScanClickListener(object : CollectionReleaseAdapter.ScanClickListener {
            override fun onClick(pos: Int) {
                scanPos=pos
                IntentIntegrator(this@GoodsListActivity).setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                    .setPrompt(getString(R.string.title_sys_qrcode))
                    .setOrientationLocked(false)
                    .setCaptureActivity(CustomScanActivity::class.java)
                    .initiateScan()
            }
        })

        // The burn, deal and img_sj listeners are attached inside the item-click callback, so they
        // respond only after the row has been clicked once, and each click reattaches them with
        // the current position.
        mAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                view.findViewById<ImageView>(R.id.img_burn).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val contractMarketDto: ContractMarketDto = mAdapter!!.data.get(position)
                        val address = contractMarketDto.address!!
                        showBurnDialog(address, position)
                    }
                })

                view.findViewById<TextView>(R.id.btn_deal).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        // The dialog is shown first and its tips set afterwards; auctionStatus 4
                        // gets au_tip1, any other value including null gets au_tip2.
                        val dialog = AuctionTipsDialog()
                        dialog?.show(supportFragmentManager)

                        val contractMarketDto: ContractMarketDto = mAdapter!!.data.get(position)
                        val status = contractMarketDto.auctionStatus
                        if (status != null && status == 4) {
                            val str = getString(com.wellelia.irita.R.string.au_tip1)
                            dialog.tips = str
                        } else {
                            val str = getString(com.wellelia.irita.R.string.au_tip2)
                            dialog.tips = str
                        }

                        dialog.clickListener = (object : AuctionTipsDialog.ClickListener {
                            override fun onClick() {

                                // The deal request carries only the row's auctionNo; the response
                                // message is shown as a toast.
                                params_2.clear()

                                val model = mAdapter!!.data.get(position)
                                params_2.put("auctionNo", model.auctionNo)

                                RetrofitService.getService(this@GoodsListActivity)
                                    .onDeal(params_2)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(this@GoodsListActivity.bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(object : RespHandler<JsonBean<Model>>() {
                                        override fun onSuccess(data: JsonBean<Model>) {
                                            ToastUtils.s(this@GoodsListActivity, data.msg)
                                        }
                                    })
                            }
                        })
                    }
                })
                view.findViewById<ImageView>(R.id.img_sj).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // An img_sj alpha of exactly 0.5 marks the button as inactive, so the
                        // click is ignored.
                        val imgSj = view.findViewById<ImageView>(R.id.img_sj)
                        if (imgSj.alpha == 0.5f) {
                            return
                        }
                        // Items whose denomType equals DenomType.ACTIVITY.value open PutOnActivity
                        // directly with type, address, name and total; expressPrice is added only
                        // when denomType also equals DenomTypeDto.GOODS.attr and the price is
                        // non-null.
                        if (mAdapter!!.data.get(position).denomType != null && mAdapter!!.data.get(position).denomType == DenomType.ACTIVITY.value){
                            val intent = Intent(this@GoodsListActivity, PutOnActivity::class.java)
                            intent.putExtra("type", mAdapter!!.data.get(position).denomType)
                            intent.putExtra("address", mAdapter!!.data.get(position).address)
                            intent.putExtra("name", mAdapter!!.data.get(position).name)
                            intent.putExtra("total", mAdapter!!.data.get(position).total)
                            if (mAdapter!!.data.get(position).denomType != null && mAdapter!!.data.get(position).denomType == DenomTypeDto.GOODS.attr) {
                                if (mAdapter!!.data.get(position).expressPrice != null)
                                    intent.putExtra("expressPrice", mAdapter!!.data.get(position).expressPrice.toString())
                            }
                            startActivity(intent)

                        }else if (mAdapter!!.data.get(position).denomType != null && mAdapter!!.data.get(position).denomType == DenomType.ACTIVITY.value){
                            val intent = Intent(this@GoodsListActivity, PutOnActivity::class.java)
                            intent.putExtra("type", mAdapter!!.data.get(position).denomType)
                            intent.putExtra("address", mAdapter!!.data.get(position).address)
                            intent.putExtra("name", mAdapter!!.data.get(position).name)
                            intent.putExtra("total", mAdapter!!.data.get(position).total)
                            if (mAdapter!!.data.get(position).denomType != null && mAdapter!!.data.get(position).denomType == DenomTypeDto.GOODS.attr) {
                                if (mAdapter!!.data.get(position).expressPrice != null)
                                    intent.putExtra("expressPrice", mAdapter!!.data.get(position).expressPrice.toString())
                            }
                            startActivity(intent)

                        }else {
                            // Any other item gets a SaleDialog offering PutOnActivity on the left
                            // and an auction on the right; isGray is true when total exceeds 1,
                            // e.g. total 3 gives true and a null total counts as 0, giving false.
                            val dialog = SaleDialog()
                            dialog.isGray = (mAdapter?.data?.get(position)?.total?:0 > 1)
                            dialog.show(supportFragmentManager)
                            dialog.leftClickListener = (object : SaleDialog.LeftClickListener {
                                override fun onClick() {

                                    val intent = Intent(this@GoodsListActivity, PutOnActivity::class.java)
                                    intent.putExtra("type", mAdapter!!.data.get(position).denomType)
                                    intent.putExtra("address", mAdapter!!.data.get(position).address)
                                    intent.putExtra("name", mAdapter!!.data.get(position).name)
                                    intent.putExtra("total", mAdapter!!.data.get(position).total)
                                    if (mAdapter!!.data.get(position).denomType != null && mAdapter!!.data.get(position).denomType == DenomTypeDto.GOODS.attr){
                                        if (mAdapter!!.data.get(position).expressPrice != null)
                                            intent.putExtra("expressPrice", mAdapter!!.data.get(position).expressPrice.toString())
                                    }
                                    startActivity(intent)
                                }
                            })

                            dialog.rightClickListener = (object : SaleDialog.RightClickListener {
                                override fun onClick() {
                                    dialog.dismiss()
                                    // AuctionDialog collects times and prices; denomType is fixed
                                    // at 3, the same value auctionSale passes to onSale.
                                    val dialog = com.wellelia.irita.dialog.AuctionDialog()
                                    dialog.show(supportFragmentManager)
                                    dialog.titleTxt = mAdapter!!.data.get(position).name
                                    dialog.denomType = 3
                                    dialog.leftClickListener = (object : com.wellelia.irita.dialog.AuctionDialog.LeftClickListener {
                                        override fun onClick(
                                            startTime: Int,
                                            endTime: Int,
                                            na: BigDecimal,
                                            bao: BigDecimal,
                                            yi: BigDecimal,
                                            expressPrice: String,
                                            expressType: String,
                                            storeAddress: String
                                        ) {

                                            dialog.dismiss()

                                            // This listener only prepares the request: it records
                                            // the action and fills params_2, and the call itself
                                            // happens in auctionSale after authorization.
                                            action = "auctionSale"

                                            params_2.clear()
                                            // na goes to reservePrice, bao to guaranteedPrice and
                                            // yi to buyoutPrice; denomId and contractAddress both
                                            // get the row's address.
                                            params_2.put("reservePrice", na)
                                            params_2.put("guaranteedPrice", bao)
                                            params_2.put("buyoutPrice", yi)
                                            params_2.put("useType", 1)
                                            params_2.put("denomId", mAdapter!!.data.get(position).address)
                                            params_2.put("startTimeStamp", startTime)
                                            params_2.put("endTimeStamp", endTime)
                                            params_2.put("contractAddress", mAdapter!!.data.get(position).address)
                                            // This entry hashes SystemConfig.pwd; auctionSale
                                            // later replaces it with the hash of pwd from the
                                            // authorization step.
                                            params_2.put("password", MD5Util.MD5(SystemConfig.pwd).toLowerCase())
                                            params_2.put("aceToken", SystemConfig.aceToken)

                                            // Fingerprint is offered only when it is enabled and a
                                            // stored password exists, because fingerprint success
                                            // reuses SystemConfig.pwd; otherwise the password
                                            // dialog opens.
                                            if (SystemConfig.openedFinger && StringUtils.isNotEmpty(SystemConfig.pwd)) {
                                                showFingerDialog()
                                            } else {
                                                showPwdDialog()
                                            }
                                        }
                                    })
                                }
                            })
                        }
                    }
                })

            }
        })




    }

    fun getXiajiaObj(): ContractMarketDto? {
        return xiajiaObj
    }

    fun setXiajiaObj(data: ContractMarketDto?) {
        this.xiajiaObj = data
    }

    /**
     * Records delPos before showing the dialog so that message 5 later removes this row;
     * confirming sets the target address and action "burn" before authorization.
     */
    fun showBurnDialog(adress: String, pos: Int) {
        val buttonArrayList = java.util.ArrayList<String>()
        buttonArrayList.add(getString(R.string.wallet_confirm))
        buttonArrayList.add(getString(R.string.wallet_cancel))
        delPos=pos

        val confirmDialog = NormalDialog(this,
            getString(R.string.title_activity_burn),
            getString(R.string.content_activity_burn),
            buttonArrayList
        )
        confirmDialog.show()

        confirmDialog.setClicklistener(object : NormalDialog.ClickListenerInterface {
            override fun doConfirm() {
                confirmDialog.dismiss()
                xiaJiaAdress = adress
                action = "burn"
                if (SystemConfig.openedFinger && StringUtils.isNotEmpty(SystemConfig.pwd)) {
                    showFingerDialog()
                } else {
                    showPwdDialog()
                }
            }

            override fun doCancel() {
                confirmDialog.dismiss()
            }
        })
    }

    /**
     * Runs ContractStorage.burn off the main thread; success sends message 5 to remove row delPos,
     * a failed result stores its msg and sends 11, and a null result sends nothing.
     */
    private fun burn(adress: String?) {
        Thread(Runnable {
            val result = ContractStorage.burn(adress, "")
            if (result != null && result.success != null && result.success) {
                handler.sendEmptyMessage(5)
            } else if (result != null) {
            erroMsg=result.msg.toString()
            handler.sendEmptyMessage(11)
            }
        }).start()
    }

    /**
     * Created with the no-argument Handler constructor on the activity's creating thread, so
     * messages from worker threads are handled on the main thread: 0 and 1 set list, 2 reloads
     * page 1, 3 and 4 show VerifyDialog, 5 removes delPos, 11 shows a centred error.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                0 -> mAdapter!!.setList(list)
                1 -> mAdapter!!.setList(list)
                2 -> {
                    page = 1
                    network(page)
                }
                3 -> {

                    val dialog = VerifyDialog()
                    dialog.show(supportFragmentManager)
                    // verifyStatus 0 gives a cancellable dialog whose confirm calls
                    // validate_goodscard; any other status, including null, gives a
                    // non-cancellable one with the t_dialog_1 title.
                    if (assetVerifyDto.verifyStatus != null && assetVerifyDto.verifyStatus == 0) {
                        dialog.tit = getString(R.string.t_dialog)
                        dialog.no = assetVerifyDto.name
                        dialog.isCancel = true
                        dialog.sureClickListener = (object : VerifyDialog.SureClickListener {
                            override fun onClick() {
                                validate_goodscard()
                            }
                        })
                    } else {
                        dialog.tit = getString(R.string.t_dialog_1)
                        dialog.no = assetVerifyDto.name
                        dialog.isCancel = false
                    }

                }
                // Shows erroMsg in a non-cancellable VerifyDialog; used for a scanned address that
                // does not match the row and for validation failures.
                4 -> {
                    val dialog = VerifyDialog()
                    dialog.show(supportFragmentManager)
                    dialog.tit = getString(R.string.t_dialog_4)
                    dialog.no = erroMsg
                    dialog.isCancel = false
                }
                5 -> mAdapter?.removeAt(delPos)
                11 -> Waiter.alertErrorMessageCenter(erroMsg, this@GoodsListActivity)
            }
        }
    }

    /**
     * Reloads page 1 each time the activity returns to the foreground, for example after
     * PutOnActivity or EventsCreateCardActivity closes.
     */
    override fun onResume() {
        super.onResume()

        page = 1
        network(page);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only zxing scan results are handled; a cancelled scan gives null contents and is
        // ignored.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                if (result.contents != null) {
                    val scanResult = result.contents
                    Log.e("scanResult--", scanResult)
                    try {
                        // Text that is not a JSON object throws and falls to the invalid-QR alert
                        // below; a missing contractAddress yields null, which differs from the
                        // row's address and leads to message 4.
                        val results = JSON.parseObject(scanResult)
                        scanAdress=results.getString("contractAddress")
                        // The scan is accepted only for the row remembered in scanPos; a mismatch
                        // shows title_invalid_qr_code through message 4.
                        if (scanAdress!=mAdapter!!.data.get(scanPos).address) {
                            erroMsg=getString(R.string.title_invalid_qr_code)
                            handler.sendEmptyMessage(4)
                        } else {
                            if (results == null || results.size == 0) {
                                Waiter.alertErrorMessage(
                                    getString(R.string.title_invalid_qr_code),
                                    this@GoodsListActivity
                                )
                            } else {
                                verifyAssets(results)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        Waiter.alertErrorMessage(
                            getString(R.string.title_invalid_qr_code),
                            this@GoodsListActivity
                        )
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Saves the scanned JSON for validate_goodscard, then calls HttpService.orderInfo_validate on
     * a worker thread; success casts data to AssetVerifyDto and sends 3, a failure with a msg
     * sends 4, and a null result sends nothing.
     */
    private fun verifyAssets(results: JSONObject) {
        Thread(Runnable {
            validateInfo = results
            val result = HttpService.orderInfo_validate(results)
            if (result != null && result.success != null && result.success) {
                assetVerifyDto = result.data as AssetVerifyDto
                handler.sendEmptyMessage(3)
            }else if (result != null && result.msg != null) {
                erroMsg=result.msg
                handler.sendEmptyMessage(4)
            }
        }).start()
    }

    /**
     * Sends the validateInfo saved by verifyAssets through HttpService.validate_goodscard on a
     * worker thread, without posting any message to handler.
     */
    fun validate_goodscard() {
        Thread(Runnable {
            val result = HttpService.validate_goodscard(validateInfo)
            if (result != null && result.success) {
            }
        }).start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.topbar_back -> finish()
            R.id.add_goods -> {
                val intent = Intent(this@GoodsListActivity, EventsCreateCardActivity::class.java)
                intent.putExtra("type", "goods")
                // Sent as a Long, while this activity reads it as an Int.
                intent.putExtra("subjectId", subjectId.toLong())
                startActivity(intent)
            }
        }
    }

    /**
     * Confirming sets action "xiajia"; since the dispatch in showFingerDialog and showPwdDialog
     * treats any action other than "burn" or "auctionSale" as xiaJia, that is what runs.
     */
    private fun showXiajiaDialog(msg: String) {
        val buttonArrayList = java.util.ArrayList<String>()
        buttonArrayList.add(getString(R.string.wallet_confirm))
        buttonArrayList.add(getString(R.string.wallet_cancel))

        val confirmDialog = NormalDialog(this,
            getString(R.string.title_activity_offsale),
            msg,
            buttonArrayList
        )
        confirmDialog.show()

        confirmDialog.setClicklistener(object : NormalDialog.ClickListenerInterface {
            override fun doConfirm() {
                confirmDialog.dismiss()
                action = "xiajia"
                if (SystemConfig.openedFinger && StringUtils.isNotEmpty(SystemConfig.pwd)) {
                    showFingerDialog()
                } else {
                    showPwdDialog()
                }
            }

            override fun doCancel() {
                confirmDialog.dismiss()
            }
        })
    }

    /**
     * Requires xiajiaObj to have been set by the xiaJia click listener, or the !! below throws on
     * the worker thread.
     */
    fun xiaJia() {
        Thread(Runnable {

            var info:Any? = null

            // useType 1 adds the item's auctionNo to the request body; any other value, including
            // null, sends only address and password hash.
            if (xiajiaObj!!.useType!=null && xiajiaObj!!.useType==1){
                info = XiajiaAucTionInfo(xiaJiaAdress, MD5Util.MD5(pwd).toLowerCase(),xiajiaObj!!.auctionNo)
            }else{
                info = XiajiaInfo(xiaJiaAdress, MD5Util.MD5(pwd).toLowerCase())
            }

            // The body is serialized and parsed back into a JSONObject for HttpService.revoke;
            // success sends 2 to reload page 1, and a failed result stores its msg and sends 11.
            val result = HttpService.revoke(JSON.parseObject(JSON.toJSONString(info)))
            if (result != null && result.success != null && result.success) {
                handler.sendEmptyMessage(2)
            } else if (result != null) {
                erroMsg = result.msg.toString()
                handler.sendEmptyMessage(11)
            }
        }).start()
    }

    /**
     * The request is built from the page field; callers set page first, as refresh, load-more,
     * polling and onResume do.
     */
    fun network(pageNo:Int) {

        val map = HashMap<String, Any>()
        map["subjectId"] = subjectId
        map["pageNumber"] = page
        map["pageSize"] = 10
        map["aceToken"] = SystemConfig.aceToken

        RetrofitService.getService(this)
            .myContractsGoodsBySubjectId(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : RespHandler<JsonBean<List<ContractMarketDto>>>() {
                override fun onSuccess(data: JsonBean<List<ContractMarketDto>>) {
                    super.onSuccess(data)

                    // Page 1 replaces the adapter contents and shows empty_layout when data is
                    // null or empty; later pages are appended, and there a null data list throws.
                    if (page == 1) {
                        if (findViewById<RelativeLayout>(R.id.empty_layout) != null) {
                            if ((data?.data?.size ?: 0) > 0) {
                                findViewById<RelativeLayout>(R.id.empty_layout).visibility = View.GONE
                            } else {
                                findViewById<RelativeLayout>(R.id.empty_layout).visibility = View.VISIBLE
                            }
                        }
                        mAdapter!!.setList(data.data)
                    } else {
                        mAdapter!!.addData(data.data!!)
                    }

                    // Keep reloading while any item is still in status 2 or 4
                    var isHandler = false
                    // Scans every loaded item; one with denomStatus 2 or 4 schedules another
                    // page-1 load in 3 seconds, and each such reload increments netCount.
                    for (item in mAdapter!!.data){
                        if ((item.denomStatus != null && item.denomStatus == 4) || (item.denomStatus != null && item.denomStatus == 2)){
                            isHandler = true
                        }
                    }
                    if (isHandler) {
                        handler.postDelayed(object : Runnable {
                            override fun run() {
                                netCount++
                                page=1
                                network(page)
                            }
                        }, 3000)
                    }

                    // Runs after scheduling, so it also cancels the reload just posted; e.g. the
                    // response to the 20th reload finds netCount 20, clears all callbacks and
                    // resets the count to 0.
                    if (netCount >=20) {
                        handler.removeCallbacksAndMessages(null);
                        netCount=0
                    }


                }
            })

    }

    /**
     * On success the stored SystemConfig.pwd becomes pwd and the pending action runs; error or
     * cancel closes this dialog and falls back to the password dialog.
     */
    fun showFingerDialog() {
        val dialog = FingerDialog_(this)
        dialog.setClicklistener(object : FingerDialog_.ClickListenerInterface {
            override fun fingerSuccess() {
                // Callers show this dialog only when SystemConfig.pwd is non-empty, so the !!
                // holds on those paths.
                pwd = SystemConfig.pwd!!
                if (action == "burn") {
                    burn(xiaJiaAdress)
                } else if (action == "auctionSale") {
                    auctionSale()
                } else {
                    xiaJia()
                }
            }
            override fun fingerError() {
                dialog.dismiss()
                showPwdDialog()
            }
            override fun fingerCancel() {
                dialog.dismiss()
                showPwdDialog()
            }
        })
        dialog.show()
    }

    /**
     * The entered text becomes pwd, then the same dispatch on action as in showFingerDialog runs;
     * a null text throws.
     */
    fun showPwdDialog() {
        val dialog = PwdDialog(this)
        dialog.setClicklistener(object : PwdDialog.ClickListenerInterface {
            override fun getPassowrd(text: String?) {
                pwd = text!!
                if (action == "burn") {
                    burn(xiaJiaAdress)
                } else if (action == "auctionSale") {
                    auctionSale()
                } else {
                    xiaJia()
                }
            }
        })
        dialog.show()
    }

    /**
     * Replaces the password prepared by the auction listener with the hash of pwd, then sends the
     * whole params_2 map with 3 to onSale and toasts the response message.
     */
    private fun auctionSale() {
        params_2.put("password", MD5Util.MD5(pwd).toLowerCase())
        RetrofitService.getService(this)
            .onSale(params_2,3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : RespHandler<JsonBean<Model>>() {
                override fun onSuccess(data: JsonBean<Model>) {
                    ToastUtils.s(this@GoodsListActivity, data.msg)
                }
            })
    }

}
