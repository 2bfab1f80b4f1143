/*
 * Dismisses the clicked dialog for any button index.
 */
package com.wellelia.irita.activity.merchant

import android.content.DialogInterface

/**
 * 设置人脸的取消业务
 */
object SettingFaceDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
