/*
 * Single-field data class, so equals and copy() cover only the address.
 */
package com.wellelia.irita.model.send

data class HomeOnInfo(
    var address: String,
)
