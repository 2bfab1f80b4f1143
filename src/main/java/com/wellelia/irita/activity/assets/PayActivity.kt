/*
 * Lets the user pay for an order, or for an auction bid, through Alipay or WeChat, and routes the
 * outcome to a follow-up screen. onCreate reads the intent extras and installs a main-thread
 * Handler in the companion object. It then loads the order's pay details in the background; the
 * fee arrives as a GETPAYDETAIL message. Tapping a pay row fetches payment data, either from
 * OrderStorage.getOrderPay or, for bids, from the onBid call. That data is posted as GETPAYINFO,
 * which hands it to payByAlipay or payByWechat. The Alipay result comes back as SDK_AUTH_FLAG. The
 * handler, mContext, orderNo and source live in the companion object, so any code can post to or
 * read them; onDestroy clears them only for the instance that still owns them.
 */
package com.wellelia.irita.activity.assets

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.google.zxing.integration.android.IntentIntegrator
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trello.rxlifecycle3.android.ActivityEvent
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.BrowserActivity
import com.wellelia.irita.activity.CustomScanActivity
import com.wellelia.irita.alipay.AuthResult
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.http.api.RetrofitService
import com.wellelia.irita.service.assetManagement.OrderService
import com.wellelia.irita.service.storage.exchange.OrderStorage
import com.wellelia.irita.tool.NodeClient
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.PayEventDto
import com.wellelia.irita.utility.entity.PayEventDetails
import com.wellelia.irita.utility.util.JsonResult

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import unnamed.JsonBean
import unnamed.RespHandler

class PayActivity : BaseActivity(), View.OnClickListener {
    private var dialog: Dialog? = null
    var inflater: LayoutInflater? = null

    var ispost: Boolean = false
    var service: OrderService? = null
    var payEvent: PayEventDto? = null
    var price: Double = 0.0
    var level: Int = 0
    var usdToEla_price: Double = 0.0
    var usdtprice: BigDecimal? = null
    /**
     * When 1, the wallet row is hidden and both pay rows go through onBid instead of getOrderPay;
     * an Alipay "9000" result then just shows a toast and closes.
     */
    private var useType: Int = 0
    /**
     * Stays empty when the extra is absent, and is sent to onBidPrice as-is.
     */
    private var bidPrice: String = ""
    private var auctionNo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
        mContext = this
        inflater = LayoutInflater.from(this)

        val intent = intent
        price = intent.getDoubleExtra("price", 0.toDouble())
        // Writes into the companion field, so it replaces any order number left by an earlier
        // instance. It is later overwritten by the bid response or by the Alipay out_trade_no.
        orderNo = intent.getStringExtra("orderNo")
        source = intent.getStringExtra("source")
        useType = intent.getIntExtra("useType", 0)
        if (useType == 1) {
            val ll_wallet = findViewById<RelativeLayout>(R.id.lin_wallet)
            ll_wallet.visibility = View.GONE
        }
        intent.getStringExtra("bidPrice")?.let {
            bidPrice = it
        }

        intent.getStringExtra("auctionNo")?.let {
            auctionNo = it
        }
        // Defaults to 1 when the extra is absent.
        level = intent.getIntExtra("level", 1)

