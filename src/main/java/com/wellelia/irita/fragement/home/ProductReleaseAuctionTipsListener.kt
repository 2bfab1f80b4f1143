/*
 * Runs when the auction tips dialog is confirmed. It submits an onDeal request keyed by the first
 * goods entry's auctionNo and passes the reply to ProductReleaseDealResponseHandler.
 */
package com.wellelia.irita.fragement.home

import com.trello.rxlifecycle3.android.FragmentEvent
import com.wellelia.irita.dialog.AuctionTipsDialog
import com.wellelia.irita.http.api.RetrofitService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 拍卖提示弹窗确认后提交onDeal请求
 */
class ProductReleaseAuctionTipsListener(private val fragment: ProductReleaseFragment, private val position: Int) :
    AuctionTipsDialog.ClickListener {
    override fun onClick() {
        // Clearing drops fields staged by earlier requests, so this request carries only
        // auctionNo.
        fragment.params.clear()
        fragment.params.put(
            "auctionNo",
            fragment.mAdapter!!.data!![position].goodsList[0].auctionNo
        )
        if (fragment.context != null) {
            // The request runs on the io scheduler, is delivered on the main thread and is bound
            // to the fragment's DESTROY event. Without a context nothing is sent.
            RetrofitService.getService(fragment.context!!)
                .onDeal(fragment.params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(
                    fragment.bindUntilEvent(
                        FragmentEvent.DESTROY
                    )
                )
                .subscribe(ProductReleaseDealResponseHandler(fragment))
        }
    }

}
