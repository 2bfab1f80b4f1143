/*
 * Centered dialog showing tit and no, with two modes chosen by isCancel. When true, the cancel
 * button is visible and the copy button dismisses the dialog and calls sureClickListener if one is
 * set. When false, cancel is hidden and copy only dismisses. All fields are read once in setView,
 * so set them before showing.
 */
package com.wellelia.irita.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.wellelia.irita.R

class VerifyDialog : BaseDialogFragment() {

    interface SureClickListener {
        fun onClick()
    }

    var isCancel = false

    var tit =""
    var no=""

    override fun setView(view: View) {
        view.findViewById<TextView>(R.id.tit)!!.text = tit
        view.findViewById<TextView>(R.id.code)!!.text = no

        // Only one of these branches attaches the copy handler, so each mode ends up with exactly
        // one listener on that button.
        if (isCancel){
            view.findViewById<TextView>(R.id.cancel)!!.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.copy)!!.setOnClickListener {
                dialog?.dismiss()
                // The listener is null-checked here, so showing this dialog without one simply
                // closes it.
                if (sureClickListener!=null) sureClickListener!!.onClick()
            }
        }else{
            view.findViewById<TextView>(R.id.cancel)!!.visibility = View.GONE
            view.findViewById<TextView>(R.id.copy)!!.setOnClickListener {
                dialog?.dismiss()
            }
        }

        // Set after the branches so that cancel closes the dialog in either mode, though in the
        // false mode it is hidden and cannot be tapped.
        view.findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
            dialog?.dismiss()
        }

    }

    override fun getDialogWidth(): Int {
        val outMetrics = context?.resources?.displayMetrics
        val measuredWidth = outMetrics?.widthPixels
        return measuredWidth!! / 3 * 2
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_verify
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }


    var sureClickListener  : SureClickListener? = null

    private fun setSureOnClickListener(mClickListener: SureClickListener?) {
        sureClickListener  = mClickListener
    }


}
