package com.wellelia.irita.fragement.home

import com.wellelia.irita.utility.dto.ContractMarketGoodsDto
import java.io.Serializable

/** A released goods series, handed to its detail screen. */
class AssetItem : Serializable {
    lateinit var goodsSn: ContractMarketGoodsDto
    var contractAddress: String? = null
}
