/*
 * Shows a centered tip dialog whose text comes from tips and whose confirm button dismisses it and
 * calls clickListener. Set both before the view is built: setView reads tips once, and the button
 * handler dereferences the listener with !!.
 */
package com.wellelia.irita.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.wellelia.irita.R

class AuctionTipsDialog : BaseDialogFragment() {

    interface ClickListener {
        fun onClick()
    }

    var tips: String =""

    override fun setView(view: View) {

        view.findViewById<TextView>(R.id.tips_text).text = tips

        view.findViewById<TextView>(R.id.btn_sure).setOnClickListener {
            dismiss()
            clickListener!!.onClick()
        }

    }

    override fun getDialogWidth(): Int {
        val outMetrics = context?.resources?.displayMetrics
        val measuredWidth = outMetrics?.widthPixels
        // The division runs before the multiply, so the result is truncated first: a 1080-pixel
        // screen gives 1080 / 4 = 270, then 270 * 3 = 810.
        return measuredWidth!! / 4 * 3
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_auction_tips
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }


    var clickListener: ClickListener? = null


    private fun setSureOnClickListener(mClickListener: ClickListener?) {
        clickListener = mClickListener
    }
}
