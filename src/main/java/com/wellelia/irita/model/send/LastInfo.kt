/*
 * Wraps one mutable contractAddress string, and as a data class it compares and copies by that
 * value.
 */
package com.wellelia.irita.model.send

data class LastInfo(
    var contractAddress: String,
)
