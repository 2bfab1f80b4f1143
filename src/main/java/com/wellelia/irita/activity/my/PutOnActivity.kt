/*
 * Runs the screen that puts an item on sale. initView reads the item's type, contract address,
 * name, stock total and optional delivery price from the launching intent. initNetWork then
 * fetches earlier coupon and sale settings for that address on a worker thread, and the handler
 * copies them into the form on the main thread. Child screens started from onClick return the
 * exclusive contract, the coupon contract and the delivery mode through onActivityResult. On
 * submit, enterPassWord validates the form and sets buyLimit, gets a password by fingerprint or
 * dialog, and then network posts the sale with the selected addresses, expressType and pwd.
 */
package com.wellelia.irita.activity.my

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.JSON
import com.gyf.immersionbar.ImmersionBar
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.assets.CardConnectActivity
import com.wellelia.irita.activity.assets.ChooseActivity
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.FingerDialog_
import com.wellelia.irita.dialog.NormalDialog
import com.wellelia.irita.dialog.PwdDialog
import com.wellelia.irita.entity.ChooseTemplate
import com.wellelia.irita.model.send.LastInfo
import com.wellelia.irita.model.send.SaleInfo
import com.wellelia.irita.service.NativeDataService
import com.wellelia.irita.tool.EditTextUtil
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.dto.CouponDto
import com.wellelia.irita.utility.util.JsonResult
import com.wellelia.irita.utility.util.MD5Util
import com.wellelia.irita.utility.util.StringUtils

/**
 * @ClassName: PutOnActivity
 * @Description: 商品发布
 */
class PutOnActivity : BaseActivity(), View.OnClickListener {
    /**
     * Stock cap read from the "total" extra, default 0. The purchase quantity watcher clamps input
     * to this value.
     */
    private var total = 0
    /**
     * Sale kind from the "type" extra. A value of 3 shows the goods layout and turns on the
     * delivery checks, 1 shows the activity layout, and the value is passed to HttpService.sale.
     */
    private var type = 0
    private var address: String = ""
    /**
     * Address of the chosen exclusive contract, from request 4 or the prefill. Empty means none is
     * chosen, and enterPassWord blocks submission while the monopoly switch is on.
     */
    private var exclusiveAddress: String = ""
    /**
     * Address of the chosen coupon contract, from request 5 or the prefill. Empty means none is
     * chosen, and enterPassWord blocks submission while the discount switch is on.
     */
    private var couponAdress: String = ""
    /**
     * Replaced by the initNetWork worker thread and read afterwards by handler message 0.
     */
    private var couponDto: CouponDto = CouponDto()
    /**
     * Delivery mode: 1 means express, which validates and sends the price field, and 2 means self
     * pickup, which validates the address field.
     */
    private var expressType = 1
    /**
     * Written on the network thread before message 11 is posted, so the handler shows the server's
     * message.
     */
    private var erroMsg = ""
    /**
     * Set from the stored SystemConfig.pwd after a fingerprint success, or from the password
     * dialog. network sends it as a lowercase MD5 hash.
     */
    private var pwd = ""

