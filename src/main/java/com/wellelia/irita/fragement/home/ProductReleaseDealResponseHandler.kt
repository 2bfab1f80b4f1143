/*
 * Shows the server message from a successful onDeal reply as a toast in the fragment's context.
 * Only the success path is overridden here.
 */
package com.wellelia.irita.fragement.home

import com.luck.picture.lib.tools.ToastUtils

import unnamed.JsonBean
import unnamed.Model
import unnamed.RespHandler

class ProductReleaseDealResponseHandler(private val fragment: ProductReleaseFragment) :
    RespHandler<JsonBean<Model?>>() {
    override fun onSuccess(t: JsonBean<Model?>) {
        ToastUtils.s(
            fragment.context,
            t.msg
        )
    }
}
