/*
 * Mutable data class pairing two strings; equality compares both, and neither is validated.
 */
package com.wellelia.irita.model.send

data class CardDetailInfo(
    var contractAddress: String,
    var tokenId: String
)
