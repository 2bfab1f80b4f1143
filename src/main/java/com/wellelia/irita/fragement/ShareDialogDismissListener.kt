/*
 * Closes the given ShareDialog on either confirm or cancel, calling dismiss only while the dialog
 * is still showing.
 */
package com.wellelia.irita.fragement

import com.wellelia.irita.dialog.ShareDialog

class ShareDialogDismissListener(private val shareDialog:ShareDialog) :ShareDialog.ClickListenerInterface {
    override fun doConfirm() {
        if (shareDialog.isShowing){
            shareDialog.dismiss()
        }
    }

    override fun doCancel() {
        if (shareDialog.isShowing){
            shareDialog.dismiss()
        }
    }
}