    /**
     * Request codes match those started in onClick: 4 for the exclusive contract, 5 for the coupon
     * and 11 for the delivery mode. Without result data it returns at once and the earlier
     * selection stays.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        when (requestCode) {
            4 -> {   //独家转换
                // The child must return an object under "obj" whose address is non-null, or the !!
                // throws. Its name labels the selector and its address becomes the field that is
                // sent.
                val mServiceModel = data.getExtras()!!.getSerializable("obj") as ContractMarketDto?
                var title = findViewById<TextView>(R.id.monopoly_select)
                title.text = mServiceModel?.name
                exclusiveAddress = mServiceModel?.address!!
            }
            5 -> {   //优惠券查询
                val mServiceModel = data.getExtras()!!.getSerializable("obj") as ContractMarketDto?
                var title = findViewById<TextView>(R.id.discount_select)
                title.text = mServiceModel?.name
                couponAdress = mServiceModel?.address!!
            }
            11 -> {
                val serviceModel = data.getExtras()!!.getSerializable("obj") as ChooseTemplate?
                if (serviceModel?.name!! == getString(R.string.express)) {
                    var mEditText = findViewById<EditText>(R.id.distribution_edit_price)
                    mEditText.setVisibility(View.VISIBLE)
                    var text = findViewById<TextView>(R.id.rmb)
                    text.setVisibility(View.VISIBLE)
                    var mAddress = findViewById<EditText>(R.id.distribution_edit_address)
                    mAddress.setVisibility(View.GONE)
                    var type = findViewById<TextView>(R.id.distribution_select)
                    type.text = getString(R.string.express)
                    // Express shows the price field and hides the address field, so enterPassWord
                    // validates the price.
                    expressType = 1
                } else {
                    var mAddress = findViewById<EditText>(R.id.distribution_edit_address)
                    mAddress.setVisibility(View.VISIBLE)
                    var text = findViewById<TextView>(R.id.rmb)
                    text.setVisibility(View.GONE)
                    var mEditText = findViewById<EditText>(R.id.distribution_edit_price)
                    mEditText.setVisibility(View.GONE)
                    var type = findViewById<TextView>(R.id.distribution_select)
                    type.text = getString(R.string.self_mention)
                    // Self pickup shows the address field and hides the price, so enterPassWord
                    // validates the address instead.
                    expressType = 2
                }

            }
        }
    }

    /**
     * initView must run before initNetWork because the coupon lookup uses the address that
     * initView reads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_puton)
        initView()
        initListener()
        initNetWork()
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.topbar_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.monopoly_select).setOnClickListener(this)
        findViewById<TextView>(R.id.discount_select).setOnClickListener(this)
        findViewById<TextView>(R.id.distribution_select).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_finger_verify_cancel).setOnClickListener(this)
        // Keeps the purchase quantity between 1 and total. For example, with total 5, typing 8
        // resets the field to 5 and shows the stock tip with 5, and typing 0 becomes 1. setText
        // inside afterTextChanged runs this watcher again on the new value.
        findViewById<EditText>(R.id.purchase_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var mText = findViewById<EditText>(R.id.purchase_edit)
                if (mText.text.length > 0) {
                    if (Integer.parseInt(findViewById<EditText>(R.id.purchase_edit).text.toString()) > total) {
                        findViewById<EditText>(R.id.purchase_edit).setText(total.toString())
                        Waiter.alertErrorMessageCenter(
                            getString(R.string.tip_kc) + total, this@PutOnActivity
                        )
                    }
                    if (findViewById<EditText>(R.id.purchase_edit).text.toString().equals("0")) {
                        findViewById<EditText>(R.id.purchase_edit).setText("1")
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<EditText>(R.id.sales_unit_price_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                EditTextUtil.keepTwoDecimals(findViewById(R.id.sales_unit_price_edit), 0)
            }
        })
        findViewById<EditText>(R.id.discount_price_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                EditTextUtil.keepTwoDecimals(findViewById(R.id.discount_price_edit), 0)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<EditText>(R.id.distribution_edit_price).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                EditTextUtil.keepTwoDecimals(findViewById(R.id.distribution_edit_price), 0)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // This switch only changes visibility. enterPassWord reads its state to choose between the
        // typed limit and "0".
        findViewById<Switch>(R.id.purchase_switch).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, z: Boolean) {
                if (z) {
                    var edit_purchase_switch = findViewById<EditText>(R.id.purchase_edit)
                    edit_purchase_switch.setVisibility(View.VISIBLE)
                } else {
                    var edit_purchase_switch = findViewById<EditText>(R.id.purchase_edit)
                    edit_purchase_switch.setVisibility(View.GONE)
                }
            }
        })
        // The discount switch also gates the discount_select click and, in network, whether the
        // coupon address and deduction are sent.
        findViewById<Switch>(R.id.discount_switch).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, z: Boolean) {
                if (z) {
                    var layout_yh = findViewById<ConstraintLayout>(R.id.yh_layout)
                    layout_yh.setVisibility(View.VISIBLE)
                } else {
                    var layout_yh = findViewById<ConstraintLayout>(R.id.yh_layout)
                    layout_yh.setVisibility(View.GONE)
                }
            }
        })
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true)
            .init()
        // The other views read extras absent from the intent with defaults: type and total fall
        // back to 0, and expressPrice is applied only when present.
        var title = findViewById<TextView>(R.id.topbar_title)
        title.setText(getString(R.string.title_activity_onsale))
        type = intent.getIntExtra("type", 0)
        address = intent.getStringExtra("address").toString()
        var name = findViewById<TextView>(R.id.title_name)
        name.setText(intent.getStringExtra("name").toString())
        if (intent.getStringExtra("expressPrice") != null) {
            findViewById<EditText>(R.id.distribution_edit_price).setText(intent.getStringExtra("expressPrice").toString())
        }
        total = intent.getIntExtra("total", 0)
        var layout_goods = findViewById<ConstraintLayout>(R.id.goods_layout)
        // A type other than 3 or 1 shows neither optional layout.
        if (type == 3) {
            layout_goods.setVisibility(View.VISIBLE)
        } else if (type == 1) {
            var layout_activity = findViewById<ConstraintLayout>(R.id.activity_layout)
            layout_activity.setVisibility(View.VISIBLE)
        }

    }

    /**
     * The monopoly and discount selectors open CardConnectActivity only while their switch is on.
     * The extra "type" is 0 for exclusive and 1 for coupon, and request codes 4 and 5 route the
     * reply in onActivityResult.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.topbar_back -> {
                finish()
            }
            R.id.btn_sure -> {
                enterPassWord()
            }
            R.id.monopoly_select -> {
                if (!findViewById<Switch>(R.id.monopoly_switch).isChecked()) {
                    return
                }
                val intent = Intent(this, CardConnectActivity::class.java)
                intent.putExtra("contractAddress", address)
                intent.putExtra("type", 0)
                startActivityForResult(intent, 4)
            }
            R.id.discount_select -> {
                if (!findViewById<Switch>(R.id.discount_switch).isChecked()) {
                    return
                }
                val intent = Intent(this, CardConnectActivity::class.java)
                intent.putExtra("contractAddress", address)
                intent.putExtra("type", 1)
                startActivityForResult(intent, 5)
            }
            R.id.distribution_select -> {
                // Source and request code 11 select the delivery-mode branch in onActivityResult.
                var intent = Intent(this, ChooseActivity::class.java)
                intent.putExtra("source", 11)
                startActivityForResult(intent, 11)
            }
        }
    }

    /**
     * Runs the lookup off the main thread and hands UI work to the handler. A null result, a
     * failure or null data leaves the form as launched.
     */
    fun initNetWork() {
        Thread(Runnable {
            var params = JSON.parseObject(JSON.toJSONString(LastInfo(address)))
            var result: JsonResult<CouponDto>? = HttpService.coupon_last(params)
            if (result != null)
                if (result.success && result.data != null) {
                    couponDto = result.data
                    handler.sendEmptyMessage(0)
                }
        }).start()
    }


