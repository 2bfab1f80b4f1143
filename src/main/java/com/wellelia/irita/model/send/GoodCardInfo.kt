/*
 * Mutable value holder for a card's image, file and description URLs, its coordinates kept as
 * strings, start and end timestamps, counts and an Int subject id.
 */
package com.wellelia.irita.model.send

data class GoodCardInfo(
    var adult: Boolean,
    var imgUrl: String,
    var fileUrl: String,  //文件地址
    var describeUrl: String,  //文件地址
    var latitude: String, //纬
    var location: String, //申请地址
    var longitude: String,  //经
    var startTimestamp: Long,
    var endTimestamp: Long,
    var name: String,
    var password: String,
    var synopsis: String,
    var total: String,
    var urlAttribute: Int,
    var useCount: Long,
    var subjectId: Int,
    var subtitle: String,
    var subdescribe: String,
)
