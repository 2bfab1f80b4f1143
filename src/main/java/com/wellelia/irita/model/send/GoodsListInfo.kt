/*
 * Pairs an Int subject id with a page number and page size for paging.
 */
package com.wellelia.irita.model.send

data class GoodsListInfo(
    var subjectId: Int,
    var pageNumber: Int,
    var pageSize: Int,
)
