/*
 * Carries only a page number and page size, both mutable Ints with no defaults.
 */
package com.wellelia.irita.model.send

data class PageInfo(
    var pageNumber: Int,
    var pageSize: Int,
)
