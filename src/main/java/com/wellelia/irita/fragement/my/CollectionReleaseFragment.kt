/*
 * Shows the signed-in user's own contracts of one denom type as a paged list and runs the actions
 * on each row: burn, settle an auction deal, put on fixed sale or auction, take off sale, and
 * verify by scanning a QR code. Each protected action follows the same path: a confirmation dialog
 * sets the shared `action` string and the fields it needs (`xiaJiaAdress`, `delPos`, `params`,
 * `xiajiaContractMarketDto`). `enterPassword` then picks a fingerprint or password prompt, whose
 * callback dispatches on `action` to `burn`, `auctionSale` or `xiaJia`. Background threads hand
 * results back by posting numeric codes to `handler`, which updates the UI on the main thread.
 * While the first page holds items with denomStatus 4 or 2, the list reloads every 3 seconds, for
 * up to 20 polls.
 */
package com.wellelia.irita.fragement.my

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.zxing.integration.android.IntentIntegrator
import com.luck.picture.lib.tools.ToastUtils
import com.trello.rxlifecycle3.android.FragmentEvent
import com.wellelia.irita.R
import com.wellelia.irita.activity.CustomScanActivity
import com.wellelia.irita.activity.my.PutOnActivity
import com.wellelia.irita.adapter.my.CollectionReleaseAdapter
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.AuctionDialog
import com.wellelia.irita.dialog.AuctionTipsDialog
import com.wellelia.irita.dialog.FingerDialog_
import com.wellelia.irita.dialog.NormalDialog
import com.wellelia.irita.dialog.PwdDialog
import com.wellelia.irita.dialog.SaleDialog
import com.wellelia.irita.dialog.VerifyCollectionDialog
import com.wellelia.irita.dialog.VerifyDialog
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.fingerprintlib.KeyguardLockScreenManager
import com.wellelia.irita.fingerprintlib.core.FingerprintCore
import com.wellelia.irita.fragement.BaseFragment
import com.wellelia.irita.http.api.RetrofitService
import com.wellelia.irita.model.send.XiajiaAucTionInfo
import com.wellelia.irita.model.send.XiajiaInfo
import com.wellelia.irita.service.NativeDataService
import com.wellelia.irita.service.storage.assetManagement.ContractStorage
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.DenomType
import com.wellelia.irita.utility.dto.AssetVerifyDto
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.util.MD5Util
import com.wellelia.irita.utility.util.PageQuery
import com.wellelia.irita.utility.util.StringUtils
import com.wellelia.irita.view.line.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragment_collection_release.*
import unnamed.JsonBean
import unnamed.Model
import unnamed.RespHandler
import xyz.doikki.videoplayer.util.L

/**
 * `type` is sent as the denomType filter of every list request and as the second argument of
 * `onSale`. In the handler it also picks the verification dialog: 2 shows the collection match
 * dialog, 4 shows usage counts, and any other value shows the plain result.
 */
class CollectionReleaseFragment(var type: Int) : BaseFragment(), View.OnClickListener {

    /**
     * The no-argument constructor lets the system re-create the fragment; `type` starts at 0 here
     * and is put back from the saved state in `onCreate`.
     */
    constructor() : this(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved value is only present after re-creation; on a fresh start the constructor
        // argument is kept, and it is also the fallback for a missing key.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type)
    }

    private var isResh = false

    private var mKeyguardLockScreenManager: KeyguardLockScreenManager? = null
    private var mFingerprintCore: FingerprintCore? = null

    private var verifyCount = 0

