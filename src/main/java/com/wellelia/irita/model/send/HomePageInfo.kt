/*
 * Holds four mutable values, denomType and sortType as strings alongside page number and page
 * size.
 */
package com.wellelia.irita.model.send

data class HomePageInfo(
    var denomType: String,
    var pageNumber: Int,
    var pageSize: Int,
    var sortType: String,
)
