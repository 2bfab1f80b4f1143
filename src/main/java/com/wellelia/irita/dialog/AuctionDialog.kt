/*
 * Collects the settings for a new auction in a bottom-anchored dialog and hands them to a
 * listener. The settings are a start time picked through a date picker followed by a time picker,
 * a duration from a spinner, up to three prices and, when denomType is 3, a delivery method chosen
 * in ChooseActivity. setView wires all the widgets, and onActivityResult toggles between the
 * delivery-price and address fields. The create button validates the prices, turns the displayed
 * start time and the chosen duration into epoch seconds, calls leftClickListener and dismisses.
 * denomType, titleTxt and leftClickListener are read from setView or the click handler, so they
 * must be assigned before the dialog is shown.
 */
package com.wellelia.irita.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.tools.ToastUtils
import com.wellelia.irita.R
import com.wellelia.irita.activity.BrowserActivity
import com.wellelia.irita.activity.assets.ChooseActivity
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.entity.ChooseTemplate
import com.wellelia.irita.tool.EditTextUtil
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.util.StringUtils

import java.math.BigDecimal

/**
 * 拍卖dialog
 */
class AuctionDialog : BaseDialogFragment() {
    /**
     * Date picker built in setView; its callback stores the date and then opens applyEndDialog, so
     * the two pickers always run as a pair.
     */
    private var startDialog: Dialog? = null
    /**
     * Time picker shown only from startDialog's callback, after both dialogs exist; once a time is
     * set it writes the full date and time into the start_time text.
     */
    private var applyEndDialog: Dialog? = null

    /**
     * Picker results; month keeps DatePickerDialog's zero-based value, and hour and minute are
     * still 0 when the TimePickerDialog is built, so it opens at 00:00.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0

    /**
     * Epoch seconds held as Int; the create handler recomputes both from the displayed text before
     * use.
     */
    private var startTime = 0
    private var endTime = 0
    private var expressType = 1 //1为快递 2为自提

    /**
     * When 3, setView shows goods_layout and the create handler requires the delivery field that
     * matches expressType.
     */
    var denomType = 0//资产类型

    /**
     * Copied into title_text during setView, so changes after that do not reach the screen.
     */
    var titleTxt = ""

    /**
     * Configuration read by BaseDialogFragment: bottom gravity, 50% dim, no dismissal on outside
     * touch, full screen width.
     */
    override fun getGravity(): Int
        = Gravity.BOTTOM

    override fun getDimAmount(): Float
        = 0.5f

    override fun isCancelableOutside(): Boolean
        = false

    override fun getDialogWidth(): Int
        = getScreenWidth(context)

    override fun getLayoutRes(): Int
        = R.layout.dialog_auction

    /**
     * Dereferenced with !! on create, so a missing listener throws there.
     */
    var leftClickListener: LeftClickListener? = null
    /**
     * Auction duration in seconds, 86400 (24 h) until the spinner changes it, e.g. a "48" entry
     * gives 172800.
     */
    var mm = 86400

    //声明接口
    interface LeftClickListener {
        /**
         * Times are epoch seconds, expressType arrives as "1" or "2", and both the delivery price
         * and the address strings are always passed, whichever field is visible.
         */
        fun onClick(
            startTime: Int,
            endTime: Int,
            price1: BigDecimal,
            price2: BigDecimal,
            price3: BigDecimal,
            expressPrice: String,
            expressType: String,
            storeAddress: String
        )
    }

