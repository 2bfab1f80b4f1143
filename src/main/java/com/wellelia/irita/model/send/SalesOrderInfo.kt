package com.wellelia.irita.model.send

/**
 * 获取售卖中订单
 * @param contractAddress 合约地址
 * @param assetStatus 订单类型 0：在售商品(已上架) 1：已售商品(已卖出) 2:订单完成(用户购买)  3：已下架 4：所有(前端别显示已下架)
 * @param pageNumber 当前页
 * @param pageSize 每页多少条
 */
data class SalesOrderInfo(
    var contractAddress: String,
    var assetStatus: Int,
    var pageNumber: Int,
    var pageSize: Int
)
