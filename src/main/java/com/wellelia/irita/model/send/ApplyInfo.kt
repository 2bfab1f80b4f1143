/*
 * Mutable data class holding six strings and one integer, with generated equality, copy and
 * toString.
 */
package com.wellelia.irita.model.send

data class ApplyInfo(
    var tops: String,
    var types: String,
    var certificatesType: Int,
    var certificatesFront: String,
    var certificatesBack: String,
    var content: String,
    var picture:String
)
