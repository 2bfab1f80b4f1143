/*
 * Mutable data holder with only an address and password; data-class equality compares both.
 */
package com.wellelia.irita.model.send

data class XiajiaInfo(
    var address: String,
    var password: String
)
