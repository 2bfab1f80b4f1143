/*
 * Serves as a button handler that does nothing of its own for any button index.
 */
package com.wellelia.irita.activity.merchant

import android.content.DialogInterface

/**
 * 不做任何事的dialog点击监听
 *
 */
object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {}
}
