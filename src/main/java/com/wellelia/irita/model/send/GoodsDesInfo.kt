/*
 * Wraps one subject id, held here as a String, not an Int.
 */
package com.wellelia.irita.model.send

data class GoodsDesInfo(
    var subjectId: String
)
