/*
 * Holds six non-nullable mutable strings with no defaults, so every construction must supply each
 * one.
 */
package com.wellelia.irita.model.send

data class PickGoodsInfo(
    var contractAddress: String,
    var level: String,
    var location:String,
    var phoneNumber:String,
    var receiverName:String,
    var tokenId: String,
)
