/*
 * Centered dialog at two thirds of the screen width. Its set link, shown as the t_young1 text plus
 * a trailing arrow, closes the dialog and opens YoungSetActivity. The cancel, sure and btn_see
 * buttons all just close it.
 */
package com.wellelia.irita.dialog

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.activity.my.YoungSetActivity

class YoungDialog : BaseDialogFragment() {

    override fun setView(view: View) {
        view.findViewById<TextView>(R.id.set).text = getString(R.string.t_young1) + " >"
        view.findViewById<TextView>(R.id.set).setOnClickListener {
            dialog?.dismiss()
            // The activity is launched from the fragment's context; if that context is null, the
            // safe call skips the launch silently.
            context?.startActivity(Intent(context, YoungSetActivity::class.java))
        }

        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog?.dismiss()
        }

        view.findViewById<TextView>(R.id.sure).setOnClickListener {
            dialog?.dismiss()
        }

        view.findViewById<TextView>(R.id.btn_see).setOnClickListener {
            dialog?.dismiss()
        }

    }

    override fun getDialogWidth(): Int {
        val outMetrics = context?.resources?.displayMetrics
        val measuredWidth = outMetrics?.widthPixels
        // Truncating division before the multiply: a 1080-pixel screen gives 360 * 2 = 720; throws
        // if there is no context.
        return measuredWidth!! / 3 * 2
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_young
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

}
