/*
 * Mutable data holder pairing a contract address, owner and token id; equality compares all three.
 */
package com.wellelia.irita.model.send

data class ValidateInfo(
    var contractAddress: String,
    var owner: String,
    var tokenId: String
)
