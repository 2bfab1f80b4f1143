/*
 * Mutable data class pairing a string with two integers; neither integer is range-checked here.
 */
package com.wellelia.irita.model.send

data class BrandSearchPageInfo(
    var searchKey: String,
    var pageNumber:  Int,
    var pageSize: Int
)
