/*
 * Mutable data class holding two strings, both compared by value in equals and hashCode.
 */
package com.wellelia.irita.model.send

data class ExpressInfo(
    var expressId: String,
    var expressNumber: String
)
