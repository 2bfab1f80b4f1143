package com.wellelia.irita.model.send

/**
 * 出售纪念品 商品名称、编号、卖出价格、邮价 → 购买限制 访问密码(非必填) 署名 (署名人与用户名相同)
 **/
data class SaleInfo(
    // 购买限制 卖给N个粉丝
    var buyLimit: String,
    // 署名 当前用户的灵象币地址
    var contractAddress: String,
    // 优惠码 存在优惠码地址
    var couponAdress: String,
    // 优惠码 可以减免的价格
    var couponPrice: String,
    // 专属地址 存在专属地址
    var exclusiveAddress: String,
    // 访问密码
    var password: String,
    // 商品价格
    var price: String,
    // 报名
    var enroll: Boolean,
    // 邮价或者到店价价格
    var expressPrice: String,
    // 邮价或到店 0：邮价 1：到店取
    var expressType: Int,
    // 到店两个字，供用户选择后的地址
    var storeAddress: String
)
