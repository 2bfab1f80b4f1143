/*
 * Opens the burn dialog for the tapped item, passing the first goods entry's address and the
 * position. Items with an empty goodsList are ignored.
 */
package com.wellelia.irita.fragement.home

import android.view.View

/**
 * 销毁Item的点击事件
 */
class ProductReleaseBurnClickListener(private val fragment: ProductReleaseFragment, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.mAdapter?.data!![position].goodsList != null && fragment.mAdapter?.data!![position].goodsList.size > 0) {
            val address: String? = fragment.mAdapter?.data!![position].goodsList[0].address
            fragment.showBurnDialog(address!!, position)
        }
    }
}
