/*
 * Closes the given share dialog on both confirm and cancel. It checks first that the dialog is
 * showing, so an already closed dialog is left alone.
 */
package com.wellelia.irita.activity.home

import com.wellelia.irita.dialog.ShareDialog

internal class HomeDetailShareClickListener(private val shareDialog: ShareDialog) : ShareDialog.ClickListenerInterface {
    override fun doConfirm() {
        if (shareDialog.isShowing) {
            shareDialog.dismiss()
        }
    }

    override fun doCancel() {
        if (shareDialog.isShowing) {
            shareDialog.dismiss()
        }
    }
}