    /**
     * Set by the take-off-sale row callback; `xiaJia` reads its useType and auctionNo through
     * `!!`, so it must be assigned before that flow starts.
     */
    var xiajiaContractMarketDto: ContractMarketDto? = null
    /**
     * Target address shared by take-off-sale and burn; the burn confirmation overwrites it, so it
     * always holds the row of the last confirmed dialog.
     */
    private var xiaJiaAdress = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_collection_release, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("setUserVisibleHint___", "${isVisibleToUser}___coll${type}")
        // A hidden page stops its pending 3-second poll and any queued result messages.
        if (!isVisibleToUser) {
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onResume() {
        super.onResume()

        // Every resume starts over from page 1, which also restarts status polling if needed.
        page = 1
        network(page)

    }

    private var list = ArrayList<ContractMarketDto>()

    var mAdapter: CollectionReleaseAdapter? = null

    private fun initView() {

        if (refreshLayout != null) {
            refreshLayout.setDisableContentWhenRefresh(true)
            refreshLayout.setOnRefreshListener({
                it.finishRefresh()
            })
        }


        // Pull-to-refresh cancels any pending poll first, so no second delayed reload is left
        // queued next to the one the new request may post. The spinner is closed right away,
        // without waiting for the response.
        refreshLayout.setOnRefreshListener({
            handler.removeCallbacksAndMessages(null)
            page = 1
            network(page)

            refreshLayout.finishRefresh()
        })

        // Load-more only advances the `page` field; `network` reads that field when building the
        // request and when it decides between replacing and appending.
        refreshLayout.setOnLoadMoreListener {
            handler.removeCallbacksAndMessages(null)

            page++

            network(page)

            refreshLayout.finishLoadMore()
        }


        // The adapter is given this fragment's fragment manager.
        mAdapter = CollectionReleaseAdapter().apply {
            fragmentStateManager = fragmentManager
        }
        recyclerView.addItemDecoration(
            SpaceItemDecoration(activity).setSpace(20F)
        )
        recyclerView.adapter = mAdapter

        // The off-sale callback keeps both the whole row and its address, because `xiaJia` needs
        // the address, the useType and the auctionNo.
        mAdapter?.xiajiaClickListener =
            CollectionReleaseAdapter.XiaJiaClickListener { addressL, name ->
                xiajiaContractMarketDto = addressL
                xiaJiaAdress = addressL.address
                showXiajiaDialog(name)
            }

        // `scanPos` remembers which row started the scan. `onActivityResult` checks the scanned
        // contractAddress against that row, and message 3 uses it again.
        mAdapter?.scanClickListener = CollectionReleaseAdapter.ScanClickListener {
            scanPos = it
            IntentIntegrator.forSupportFragment(this@CollectionReleaseFragment)
                .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                .setPrompt(getString(R.string.title_sys_qrcode))
                .setOrientationLocked(false)
                .setCaptureActivity(CustomScanActivity::class.java)
                .initiateScan();
        }

        // The burn, deal and sale buttons get their listeners only inside the row-click callback.
        // They are reattached on each click and capture that click's `position`.
        mAdapter?.setOnItemClickListener { adapter, view, position ->

            view.findViewById<ImageView>(R.id.img_burn).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    // The position is passed on so that message 5 can remove this row after a
                    // successful burn.
                    showBurnDialog(mAdapter!!.data.get(position).address, position)
                }
            })

            view.findViewById<TextView>(R.id.btn_deal).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    val dialog1 = AuctionTipsDialog()
                    dialog1.show(childFragmentManager)
                    // The tip text depends on the row: auctionStatus 4 shows au_tip1, and every
                    // other status shows au_tip2.
                    if (mAdapter!!.data[position].auctionStatus == 4) {
                        dialog1.tips = (getString(R.string.au_tip1))
                    } else {
                        dialog1.tips = (getString(R.string.au_tip2))
                    }

