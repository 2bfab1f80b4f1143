/*
 * Full-width dialog at the bottom of the screen with two tappable panels. isGray switches img1,
 * text1 and text2 to a grey icon and #cccccc text, and it also disables the right panel. The left
 * panel dismisses the dialog and then calls leftClickListener. Set isGray and both listeners
 * before showing it, since setView reads isGray once and the handlers dereference the listeners
 * with !!.
 */
package com.wellelia.irita.dialog

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.wellelia.irita.R

class SaleDialog : BaseDialogFragment() {

    interface RightClickListener {
        fun onClick()
    }

    interface LeftClickListener {
        fun onClick()
    }


    /**
     * When true, setView draws the grey look and taps on the right panel are ignored.
     */
    var isGray = false

    override fun isCancelableOutside(): Boolean {
        return false
    }

    override fun setView(view: View) {
        if (isGray) {
            view.findViewById<ImageView>(R.id.img1).background =
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_auction_no)
            view.findViewById<TextView>(R.id.text1)
                .setTextColor(Color.parseColor("#cccccc"))
            view.findViewById<TextView>(R.id.text2)
                .setTextColor(Color.parseColor("#cccccc"))
        } else {
            view.findViewById<ImageView>(R.id.img1).background =
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_auction)
            view.findViewById<TextView>(R.id.text1)
                .setTextColor(Color.parseColor("#000000"))
            view.findViewById<TextView>(R.id.text2)
                .setTextColor(Color.parseColor("#666666"))
        }

        view.findViewById<ConstraintLayout>(R.id.left_layout).setOnClickListener {
            // Dismisses first, then calls the listener, which throws if it was never set.
            dismiss()
            leftClickListener!!.onClick()
        }

        view.findViewById<ConstraintLayout>(R.id.right_layout).setOnClickListener {
            // In the grey state the tap is swallowed: the dialog stays open and rightClickListener
            // is not called, so it may be left null.
            if (!isGray) {
                dismiss()
                rightClickListener!!.onClick()
            }
        }

    }

    override fun getDialogWidth(): Int {
        // Width comes from the base class's getScreenWidth for this context rather than the
        // fractional widths the other dialogs here compute.
        return getScreenWidth(context)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_sale
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    var leftClickListener: LeftClickListener? = null
    var rightClickListener: RightClickListener? = null

    private fun setLeftOnClickListener(mClickListener: LeftClickListener?) {
        leftClickListener = mClickListener
    }

    private fun setRightOnClickListener(mClickListener: RightClickListener?) {
        rightClickListener = mClickListener
    }


}
