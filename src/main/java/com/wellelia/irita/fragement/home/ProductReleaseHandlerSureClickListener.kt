/*
 * Forwards the verification dialog's confirm tap to the fragment's validate_goodscard.
 */
package com.wellelia.irita.fragement.home

import com.wellelia.irita.dialog.VerifyDialog

//申请认证
class ProductReleaseHandlerSureClickListener(private val fragment: ProductReleaseFragment) : VerifyDialog.SureClickListener {
    override fun onClick() {
        fragment.validate_goodscard()
    }

}
