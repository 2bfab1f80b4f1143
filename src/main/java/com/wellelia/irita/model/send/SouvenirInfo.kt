package com.wellelia.irita.model.send

/**
 * Adult 成熟模式 false：不成熟 true:成熟
 * FileUrl 对应的zip包url
 * ImgUrl 暂用nft的图片
 * Name  纪念品名称
 * Password 访问密码 如果为空 就不是密码 ，有为有
 * Synopsis 描述
 * Tags 标签 用逗号标成一串传
 * Total 该nft的藏品级别，发行量
 * UrlAttribute 声明和认证的url附属在metadata中的uritAttribute值
 */
data class SouvenirInfo(
    var adult: Boolean,
    var imgUrl: String,
    var fileUrl: String,
    var name: String,
    var password: String,
    var synopsis: String,
    var tags: String,
    var total: Int,
    var urlAttribute: Int
)
