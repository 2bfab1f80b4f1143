package com.wellelia.irita.fragement.home

import com.wellelia.irita.utility.dto.ContractMarketGoodsDto
import java.io.Serializable

/** A released goods series handed to its detail screen. */
class AssetItem : Serializable {
    lateinit var goodsSn: ContractMarketGoodsDto
    var contractAddress: String? = null
}

/** The detail screen of a released goods series: its goods list. */
typealias item_detail = com.wellelia.irita.activity.my.GoodsListActivity
