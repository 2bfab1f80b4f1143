/*
 * Mutable holder for a set's image URL, name and synopsis, each a non-null string.
 */
package com.wellelia.irita.model.send

data class GoodCardSetInfo(
    var imgUrl: String,
    var name: String,
    var synopsis: String,
)