                    dialog1.clickListener = (object : AuctionTipsDialog.ClickListener {
                        override fun onClick() {
                            // `params` is shared with the auction-sale flow, so it is cleared to
                            // send only `auctionNo` to `onDeal`.
                            params.clear()
                            params["auctionNo"] = mAdapter!!.data[position].auctionNo

                            context?.run {
                                RetrofitService.getService(context!!)
                                    .onDeal(this@CollectionReleaseFragment.params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                    .subscribe(object : RespHandler<JsonBean<Model?>?>() {
                                        override fun onSuccess(data: JsonBean<Model?>?) {

                                            ToastUtils.s(context, data!!.msg)

                                        }
                                    })
                            }
                        }
                    })
                }
            })

            view.findViewById<ImageView>(R.id.img_sj).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // An alpha of exactly 0.5 on the sale icon marks it as unavailable, and the
                    // tap is ignored.
                    if (view.findViewById<ImageView>(R.id.img_sj).alpha == 0.5f) {
                        return
                    }
                    // ACTIVITY rows open the put-on screen directly. Every other type first
                    // chooses between a fixed-price sale (left button) and an auction (right
                    // button).
                    if (mAdapter!!.data[position].denomType == DenomType.ACTIVITY.value) {
                        var intent = Intent(
                            context,
                            PutOnActivity::class.java
                        )
                        intent.putExtra("type", mAdapter!!.data[position].denomType)
                        intent.putExtra("address", mAdapter!!.data[position].address)
                        intent.putExtra("name", mAdapter!!.data[position].name)
                        intent.putExtra("total", mAdapter!!.data[position].total)
                        // `expressPrice` is added as text only when the row's denomType equals the
                        // GOODS attribute and a price is present.
                        if (mAdapter!!.data[position].denomType == DenomTypeDto.GOODS.attr && mAdapter!!.data[position].expressPrice != null) {
                            intent.putExtra(
                                "expressPrice",
                                mAdapter!!.data[position].expressPrice.toString()
                            )
                        }

                        context?.run {
                            startActivity(intent)
                        }

                    } else {
                        val dialog = SaleDialog()
                        // The sale dialog is shown grayed when the row's total is above 1.
                        dialog.isGray = (mAdapter!!.data[position].total > 1)
                        dialog.show(fragmentManager)

                        dialog.leftClickListener = (object : SaleDialog.LeftClickListener {
                            override fun onClick() {
                                dialog.dismiss()

                                var intent = Intent(
                                    context,
                                    PutOnActivity::class.java
                                )
                                intent.putExtra("type", mAdapter!!.data[position].denomType)
                                intent.putExtra("address", mAdapter!!.data[position].address)
                                intent.putExtra("name", mAdapter!!.data[position].name)
                                intent.putExtra("total", mAdapter!!.data[position].total)
                                if (mAdapter!!.data[position].denomType == DenomTypeDto.GOODS.attr && mAdapter!!.data[position].expressPrice != null) {
                                    intent.putExtra(
                                        "expressPrice",
                                        mAdapter!!.data[position].expressPrice.toString()
                                    )
                                }
                                context!!.startActivity(intent)
                            }

                        })
                        dialog.rightClickListener = (object : SaleDialog.RightClickListener {
                            override fun onClick() {
                                dialog.dismiss()

                                val dialog1 = AuctionDialog()
                                dialog1.show(fragmentManager)
                                dialog1.titleTxt = (mAdapter!!.data[position].name)
                                dialog1.leftClickListener = (object :
                                    AuctionDialog.LeftClickListener {
                                    override fun onClick(
                                        startTime: Int,
                                        endTime: Int,
                                        price1: BigDecimal,
                                        price2: BigDecimal,
                                        price3: BigDecimal,
                                        expressPrice: String,
                                        expressType: String,
                                        storeAddress: String,
                                    ) {

                                        dialog1.dismiss()
                                        // Setting `action` here makes the fingerprint or password
                                        // callback route to `auctionSale` and not to `xiaJia` or
                                        // `burn`.
                                        action = "auctionSale"

                                        // The auction values from the dialog are staged in the
                                        // shared `params` map. They stay there until the password
                                        // step finishes and `auctionSale` sends them.
                                        params.clear()
                                        params["reservePrice"] = price1
                                        params["guaranteedPrice"] = price2
                                        params["buyoutPrice"] = price3
                                        params["useType"] = 1
                                        params["denomId"] = mAdapter!!.data[position].address
                                        params["startTimeStamp"] = startTime
                                        params["endTimeStamp"] = endTime

                                        params["contractAddress"] =
                                            mAdapter!!.data[position].address
                                        // This hash of the stored password is provisional:
                                        // `auctionSale` replaces `password` with the hash of `pwd`
                                        // from whichever prompt succeeded.
                                        params["password"] = MD5Util.MD5(SystemConfig.pwd).lowercase()
                                        params["aceToken"] = SystemConfig.aceToken

                                        enterPassword()

                                    }

                                })
                            }

                        })
                    }

                }
            })

        }

    }

    var action = ""

    /**
     * The prompt is chosen from the stored settings. With the fingerprint enabled and a stored
     * password, the fingerprint dialog is shown. With openedFingerValue at -2, the user is first
     * asked whether to enable it: confirm stores 1 and goes to the fingerprint, cancel stores 0
     * and goes to the password. Any other state, such as value 0, goes straight to the password
     * dialog.
     */
    fun enterPassword() {
        if (SystemConfig.openedFinger && StringUtils.isNotEmpty(SystemConfig.pwd)) {
            showFingerDialog()
        } else if (SystemConfig.openedFingerValue == -2) {
            val dialog = Waiter.showFingerDialog(context)
            dialog.show()
            dialog.setClicklistener(object : NormalDialog.ClickListenerInterface {
                override fun doConfirm() {
                    dialog.dismiss()
                    SystemConfig.openedFinger = true
                    NativeDataService.getInstance()
                        .saveFingerVerify(context, 1)
                    SystemConfig.openedFingerValue = 1
                    showFingerDialog()
                }

                override fun doCancel() {
                    dialog.dismiss()
                    NativeDataService.getInstance()
                        .saveFingerVerify(context, 0)
                    SystemConfig.openedFingerValue = 0
                    showPwdDialog()

                }
            })
        } else {
            showPwdDialog()
        }
    }


    /**
     * `delPos` is set when the dialog opens, before confirmation, so a cancelled burn still leaves
     * it pointing at this row until the next burn dialog.
     */
    fun showBurnDialog(address: String, position: Int) {
        var btnArray = ArrayList<String>()
        btnArray.add(getString(R.string.wallet_confirm))
        btnArray.add(getString(R.string.wallet_cancel))
        delPos = position

        val dialog = NormalDialog(
            context,
            getString(R.string.title_activity_burn),
            getString(R.string.content_activity_burn),
            btnArray
        )

        dialog.show()
        dialog.setClicklistener(object : NormalDialog.ClickListenerInterface {
            override fun doConfirm() {
                dialog.dismiss()
                // The burn address goes into the same field the take-off-sale flow uses, because
                // the auth callbacks pass `xiaJiaAdress` to `burn`.
                action = "burn"
                xiaJiaAdress = address

                enterPassword()
            }

            override fun doCancel() {
                dialog.dismiss()
            }
        })

    }

    val params = HashMap<String, Any>()

    /**
     * Sends the auction parameters staged by the auction dialog. The only change here is the
     * password, which becomes the lowercase MD5 of `pwd`. The server message is shown as a toast,
     * and nothing in the list is refreshed here.
     */
    private fun auctionSale() {
        params["password"] = MD5Util.MD5(pwd).lowercase()
        context?.run {
            RetrofitService.getService(context!!)
                .onSale(this@CollectionReleaseFragment.params, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(object : RespHandler<JsonBean<Model?>?>() {
                    override fun onSuccess(data: JsonBean<Model?>?) {

                        ToastUtils.s(context, data!!.msg)

                    }
                })
        }
    }

    /**
     * The burn runs on a plain thread and counts as success only when `success` is non-null and
     * true. Success posts 5 to remove row `delPos`. A null result or a false flag stores the
     * message, or an empty string, and posts 11.
     */
    private fun burn(address: String) {
        Thread {
            val result = ContractStorage.burn(address, "")
            if (result != null && result.success != null && result.success!!) {
                handler.sendEmptyMessage(5)
            } else {
                erroMsg = result?.msg ?: ""
                handler.sendEmptyMessage(11)
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Queued polls and result messages are dropped with the view. Otherwise a delayed
        // `network` call or a handler branch would try to reach a view that is gone.
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Requests 10 items of this fragment's denom type for the current `page`, authenticated with
     * the stored aceToken. The subscription is bound to DESTROY, so results stop arriving once the
     * fragment is destroyed.
     */
    fun network(pageNo: Int) {
        val map = HashMap<String, Any>()
        map["denomType"] = type
        map["pageNumber"] = page
        map["pageSize"] = 10
        map["aceToken"] = SystemConfig.aceToken

        RetrofitService.getService(context!!)
            .myContracts(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object :
                RespHandler<JsonBean<PageQuery<ContractMarketDto>>?>() {
                override fun onSuccess(data: JsonBean<PageQuery<ContractMarketDto>>?) {
                    super.onSuccess(data)
                    // A missing body leaves the list as it is and schedules no further poll.
                    if (data?.data == null) return

                    // Page 1 replaces the adapter data and toggles the empty placeholder; later
                    // pages are appended without touching it.
                    if (page == 1) {

                        if (requireView().findViewById<RelativeLayout>(R.id.empty_layout) != null) {
                            if (data!!.data!!.list.size > 0) {
                                requireView().findViewById<RelativeLayout>(R.id.empty_layout).visibility =
                                    View.GONE
                            } else {
                                requireView().findViewById<RelativeLayout>(R.id.empty_layout).visibility =
                                    View.VISIBLE
                            }
                        }
                        mAdapter!!.setList(data!!.data!!.list)
                    } else {
                        mAdapter!!.addData(data!!.data!!.list)
                    }
                    // All loaded rows are checked, not just the new page, so appended rows in
                    // status 4 or 2 also count.
                    var isTyqr = false
                    for (bean in mAdapter!!.data) {
                        // Keep polling while any item has status 4 or 2
                        if (bean.denomStatus == 4 || bean.denomStatus == 2) {
                            isTyqr = true
                        }
                    }

                    // Polling is only scheduled while on page 1. For example, after load-more sets
                    // page to 2, the check is false and polling ends until a refresh or resume.
                    if (isTyqr && page == 1) {
                        handler.postDelayed(Runnable {
                            netCount++
                            page = 1
                            network(page)
                        }, 3000)
                    }


                    // Each poll increments `netCount` before its request. When this response sees
                    // 20 or more, it removes the poll it just posted and resets the count, so
                    // about 20 reloads (about 60 s) run per round.
                    if (netCount >= 20) {
                        handler.removeCallbacksAndMessages(null)
                        netCount = 0
                    }
                }

            })

    }

    var netCount = 0

    var page = 1

    /**
     * Filled by `verifyAssets` on its worker thread and read by message 3 to build the
     * verification dialog.
     */
    var assetVerifyDto = AssetVerifyDto()
    /**
     * Written by worker threads and by `onActivityResult` just before posting 4 or 11, whose
     * branches show it.
     */
    var erroMsg = ""
    var scanAdress = ""
    var scanPos = 0

    /**
     * Takes the current listing off sale. Auction listings (useType 1) also send their auctionNo,
     * and other listings send only address and hashed password. The object is turned into JSON
     * text and parsed back into a JSONObject for `revoke`. Success posts 2 to reload page 1,
     * failure posts 11 with the message, and a null result posts nothing.
     */
    fun xiaJia() {
        Thread {

            var info: Any? = null
            if (xiajiaContractMarketDto!!.useType != null && xiajiaContractMarketDto!!.useType == 1) {
                info = XiajiaAucTionInfo(
                    xiaJiaAdress,
                    MD5Util.MD5(pwd).lowercase(),
                    xiajiaContractMarketDto!!.auctionNo
                )
            } else {
                info = XiajiaInfo(
                    xiaJiaAdress,
                    MD5Util.MD5(pwd).lowercase()
                )
            }


            var result = HttpService.revoke(
                JSON.parseObject(
                    JSON.toJSONString(info)
                )
            )

            if (result != null) {
                if (result.success) {
                    handler.sendEmptyMessage(2)
                } else {
                    erroMsg = result.msg
                    handler.sendEmptyMessage(11)
                }
            }
        }.start()
    }

    /**
     * Built without an explicit Looper, so it handles messages on the thread that created the
     * fragment. That lets the worker threads above post codes here for UI work.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Any exception in a branch, for example from `requireView` after the view is gone, is
            // caught and ignored, so a late message does not crash the screen.
            try {
                when (msg.what) {
                    0 -> {

                        if (list.size > 0) {
                            requireView().findViewById<RelativeLayout>(R.id.empty_layout).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.empty_layout).visibility =
                                View.VISIBLE
                        }

                        mAdapter!!.setList(list)
                    }
                    1 -> mAdapter!!.setList(list)


                    // Code 2 follows a successful take-off-sale and reloads page 1 so the row
                    // shows its new state.
                    2 -> {
                        page = 1
                        network(page)
                    }
                    3 -> {

                        // Type 2 shows whether the address of the scanned row equals the
                        // contractAddress read from the QR code.
                        if (type == 2) {
                            var dialog = VerifyCollectionDialog()
                            dialog.show(childFragmentManager)
                            dialog.isMatch = (mAdapter!!.data[scanPos].address == scanAdress)
                        } else if (type == 4) {
                            val dialog = VerifyDialog()
                            dialog.show(childFragmentManager)
                            // Status 5 shows t_dialog_3 with the usage count. A totalCount of -1
                            // shows only the name. Otherwise the text is name, a line break, then
                            // used/total: usedCount 3 and totalCount 10 give "name", then "3/10"
                            // followed by the t_dialog_5 text.
                            if (assetVerifyDto.verifyStatus != null && assetVerifyDto.verifyStatus!!.toInt() == 5) {
                                dialog.tit = (getString(R.string.t_dialog_3))
                                if (assetVerifyDto.totalCount != null && assetVerifyDto.totalCount!!.toInt() == -1) {
                                    dialog.no = (assetVerifyDto.name)
                                } else {
                                    dialog.no = (assetVerifyDto.name + "\n" + assetVerifyDto.usedCount + "/" + assetVerifyDto.totalCount + getString(R.string.t_dialog_5))
                                }
                            } else {
                                dialog.tit = (getString(R.string.t_dialog_2))
                                dialog.no = (assetVerifyDto.name + "\n" + getString(R.string.t_dialog_2))
                            }
                            dialog.isCancel = (false)

                        } else {
                            // Other types show only a fixed pass text (t_dialog_6) or fail text
                            // (t_dialog_7), chosen by the same status-5 check.
                            val dialog = VerifyDialog()
                            dialog.show(childFragmentManager)
                            if (assetVerifyDto.verifyStatus != null && assetVerifyDto.verifyStatus!!.toInt() == 5) {
                                dialog.tit = (getString(R.string.t_dialog_3))
                                dialog.no = (getString(R.string.t_dialog_6))
                            } else {
                                dialog.tit = (getString(R.string.t_dialog_2))
                                dialog.no = (getString(R.string.t_dialog_7))
                            }
                            dialog.isCancel = (false)
                        }
                    }

                    // Code 4 reports a failed scan or verification. Type 2 shows a non-match, and
                    // the others show t_dialog_4 with `erroMsg`.
                    4 -> {
                        if (type == 2) {
                            var dialog = VerifyCollectionDialog()
                            dialog.show(childFragmentManager)
                            dialog.isMatch = (false)
                        } else {
                            val dialog = VerifyDialog()
                            dialog.show(childFragmentManager)
                            dialog.tit = (getString(R.string.t_dialog_4))
                            dialog.no = (erroMsg)
                            dialog.isCancel = (false)
                        }
                    }

                    // Code 5 follows a successful burn and removes the row saved in `delPos`,
                    // without reloading from the server.
                    5 -> {
                        delPos?.run {
                            if (mAdapter != null) {
                                //修改ui
                                mAdapter!!.removeAt(delPos)
                            }
                        }
                    }

                    // Code 11 shows `erroMsg` in a centered error alert.
                    11 -> Waiter.alertErrorMessageCenter(erroMsg, context)
                }
            } catch (e: Exception) {

            }

        }
    }


    override fun onClick(p0: View?) {
        when (p0?.id) {

        }
    }


    var delPos = 0

    /**
     * A fingerprint match uses the stored password as `pwd`, then dispatches on `action`. "burn"
     * and "auctionSale" have their own branches, and "xiajia" or any other value runs `xiaJia`. A
     * fingerprint error or cancel falls back to the password dialog.
     */
    private fun showFingerDialog() {
        val dialog = FingerDialog_(activity)

        dialog.setClicklistener(object : FingerDialog_.ClickListenerInterface {
            override fun fingerSuccess() {
                pwd = SystemConfig.pwd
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
     * Kept as typed or stored; every request hashes it with MD5 and lowercases the result before
     * sending.
     */
    private var pwd = ""

    /**
     * 密码框
     */
    private fun showPwdDialog() {

        // Same dispatch as the fingerprint path, with the typed password. The `!!` means a null
        // from the dialog would throw here.
        val dialog = PwdDialog(activity)
        dialog.setClicklistener(object : PwdDialog.ClickListenerInterface {
            override fun getPassowrd(string: String?) {
                pwd = string!!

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
     * Only the barcode scanner's request code is handled. An empty scan returns quietly. The
     * content must be JSON whose contractAddress equals that of the row at `scanPos`. A mismatch
     * reports an invalid code through message 4, and a match goes to server verification. A parse
     * failure shows the invalid-code alert.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        L.e("onActivityResult-ffff-" + requestCode + resultCode)
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            val result =
                IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            L.e("onActivityResult--" + result.contents)
            if (result?.contents == null) {
                return
            } else {
                val results = result.contents
                try {
                    val jsonObject = JSONObject.parseObject(results)
                    scanAdress = jsonObject.getString("contractAddress")
                    if (scanAdress != mAdapter!!.data.get(scanPos).contractAddress!!) {
                        erroMsg = getString(R.string.title_invalid_qr_code)
                        handler.sendEmptyMessage(4)
                    } else {
                        // This check comes after `getString` has already read the object, so it
                        // only catches an empty object whose missing key happened to match.
                        if (jsonObject == null || jsonObject.size == 0) {
                            Waiter.alertErrorMessage(
                                getString(R.string.title_invalid_qr_code),
                                context
                            )
                        } else {
                            verifyAssets(jsonObject)
                        }
                    }
                } catch (e: Exception) {
                    Waiter.alertErrorMessage(
                        getString(R.string.title_invalid_qr_code),
                        context
                    )
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Asks the server to validate the scanned JSON on a worker thread. Success stores the returned
     * data and posts 3. A null or failed result stores the message, or an empty string, and posts
     * 4.
     */
    private fun verifyAssets(results: JSONObject) {
        Thread {
            var result = HttpService.orderInfo_validate(results)
            if (result != null && result.success) {
                assetVerifyDto = result.data
                handler.sendEmptyMessage(3)
            } else {
                erroMsg = result?.msg ?: ""
                handler.sendEmptyMessage(4)
            }

        }.start()
    }

/**
 * ==============================下架
 */


    private fun showXiajiaDialog(name: String) {
        // Asks to confirm taking the named listing off sale. Confirming sets `action` to "xiajia",
        // which the auth callbacks route to `xiaJia` through their fallback branch.
        var btnArray = ArrayList<String>()
        btnArray.add(getString(R.string.wallet_confirm))
        btnArray.add(getString(R.string.wallet_cancel))

        val dialog = NormalDialog(
            context, getString(R.string.title_activity_offsale), name, btnArray
        )

        dialog.show()
        dialog.setClicklistener(object : NormalDialog.ClickListenerInterface {
            override fun doConfirm() {
                dialog.dismiss()
                action = "xiajia"
                enterPassword()

            }

            override fun doCancel() {
                dialog.dismiss()
            }
        })


    }


}