    /**
     * Created on the main thread with the activity, so its messages run there. Message 0 prefills
     * the form from couponDto, and message 11 shows erroMsg.
     */
    private var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // Each saved value is applied only when non-null, so missing parts keep their
                    // defaults.
                    if (couponDto.deduction != null) {
                        findViewById<EditText>(R.id.discount_price_edit).setText(
                            couponDto.deduction
                        )
                    }
                    // A saved coupon or exclusive name turns its switch on and labels the
                    // selector. The matching addresses are copied below, so enterPassWord's
                    // empty-address check passes without picking again.
                    if (couponDto.couponName != null) {
                        findViewById<Switch>(R.id.discount_switch).isChecked = true
                        findViewById<TextView>(R.id.discount_select).text = couponDto.couponName
                    }
                    if (couponDto.exclusiveName != null) {
                        findViewById<Switch>(R.id.monopoly_switch).isChecked = true
                        findViewById<TextView>(R.id.monopoly_select).text = couponDto.exclusiveName
                    }
                    // setScale(2) shows the price with two decimals, so 12.5 is displayed as
                    // 12.50.
                    if (couponDto.price != null) {
                        findViewById<EditText>(R.id.sales_unit_price_edit).setText(
                            couponDto.price.setScale(2).toString()
                        )
                    }
                    // A saved limit of 0 leaves the purchase switch as it was. Any other value
                    // turns the switch on and fills in the number.
                    if (couponDto.buyLimit != null) {
                        if (couponDto.buyLimit != 0 || couponDto.buyLimit == null) {
                            findViewById<Switch>(R.id.purchase_switch).isChecked = true
                            findViewById<EditText>(R.id.purchase_edit).setText(couponDto.buyLimit.toString())
                        }
                    }

