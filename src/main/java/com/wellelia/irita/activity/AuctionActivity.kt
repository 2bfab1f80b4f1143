/*
 * Lets the user bid on an auction that arrives as a serialized AuctionVO extra. The minimum bid is
 * the last bid, or the reserve price if there is no bid yet, plus 5%. That minimum is shown
 * rounded up and checked against the typed amount. A bid that passes, or the buyout price, is
 * handed to PayActivity, and this screen then closes. The buyout button is shown only when the
 * buyout price is positive.
 */
package com.wellelia.irita.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.luck.picture.lib.tools.ToastUtils
import com.wellelia.irita.R
import com.wellelia.irita.activity.assets.PayActivity
import com.wellelia.irita.tool.EditTextUtil
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.vo.AuctionVO
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 参与竞价
 */
class AuctionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auction)
        initView()
    }

    private fun initView() {
        val topbar_title = findViewById<TextView>(R.id.topbar_title)
        topbar_title.text = getString(R.string.a_t4)
        val layout = findViewById<LinearLayout>(R.id.topbar_back)
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The activity expects the extra under the key AuctionVO, and the !! below throws if it is
        // absent.
        val auctionVO = intent.getSerializableExtra("AuctionVO") as AuctionVO?

        //最低加价金额=上一个竞拍人加价金额*5% +上一个竞拍人加价金额
        val lastBid = auctionVO!!.lastBidPrice ?: auctionVO.reservePrice // no bid yet: the reserve price
        // price keeps full precision: a last bid of 12.34 gives 12.957, which the label shows as
        // 12.96.
        val price = lastBid.add(lastBid.multiply(BigDecimal("0.05")))
        val price_text = findViewById<TextView>(R.id.price_text)
        price_text.text = getString(R.string.auction_tip1) + " ¥ " + price.setScale(2, RoundingMode.UP)
        val price_edit = findViewById<EditText>(R.id.price_edit)
        price_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The field is read again by id rather than through s, so the check always sees
                // its current text.
                var editable_amount = findViewById<EditText>(R.id.price_edit).text.toString()
                if (editable_amount.trim().length > 0) {
                    // keepTwoDecimals runs only for non-blank text and only when the field's input
                    // type equals 8194.
                    if (findViewById<EditText>(R.id.price_edit).inputType == 8194) {
                        EditTextUtil.keepTwoDecimals(findViewById<EditText>(R.id.price_edit), 0)
                    }
                }
            }
        })
        // A null or non-positive buyout price hides the buyout button; otherwise the % in the
        // label is replaced by the price at two decimals.
        if (auctionVO.buyoutPrice == null || auctionVO.buyoutPrice.compareTo(BigDecimal("0")) <= 0) {
            findViewById<View>(R.id.btn_create_all).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.btn_create_all).text =
                getString(R.string.au_tip3).replace("%", auctionVO.buyoutPrice.setScale(2).toString())
        }

        findViewById<TextView>(R.id.btn_create).setOnClickListener {
            // Parsing happens only after Waiter.checkEditText accepts the field. The bid is
            // compared with the unrounded minimum, so 12.96 passes against 12.957 while 12.95 is
            // refused.
            if (Waiter.checkEditText(findViewById<EditText>(R.id.price_edit))) {
                val price_edit = findViewById<EditText>(R.id.price_edit)
                val price_value = BigDecimal(price_edit.text.toString())
                if (price_value.compareTo(price) < 0) {
                    // The toast rounds the minimum up, as the label does, so 34.9965 reads as
                    // 35.00 here too.
                    ToastUtils.s(
                        this@AuctionActivity,
                        getString(R.string.auction_tip1) + " " + price.setScale(2, RoundingMode.UP)
                    )
                } else {
                    // The typed text goes to PayActivity unchanged as bidPrice, with useType 1 and
                    // the auction number. finish() keeps the user from returning to this form
                    // after payment.
                    val intent = Intent(this@AuctionActivity, PayActivity::class.java)
                    intent.putExtra("useType", 1)
                    intent.putExtra("auctionNo", auctionVO.auctionNo)
                    intent.putExtra("bidPrice", findViewById<EditText>(R.id.price_edit).text.toString())
                    startActivity(intent)
                    finish()
                }
            }
        }

        findViewById<TextView>(R.id.btn_create_all).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The buyout path skips the minimum check and sends the buyout price at two
                // decimals as the bid.
                val intent = Intent(this@AuctionActivity, PayActivity::class.java)
                intent.putExtra("useType", 1)
                intent.putExtra("auctionNo", auctionVO.auctionNo)
                intent.putExtra("bidPrice", auctionVO.buyoutPrice.setScale(2).toString())
                startActivity(intent)
                finish()
            }
        })
    }
}
