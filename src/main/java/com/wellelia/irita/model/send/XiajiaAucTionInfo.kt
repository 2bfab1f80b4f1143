/*
 * Mutable data holder combining an address and password with an auction number string.
 */
package com.wellelia.irita.model.send

data class XiajiaAucTionInfo(
    var address: String,
    var password: String,
    var auctionNo: String
)
