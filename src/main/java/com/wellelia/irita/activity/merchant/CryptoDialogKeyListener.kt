/*
 * Only the back key returns true and counts as handled. Every other key returns false and keeps
 * its default handling.
 */
package com.wellelia.irita.activity.merchant

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 拦截返回键,使对话框不能被返回键取消
 */
class CryptoDialogKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
