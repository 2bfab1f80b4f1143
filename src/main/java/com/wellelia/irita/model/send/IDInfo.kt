/*
 * Groups five mutable values, with certificatesType as an Int and the other four as strings.
 */
package com.wellelia.irita.model.send

data class IDInfo(
    var tops: String,
    var types: String,
    var certificatesType: Int,
    var certificatesFront: String,
    var certificatesBack: String,
)
