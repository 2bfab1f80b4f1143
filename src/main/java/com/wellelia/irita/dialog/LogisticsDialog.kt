/*
 * Centered dialog that shows the number held in no, with two buttons. Cancel closes it; copy puts
 * the number on the system clipboard, shows the copy_success message through Waiter, then closes.
 * Set no before the view is created, because setView reads it only once.
 */
package com.wellelia.irita.dialog

import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.tool.Waiter

class LogisticsDialog: BaseDialogFragment(){
    var no=""
    override fun setView(view: View?) {
        view?.findViewById<TextView>(R.id.code)!!.setText(no)
        view?.findViewById<TextView>(R.id.cancel)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog?.dismiss()
            }
        })
        view?.findViewById<TextView>(R.id.copy)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val clipboard =
                    context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Writing the text property replaces whatever clip is already on the clipboard
                // with this plain text.
                clipboard.text = no
                Waiter.alertErrorMessage(getString(R.string.copy_success), context)
                dialog?.dismiss()
            }
        })
    }

    override fun getDialogWidth(): Int {
        val outMetrics = context?.resources?.displayMetrics
        val measuredWidth = outMetrics?.widthPixels
        // Two thirds of the screen width, truncated before the multiply: 1080 gives 360 * 2 = 720;
        // throws if there is no context.
        return measuredWidth!! / 3 * 2
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_logistics
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

}
