/*
 * Mutable data holder grouping a card's image, file and description URLs, location text with
 * string coordinates, start and end timestamps, counts and a password.
 */
package com.wellelia.irita.model.send

data class VipCardInfo(
    var adult: Boolean,
    var imgUrl: String,
    var fileUrl: String,
    var describeUrl: String,
    var latitude: String,
    var location: String,
    var longitude: String,
    var startTimestamp: Long,
    var endTimestamp: Long,
    var name: String,
    var password: String,
    var synopsis: String,
    var total: Int,
    var urlAttribute: Int,
    var useCount: Long
)
