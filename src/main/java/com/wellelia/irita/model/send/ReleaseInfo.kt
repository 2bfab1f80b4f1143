/*
 * Pairs page number and size with a denomType, here an Int rather than HomePageInfo's string.
 */
package com.wellelia.irita.model.send

data class ReleaseInfo(
    var denomType: Int,
    var pageNumber: Int,
    var pageSize: Int,
)
