/*
 * Mutable data class of a string, two integers and another string; no value is checked.
 */
package com.wellelia.irita.model.send

data class CreateOrderInfo(
    var contractAddress: String,
    var quantity: Int,
    var level: Int,
    var applyNo: String
)
