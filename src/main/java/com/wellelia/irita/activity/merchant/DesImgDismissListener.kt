/*
 * Closes the dialog for any button index, so one instance can serve every button.
 */
package com.wellelia.irita.activity.merchant

import android.content.DialogInterface

/**
 * desImg的取消监听
 *
 */
object DesImgDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
