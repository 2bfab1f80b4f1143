/*
 * Holds seven mutable values; unlike HomePageInfo, sortType is an Int, and onsale, owner and
 * useType are added.
 */
package com.wellelia.irita.model.send

data class HomePageNewInfo(
    var denomType: String,
    var pageNumber: Int,
    var pageSize: Int,
    var onsale: String,
    var owner: String,
    var sortType: Int,
    var useType: Int
)