        service = NodeClient.getOrderService()
        val back_ll = findViewById<LinearLayout>(R.id.back)
        back_ll.setOnClickListener(this)
        val title = findViewById<TextView>(R.id.topbar_title)
        title.text = getString(R.string.title_pay_title)
        val tv_topbar_line = findViewById<TextView>(R.id.tv_topbar_line)
        tv_topbar_line.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.lin_wallet).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lin_alipay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_legal_currency).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_coupon).setOnClickListener(this)
        // Created on the main thread in onCreate, so it is bound to the main looper. Background
        // tasks, the Alipay thread and any outside code that posts here all get their messages
        // handled on the UI thread.
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    0 -> {
                        if (dialog!!.isShowing) {
                            dialog!!.dismiss()
                        }
                    }
                    // Each call builds a new progress dialog and replaces the dialog field; the 0,
                    // PAY_SUCCESS, PAY_FAIL and SDK_AUTH_FLAG branches, and onDestroy, dismiss
                    // whichever dialog the field holds.
                    SDK_PAY_FLAG -> {
                        dialog = Waiter.initProgressDialog(
                            this@PayActivity,
                            getString(R.string.title_loading)
                        )
                        dialog!!.show()
                    }
                    PAY_SUCCESS -> {
                        if (dialog != null && dialog!!.isShowing) {
                            dialog!!.dismiss()
                        }
                        // arg1 picks the path: 1 opens the URL in obj in the browser screen, and 2
                        // goes to the order success screen or just closes.
                        if (msg.arg1 == 1) {
                            if (msg.obj != null) {
                                var url = msg.obj as String
                                val intent1 = Intent(mContext, BrowserActivity::class.java)
                                if (!url.contains("lang=")) {
                                    url += "&lang=${Waiter.getlanguage(SystemConfig.appLanguage)}"+ "&orderType=ORDER&"
                                }
                                intent1.putExtra(
                                    "url",
                                    url
                                )
                                intent1.putExtra(
                                    "title", getString(
                                        R.string.title_pay_title
                                    )
                                )
                                intent1.putExtra("source", "pay")
                                intent1.putExtra("orderNo", orderNo)
                                startActivity(intent1)
                                finish()
                            }
                        } else if (msg.arg1 == 2) {
                            if (source != null && source!!.isNotEmpty() && source == "fromOrderConfirm") {
                                val intent1 = Intent(
                                    mContext,
                                    OrderSuccessActivity::class.java
                                )
                                intent1.putExtra("orderNo", orderNo)
                                startActivity(intent1)
                                finish()
                            } else {
                                finish()
                            }
                        }
                    }
                    PAY_FAIL -> {
                        if (dialog != null && dialog!!.isShowing) {
                            dialog!!.dismiss()
                        }
                        if (msg.obj != null) {
                            Waiter.alertErrorMessage(msg.obj.toString(), mContext)
                        } else {
                            Waiter.alertErrorMessage(
                                getString(R.string.status_fail),
                                mContext
                            )
                        }
                    }
                    SDK_AUTH_FLAG -> {
                        if (dialog != null && dialog!!.isShowing) {
                            dialog!!.dismiss()
                        }
                        // PayTask.payV2 returns a Map of result fields; AuthResult wraps it to
                        // expose resultStatus and the raw result JSON.
                        @Suppress("UNCHECKED_CAST")
                        val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                        val resultStatus = authResult.resultStatus
                        Log.e("pay___", source + "___" + JSON.toJSONString(authResult))
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            if (useType == 1) {
                                Waiter.alertErrorMessageCenter(
                                    getString(R.string.wechat_pay_success),
                                    applicationContext
                                )
                                finish()
                                return
                            }
                            // The Alipay result JSON supplies out_trade_no, which replaces orderNo
                            // before the success screen opens. If a key is missing,
                            // getJSONObject/getString throw JSONException, which is only printed,
                            // and the screen stays open.
                            try {
                                val result: String = authResult.result
                                val jsonObject = JSONObject(result)
                                val response = jsonObject.getJSONObject("alipay_trade_app_pay_response")
                                if (response != null) {
                                    Waiter.alertErrorMessageCenter(
                                        getString(R.string.wechat_pay_success),
                                        applicationContext
                                    )
                                    orderNo = jsonObject.getJSONObject("alipay_trade_app_pay_response").getString("out_trade_no")
                                    if (source != null && source == "fromOrderConfirm") {
                                        val intent1 =
                                            Intent(mContext, OrderSuccessActivity::class.java)
                                        intent1.putExtra("orderNo", orderNo)
                                        startActivity(intent1)
                                        finish()
                                    } else {
                                        finish()
                                    }
                                }

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            Waiter.alertErrorMessageCenter(
                                getString(R.string.wechat_pay_error),
                                applicationContext
                            )
                        }
                    }
                    // obj is an Alipay order string when arg1 is 1; any other arg1 treats obj as
                    // WeChat pay JSON.
                    GETPAYINFO -> if (msg.obj != null) {
                        val strResp = msg.obj.toString()
                        if (msg.arg1 == 1) {
                            payByAlipay(strResp)
                        } else {
                            payByWechat(strResp)
                        }
                    }
                    // Reads payEvent, which getOrderDetail sets before posting this message. Only
                    // entries of the Pay amount type are shown. All of them write the same
                    // TextView, so the last one wins: for [Pay 10, other 2, Pay 15] the label
                    // shows ¥15.
                    GETPAYDETAIL -> {
                        val payEventDetailsList = payEvent!!.payEventDetailsList
                        if (payEventDetailsList != null) {
                            for (details in payEventDetailsList) {
                                if (details.amountType.toInt() !=
                                    PayEventDetails.AmountType.Pay.getType().toInt()
                                ) {
                                    continue
                                }
                                findViewById<TextView>(R.id.tv_fee_order).text = "${getString(R.string.pay_order_fee)}：¥${details.amount}"
                                findViewById<TextView>(R.id.tv_fee_order).visibility = View.VISIBLE
                            }
                        }
                    }
                    7 -> Waiter.alertErrorMessage(
                        getString(R.string.order_balance_error),
                        mContext
                    )
                    // Public so outside code can close this screen by posting FINISH_PAY through
                    // the companion handler.
                    FINISH_PAY -> finish()
                    else -> {
                    }
                }
            }
        }
        getOrderDetail()
    }

    /**
     * Places the bid; the server returns an order number in data. That number is stored in orderNo
     * and also sent as the GETPAYINFO payload, so it is what payByAlipay or payByWechat receives.
     * arg1 carries the same type (1 or 2) that the handler uses to choose the channel.
     */
    private fun onBid(type: Int) {
        val map = HashMap<String, Any>()
        map.put("auctionNo", auctionNo)
        map.put("bidPrice", bidPrice)
        map["payType"] = type //1支付宝 2微信
        map.put("bidder", SystemConfig.address)

        // The subscription is tied to the DESTROY event, so a late response after the activity is
        // destroyed does not reach onSuccess.
        RetrofitService.getService(this).onBidPrice(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindUntilEvent<JsonBean<String>>(ActivityEvent.DESTROY) as ObservableTransformer<JsonBean<String>, JsonBean<String>>)
            .subscribe(object : RespHandler<JsonBean<String>>() {
                override fun onSuccess(t: JsonBean<String>) {
                    orderNo = t.data
                    val msg = Message()
                    msg.obj = orderNo
                    msg.arg1 = type
                    msg.what = GETPAYINFO
                    handler?.sendMessage(msg)
                }
            })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> finish()

            R.id.lin_alipay -> {
                if (useType == 1) {
                    onBid(1)
                    return
                }

                getOrderPay(orderNo, "alipay")
            }

            // This row starts WeChat payment: bid type 2, or payType "wechat".
            R.id.lin_legal_currency -> {
                if (useType == 1) {
                    onBid(2)
                    return
                }

                getOrderPay(orderNo, "wechat")
            }

            // Starts a ZXing scan of any barcode format in CustomScanActivity.
            R.id.img_scan -> {
                val intentIntegrator = IntentIntegrator(mContext)
                    .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                intentIntegrator?.setPrompt(mContext!!.getString(R.string.title_sys_qrcode)) //底部的提示文字
                    ?.setOrientationLocked(false) //是否固定横竖屏
                    ?.setCaptureActivity(CustomScanActivity::class.java) //设置自定义的activity是CustomScanActivity
                    ?.initiateScan() //初始化扫描
            }

            else -> {}
        }
    }


    /**
     * Runs on the thread pool, so it can run in parallel with getOrderPay. payEvent is assigned
     * before GETPAYDETAIL is sent because the handler branch reads it. A failed or empty result
     * posts nothing, and the fee line stays hidden.
     */
    private fun getOrderDetail() {
        object : AsyncTask<Void?, Void?, Int?>() {
            override fun doInBackground(vararg params: Void?): Int? {
                val result = OrderStorage.payEventDetail(orderNo)
                if (result != null && result.success != null) {
                    val isSuccess = result.success
                    if (isSuccess) {
                        payEvent = result.data
                        handler?.sendEmptyMessage(GETPAYDETAIL)
                    }
                }
                return 1
            }

            override fun onPostExecute(result: Int?) {}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Clears the shared handler and context only while mContext still points to this instance.
     * That way, a newer PayActivity that has already replaced these statics keeps its own handler.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        if (mContext === this) {
            handler?.removeCallbacksAndMessages(null)
            handler = null
            mContext = null
        }
    }

    /**
     * A retcode field means the server sent an error, and retmsg is shown. Otherwise the seven
     * listed fields fill the PayReq, which is handed to the WeChat app. A missing field or
     * unparsable content throws and is shown as a toast. The payment outcome is not delivered back
     * through this activity's handler.
     */
    fun payByWechat(content: String?) {
        val api = WXAPIFactory.createWXAPI(this, null)

        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID")
        try {
            val json = JSONObject(content)
            if (json.has("retcode")) {
                Toast.makeText(
                    this,
                    "返回错误" + json.getString("retmsg"),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val req = PayReq()
                req.appId = json.getString("appid")
                req.partnerId = json.getString("partnerid")
                req.prepayId = json.getString("prepayid")
                req.nonceStr = json.getString("noncestr")
                req.timeStamp = json.getString("timestamp")
                req.packageValue = json.getString("package")
                req.sign = json.getString("sign")
                req.extData = "app data" // optional

                api.sendReq(req)
            }
        } catch (e: Exception) {
            Log.e("PAY_GET", "异常：" + e.message)
            Toast.makeText(this, "异常：" + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * payV2 blocks while the Alipay UI runs, so it is called on a new thread; true lets the SDK
     * show its own loading view. The result is posted as SDK_AUTH_FLAG, whose branch parses
     * resultStatus.
     */
    fun payByAlipay(orderInfo: String?) {
        val runnable = Runnable {
            val alipay = PayTask(this@PayActivity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_AUTH_FLAG
            msg.obj = result
            handler?.sendMessage(msg)
        }

        // payV2 在子线程中调用
        val payThread = Thread(runnable)
        payThread.start()
    }

    /**
     * The orderNo parameter shadows the companion field. Unlike getOrderDetail, this uses
     * execute(), the serial executor. Only a successful result posts GETPAYINFO; a null or failed
     * result posts nothing, so the user sees no message.
     */
    private fun getOrderPay(orderNo: String?, payType: String) {
        object : AsyncTask<Void?, Void?, Int?>() {
            override fun doInBackground(vararg params: Void?): Int {
                val map: MutableMap<Any, Any> = HashMap()
                val result: JsonResult<String>? = OrderStorage.getOrderPay(orderNo, payType)

                if (result != null && result.success != null) {
                    val isSuccess = result.success
                    if (isSuccess) {
                        val msg = Message()
                        msg.obj = result.data
                        // The channel name becomes arg1, 1 for Alipay and 2 for WeChat, matching
                        // the GETPAYINFO branch and onBid's type codes.
                        if (payType == "alipay") {
                            msg.arg1 = 1
                        } else if (payType == "wechat") {
                            msg.arg1 = 2
                        }
                        msg.what = GETPAYINFO
                        handler?.sendMessage(msg)
                    }
                }
                return 1
            }

            override fun onPostExecute(result: Int?) {}
        }.execute()
    }

    /**
     * The message codes the handler switches on; the values 0 and 7 are used there as plain
     * literals.
     */
    companion object {
        private const val SDK_PAY_FLAG = 1
        private const val PAY_SUCCESS = 2
        private const val PAY_FAIL = 3
        private const val SDK_AUTH_FLAG = 4
        private const val GETPAYINFO = 5
        const val GETPAYDETAIL = 6
        const val FINISH_PAY = 8

        /**
         * Static and shared, so it holds whichever instance ran onCreate last until that
         * instance's onDestroy clears it.
         */
        var handler: Handler? = null

        @JvmField
        var mContext: Activity? = null

        @JvmField
        var orderNo: String? = null

        /**
         * Compared with "fromOrderConfirm" to decide whether a successful payment opens
         * OrderSuccessActivity or just closes.
         */
        var source: String? = null
    }
}
