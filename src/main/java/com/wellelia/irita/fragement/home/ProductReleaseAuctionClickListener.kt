/*
 * Handles a tap on a release item's auction control. It opens an AuctionTipsDialog whose message
 * depends on the first goods entry's auctionStatus. Its confirm action is wired to
 * ProductReleaseAuctionTipsListener for the same position.
 */
package com.wellelia.irita.fragement.home

import android.view.View

import com.wellelia.irita.R
import com.wellelia.irita.dialog.AuctionTipsDialog

/**
 * 点击后显示拍卖提示弹窗
 */
class ProductReleaseAuctionClickListener(private val fragment: ProductReleaseFragment, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        AuctionTipsDialog().apply {
            show(fragment.childFragmentManager)
            // Only auctionStatus 4 picks au_tip1; null or any other value picks au_tip2.
            if (fragment.mAdapter!!.data!![position].goodsList[0].auctionStatus == null
                || fragment.mAdapter!!.data!![position].goodsList[0].auctionStatus != 4
            ) {
                tips = fragment.getString(R.string.au_tip2)
            } else {
                tips = fragment.getString(R.string.au_tip1)
            }

            clickListener =
                ProductReleaseAuctionTipsListener(
                    fragment,
                    position
                )
        }
    }
}
