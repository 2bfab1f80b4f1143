/*
 * Receives the values confirmed in an AuctionDialog and closes that dialog. It then stages an
 * auction-sale request on the fragment by setting fragment.action to auctionSale and filling
 * fragment.params with the prices, time window, delivery fields and credentials. Finally it calls
 * enterPassword, so the fragment carries the flow on from there.
 */
package com.wellelia.irita.fragement.home

import com.wellelia.irita.dialog.AuctionDialog
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.utility.util.MD5Util

import java.math.BigDecimal

/**
 * 拍卖弹窗确定的事件
 */
class ProductReleaseAuctionDialogListener(
    private val fragment: ProductReleaseFragment,
    private val position: Int,
    private val auctionDialog: AuctionDialog
) : AuctionDialog.LeftClickListener {
    override fun onClick(
        startTime: Int,
        endTime: Int,
        price1: BigDecimal,
        price2: BigDecimal,
        price3: BigDecimal,
        expressPrice: String,
        expressType: String,
        storeAddress: String
    ) {
        auctionDialog.dismiss()
        fragment.action = "auctionSale"
        // The three BigDecimal prices map in order to reservePrice, guaranteedPrice and
        // buyoutPrice. Params is not cleared first, so keys put by earlier requests stay unless
        // they are overwritten here.
        fragment.params.put("reservePrice", price1)
        fragment.params.put("guaranteedPrice", price2)
        fragment.params.put("buyoutPrice", price3)
        fragment.params.put("useType", 1)
        // Both denomId and contractAddress take the first goods entry's address.
        fragment.params.put(
            "denomId",
            fragment.mAdapter!!.data!![position].goodsList[0].address
        )
        fragment.params.put("startTimeStamp", startTime)
        fragment.params.put("endTimeStamp", endTime)
        fragment.params.put(
            "contractAddress", fragment.mAdapter!!.data!![position].goodsList[0].address
        )
        fragment.params.put("password", MD5Util.MD5(SystemConfig.pwd).lowercase())
        fragment.params.put("aceToken", SystemConfig.aceToken)
        fragment.params.put("expressPrice", expressPrice)
        fragment.params.put("expressType", expressType)
        fragment.params.put("storeAddress", storeAddress)
        fragment.enterPassword()
    }

}