                    if (couponDto.exclusiveAddress != null) {
                        exclusiveAddress = couponDto.exclusiveAddress
                    }

                    if (couponDto.couponContrctAdress != null) {
                        couponAdress = couponDto.couponContrctAdress
                    }

                }
                11 -> {
                    Waiter.alertErrorMessageCenter(erroMsg, this@PutOnActivity)
                }
            }
        }
    }
    /**
     * Set by enterPassWord just before authentication: the typed limit, or "0" when the purchase
     * switch is off. network reads it.
     */
    var buyLimit = ""

    /**
     * A switch that is off clears its address field here, and the deduction too for coupons.
     * Disabled options are then sent empty even if they were chosen earlier, and turning a switch
     * back on needs a new selection before enterPassWord lets the form through.
     */
    private fun network() {
        Thread(Runnable {
            var unitPrice =
                findViewById<EditText>(R.id.sales_unit_price_edit).text.toString()
            var marketPrice =
                findViewById<EditText>(R.id.distribution_edit_price).text.toString()
            var deduction =
                findViewById<EditText>(R.id.discount_price_edit).text.toString()

            if (!findViewById<Switch>(R.id.discount_switch).isChecked()) {
                couponAdress = ""
                deduction = ""
            }
            if (!findViewById<Switch>(R.id.monopoly_switch).isChecked()) {
                exclusiveAddress = ""
            }
            // The SaleInfo arguments are positional, so their order must match its constructor.
            // marketPrice here is the delivery price field, and the password is sent only as a
            // lowercase MD5 hex hash.
            var params = JSON.parseObject(
                JSON.toJSONString(
                    SaleInfo(
                        buyLimit,
                        address,
                        couponAdress,
                        deduction,
                        exclusiveAddress,
                        MD5Util.MD5(pwd).lowercase(),
                        unitPrice,
                        findViewById<Switch>(R.id.sign_switch).isChecked(),
                        marketPrice,
                        expressType,
                        findViewById<EditText>(R.id.distribution_edit_address).text.toString()
                    )
                )
            )

            // On success the activity closes. Otherwise the server message is stored before
            // message 11 is posted, so the handler reads the new text.
            var result = HttpService.sale(params, type)
            if (result != null && result.success) {
                finish()
            } else {
                erroMsg = result!!.msg
                handler.sendEmptyMessage(11)
            }
        }).start()
    }

    /**
     * Validation stops at the first failure in this order: the exclusive address, the coupon
     * address and deduction, the unit price, the purchase limit, and then the delivery fields for
     * type 3. Only after all of them does it pick a way to authenticate.
     */
    fun enterPassWord() {
        if (findViewById<Switch>(R.id.monopoly_switch).isChecked() && exclusiveAddress.length == 0) {
            Waiter.alertErrorMessageCenter(getString(R.string.please_zm), this)
            return
        }
        if (findViewById<Switch>(R.id.discount_switch).isChecked() && couponAdress.length == 0) {
            Waiter.alertErrorMessageCenter(getString(R.string.please_yh), this)
            return
        }
        if (findViewById<Switch>(R.id.discount_switch).isChecked()) {
            if (!Waiter.checkEditText(findViewById<EditText>(R.id.discount_price_edit))) {
                return
            }
            // The deduction is compared with the unit price only when both are filled in. For
            // example, a deduction of 12 against a price of 10 is refused with the price_yh tip,
            // while equal values pass.
            if (StringUtils.isNotEmpty(findViewById<EditText>(R.id.discount_price_edit).text.toString()) && StringUtils.isNotEmpty(
                    findViewById<EditText>(R.id.sales_unit_price_edit).text.toString()
                )
            ) {
                if (findViewById<EditText>(R.id.discount_price_edit).text.toString()
                        .toFloat() > findViewById<EditText>(R.id.sales_unit_price_edit).text.toString()
                        .toFloat()
                ) {
                    Waiter.alertErrorMessageCenter(getString(R.string.price_yh), this)
                    return
                }
            }
        }
        if (!Waiter.checkEditText(findViewById<EditText>(R.id.sales_unit_price_edit))) {
            return
        }
        if (findViewById<Switch>(R.id.purchase_switch).isChecked()) {
            if (!Waiter.checkEditText(findViewById<EditText>(R.id.purchase_edit))) {
                return
            } else {
                buyLimit = findViewById<EditText>(R.id.purchase_edit).text.toString()
            }
        } else {
            buyLimit = "0"
        }

        // Delivery fields are checked only for type 3: the price for express and the address for
        // self pickup.
        if (type == 3) {
            if (expressType == 1) {
                if (!Waiter.checkEditText(findViewById<EditText>(R.id.distribution_edit_price))) {
                    return
                }
            } else {
                if (!Waiter.checkEditText(findViewById<EditText>(R.id.distribution_edit_address))) {
                    return
                }
            }
        }

        // Fingerprint is used only when it is enabled and a password is stored, because a
        // fingerprint success submits that stored password.
        if (SystemConfig.openedFinger && StringUtils.isNotEmpty(SystemConfig.pwd)) {
            showFingerDialog()
        } else if (SystemConfig.openedFingerValue == -2) {
            val mFingerDialog: NormalDialog = Waiter.showFingerDialog(this)
            mFingerDialog.show()
            mFingerDialog.setClicklistener(object : NormalDialog.ClickListenerInterface {
                override fun doConfirm() {
                    mFingerDialog.dismiss()
                    SystemConfig.openedFinger = true
                    NativeDataService.getInstance().saveFingerVerify(this@PutOnActivity, 1)
                    SystemConfig.openedFingerValue = 1
                    showFingerDialog()

                }

                override fun doCancel() {
                    mFingerDialog.dismiss()
                    NativeDataService.getInstance().saveFingerVerify(this@PutOnActivity, 0)
                    SystemConfig.openedFingerValue = 0
                    showPwdDialog()
                }
            })
        } else {
            showPwdDialog()
        }
    }

    /**
     * A fingerprint success submits with the stored password. An error or cancel closes this
     * dialog and falls back to the password dialog.
     */
    private fun showFingerDialog() {
        val mFingerDialog = FingerDialog_(this)
        mFingerDialog.setClicklistener(object : FingerDialog_.ClickListenerInterface {
            override fun fingerSuccess() {
                pwd = SystemConfig.pwd
                network()
            }

            override fun fingerError() {
                mFingerDialog.dismiss()
                showPwdDialog()
            }

            override fun fingerCancel() {
                mFingerDialog.dismiss()
                showPwdDialog()
            }
        })
        mFingerDialog.show()
    }

    /**
     * Each password entered in the dialog starts a new network submission with that password.
     */
    private fun showPwdDialog() {
        val wordDialog = PwdDialog(this)
        wordDialog.setClicklistener(object : PwdDialog.ClickListenerInterface {
            override fun getPassowrd(password: String) {
                pwd = password
                network()
            }
        })
        wordDialog.show()
    }

}