    /**
     * Handles the ChooseActivity result for request 11; it returns quietly when there are no
     * extras or no "obj" entry. A template whose name equals the express string selects express
     * (price field), any other name selects self pickup (address field). template.name!! throws if
     * the name is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11) {
            val bundle = data?.extras
            val template = bundle?.getSerializable("obj") as ChooseTemplate? ?: return
            if (template?.name!! == getString(R.string.express)) {
                requireView().findViewById<EditText>(R.id.distribution_edit_price).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.rmb).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.distribution_edit_address).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.distribution_select).setText(getString(R.string.express))
                expressType = 1
            } else {
                requireView().findViewById<EditText>(R.id.distribution_edit_address).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.rmb).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.distribution_edit_price).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.distribution_select).setText(getString(R.string.self_mention))
                expressType = 2
            }
        }
    }

    override fun setView(view: View) {
        if (denomType == 3) {
            view.findViewById<ConstraintLayout>(R.id.goods_layout).visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.distribution_select).setOnClickListener {
            val intent = Intent(context, ChooseActivity::class.java)
            intent.putExtra("source", 11)
            startActivityForResult(intent, 11)
        }
        view.findViewById<LinearLayout>(R.id.topbar_back).setOnClickListener {
            dismiss()
        }
        // Each price field gets the same watcher: for nonblank text it calls
        // EditTextUtil.keepTwoDecimals when the input type is number plus decimal. Infix or binds
        // tighter than ==, so the comparison is against the combined flags.
        requireView().findViewById<EditText>(R.id.price1).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val str = requireView().findViewById<EditText>(R.id.price1).text.toString().trim()
                if (str.length > 0) {
                    if (requireView().findViewById<EditText>(R.id.price1).inputType == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) {
                        EditTextUtil.keepTwoDecimals(requireView().findViewById(R.id.price1), 0)
                    }
                }
            }
        })
        requireView().findViewById<EditText>(R.id.price2).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val str = requireView().findViewById<EditText>(R.id.price2).text.toString().trim()
                if (str.length > 0) {
                    if (requireView().findViewById<EditText>(R.id.price2).inputType == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) {
                        EditTextUtil.keepTwoDecimals(requireView().findViewById(R.id.price2), 0)
                    }
                }
            }
        })
        requireView().findViewById<EditText>(R.id.price3).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val str = requireView().findViewById<EditText>(R.id.price3).text.toString().trim()
                if (str.length > 0) {
                    if (requireView().findViewById<EditText>(R.id.price3).inputType == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) {
                        EditTextUtil.keepTwoDecimals(requireView().findViewById(R.id.price3), 0)
                    }
                }
            }
        })
        // Same watcher for the delivery price field.
        requireView().findViewById<EditText>(R.id.distribution_edit_price)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val str = requireView().findViewById<EditText>(R.id.distribution_edit_price).text.toString().trim()
                    if (str.length > 0) {
                        if (requireView().findViewById<EditText>(R.id.distribution_edit_price).inputType == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) {
                            EditTextUtil.keepTwoDecimals(requireView().findViewById(R.id.distribution_edit_price), 0)
                        }
                    }
                }
            })
        val spinner = view.findViewById<View>(R.id.spinner) as Spinner
        val startTimeTxt = view.findViewById<View>(R.id.start_time) as TextView
        requireView().findViewById<TextView>(R.id.title_text).text = titleTxt

        // Opens BrowserActivity on the rules page; language "zh" gets the Chinese page and every
        // other language gets the English one.
        requireView().findViewById<ImageView>(R.id.toWeb).setOnClickListener {
            val intent = Intent(context, BrowserActivity::class.java)

            val url: String = if (SystemConfig.appLanguagestr == "zh")
                "https://www.app.example/auctionrule/zh.html"
            else
                "https://www.app.example/auctionrule/en.html"

            intent.putExtra("title", "")
            intent.putExtra("url", url)
            startActivity(intent)
        }

        //初始化选择器
        startDialog = DialogFactory.factory(
            context,
            4,
            DatePickerDialog.OnDateSetListener { _, selectedYear: Int, selectedMonth: Int, selectedDay: Int ->
                year = selectedYear
                month = selectedMonth
                day = selectedDay
                applyEndDialog!!.show()
            })
        applyEndDialog = TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { _, selectedHour, selectedMinute ->
            hour = selectedHour
            minute = selectedMinute
            // month + 1 converts the picker's zero-based month for display, and this text is what
            // the create handler later parses.
            startTimeTxt.text = Waiter.buildDatePoint(year, month + 1, day, hour, minute);
        }, hour, minute, true)
        startTimeTxt.setOnClickListener {
            startDialog!!.show()
        }
        // Shows the current time in the same "yyyy.MM.dd HH:mm" form the time picker writes, so
        // getSecondsFromDate parses both.
        startTimeTxt.text = Waiter.timestamp2StringForDate(System.currentTimeMillis(), "yyyy.MM.dd HH:mm")
        // Milliseconds divided by 1000 gives seconds; endTime here uses the default 24 h duration.
        startTime = (System.currentTimeMillis() / 1000).toInt()
        endTime = startTime + mm
        /*spinner*/
        val adapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.spinner_time, R.layout.support_simple_spinner_dropdown_item
        )

        // Chooses the duration by matching substrings of the item text, testing 24, then 48, then
        // 72; an item containing none of these leaves mm unchanged.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {//设置监听器
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                val spinner_time = spinner.getItemAtPosition(position).toString()
                if (spinner_time.contains("24")) {
                    mm = 24 * 60 * 60
                } else if (spinner_time.contains("48")) {
                    mm = 48 * 60 * 60
                } else if (spinner_time.contains("72")) {
                    mm = 72 * 60 * 60
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The listener is attached before the adapter, so the spinner's initial selection also
        // passes through it.
        spinner.adapter = adapter

        // priceFactor is 1, so the multiply calls leave the values unchanged; price2 and price3
        // are captured by the click handler and reassigned on every click.
        val priceFactor: BigDecimal
        var price2 = BigDecimal("0")
        var price3 = BigDecimal("0")
        priceFactor = BigDecimal("1")
        view.findViewById<TextView>(R.id.btn_create).setOnClickListener {
            // The delivery check runs first and only for denomType 3: express needs the price
            // field, self pickup needs the address field; a false result from Waiter.checkEditText
            // stops the handler.
            if (denomType == 3) {
                if (expressType == 1) {
                    if (!Waiter.checkEditText(requireView().findViewById(R.id.distribution_edit_price))) {
                        return@setOnClickListener
                    }
                } else {
                    if (!Waiter.checkEditText(requireView().findViewById(R.id.distribution_edit_address))) {
                        return@setOnClickListener
                    }
                }
            }
            if (!Waiter.checkEditText(view.findViewById(R.id.price1))) {
                return@setOnClickListener
            }
            // A zero or negative price1 is cleared and the empty-field check runs again on it, so
            // non-positive input follows the same path as a missing price.
            if (BigDecimal(view.findViewById<EditText>(R.id.price1).text.toString()).compareTo(BigDecimal("0")) <= 0) {
                requireView().findViewById<EditText>(R.id.price1).setText("")
                if (!Waiter.checkEditText(view.findViewById(R.id.price1))) {
                    return@setOnClickListener
                }
            }
            // An optional price2 must be strictly above price1, e.g. price1 10 with price2 10 is
            // rejected and 12 passes.
            if (StringUtils.isNotEmpty(view.findViewById<EditText>(R.id.price2).text.toString())) {
                if (BigDecimal(view.findViewById<EditText>(R.id.price2).text.toString()).compareTo(
                        BigDecimal(
                            view.findViewById<EditText>(R.id.price1).text.toString()
                        )
                    ) <= 0
                ) {
                    ToastUtils.s(context, getString(R.string.au_toast))
                    return@setOnClickListener
                }
            }
            // Same rule for an optional price3 against price1.
            if (StringUtils.isNotEmpty(view.findViewById<EditText>(R.id.price3).text.toString())) {
                if (BigDecimal(view.findViewById<EditText>(R.id.price3).text.toString()).compareTo(
                        BigDecimal(
                            view.findViewById<EditText>(R.id.price1).text.toString()
                        )
                    ) <= 0
                ) {
                    ToastUtils.s(context, getString(R.string.au_toast))
                    return@setOnClickListener
                }
            }

            // With both present, price3 must also exceed price2, e.g. 10, 15, 12 is rejected
            // because 12 <= 15; the two checks after it repeat the earlier comparisons against
            // price1.
            if (StringUtils.isNotEmpty(view.findViewById<EditText>(R.id.price2).text.toString()) &&
                StringUtils.isNotEmpty(view.findViewById<EditText>(R.id.price3).text.toString())
            ) {
                if (BigDecimal(view.findViewById<EditText>(R.id.price3).text.toString()).compareTo(
                        BigDecimal(
                            view.findViewById<EditText>(R.id.price2).text.toString()
                        )
                    ) <= 0
                ) {
                    ToastUtils.s(context, getString(R.string.au_toast))
                    return@setOnClickListener
                }
                if (BigDecimal(view.findViewById<EditText>(R.id.price2).text.toString()).compareTo(
                        BigDecimal(
                            view.findViewById<EditText>(R.id.price1).text.toString()
                        )
                    ) <= 0
                ) {
                    ToastUtils.s(context, getString(R.string.au_toast))
                    return@setOnClickListener
                }
                if (BigDecimal(view.findViewById<EditText>(R.id.price3).text.toString()).compareTo(
                        BigDecimal(
                            view.findViewById<EditText>(R.id.price1).text.toString()
                        )
                    ) <= 0
                ) {
                    ToastUtils.s(context, getString(R.string.au_toast))
                    return@setOnClickListener
                }
            }
            // Blank optional prices are sent as 0.
            if (StringUtils.isEmpty(view.findViewById<EditText>(R.id.price2).text.toString())) {
                price2 = BigDecimal("0")
            } else {
                price2 = BigDecimal(view.findViewById<EditText>(R.id.price2).text.toString())
            }
            if (StringUtils.isEmpty(view.findViewById<EditText>(R.id.price3).text.toString())) {
                price3 = BigDecimal("0")
            } else {
                price3 = BigDecimal(view.findViewById<EditText>(R.id.price3).text.toString())
            }

            // The start is read back from the displayed text, so it reflects either the initial
            // current time or the last picker choice; e.g. with a 72 h entry, endTime = startTime
            // + 259200.
            startTime = Waiter.getSecondsFromDate(startTimeTxt.text.toString()).toInt()
            endTime = startTime + mm
            // price1 is parsed again here; by this point it has already passed the positivity
            // check.
            leftClickListener!!.onClick(
                startTime,
                endTime,
                BigDecimal(
                    view.findViewById<EditText>(R.id.price1).text.toString()
                ).multiply(priceFactor),
                price2.multiply(priceFactor),
                price3.multiply(priceFactor),
                requireView().findViewById<EditText>(R.id.distribution_edit_price).text.toString(),
                expressType.toString(),
                requireView().findViewById<EditText>(R.id.distribution_edit_address).text.toString()
            );
            // The dialog closes only after the listener returns.
            dismiss()
        }
    }

    /**
     * Assigns the listener the same way as setting the public leftClickListener property.
     */
    private fun setLeftOnClickListener(
        clickListener: LeftClickListener?
    ) {
        leftClickListener = clickListener
    }
}
