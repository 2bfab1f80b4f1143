/*
 * Centered dialog at two thirds of the screen width. setView picks its result text and icon once
 * from isMatch, and its only action closes it.
 */
package com.wellelia.irita.dialog

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellelia.irita.R

/**
 * Shows a verification result. Set isMatch before showing: true picks the "yes" text and icon,
 * false picks "no".
 */
class VerifyCollectionDialog : BaseDialogFragment() {

    var isMatch = false

    override fun setView(view: View) {

        if (isMatch) {
            view.findViewById<TextView>(R.id.tv_verify_result).text = getString(R.string.card_verify_yes)
            view.findViewById<ImageView>(R.id.img_verify_result).setImageResource(R.drawable.fw_yes)
        } else {
            view.findViewById<TextView>(R.id.tv_verify_result).text = getString(R.string.card_verify_no)
            view.findViewById<ImageView>(R.id.img_verify_result).setImageResource(R.drawable.fw_no)
        }

        // Because of the safe call, a layout without verify_commit just gets no close handler
        // instead of crashing.
        view.findViewById<TextView>(R.id.verify_commit)?.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun getDialogWidth(): Int {
        val outMetrics = context?.resources?.displayMetrics
        val measuredWidth = outMetrics?.widthPixels
        // Division before the multiply truncates first: a 1080-pixel screen yields 360 * 2 = 720
        // pixels; throws if there is no context.
        return measuredWidth!! / 3 * 2
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_verify_collection
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

}
