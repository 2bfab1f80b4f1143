/*
 * Binds each ContractMarketDto row of a goods list. It loads the item image through
 * Waiter.getNewFileUrl into img_bg, sets the title, shows the video badge only when urlAttribute
 * matches the VIDEO type attribute, and shows the price.
 */
package com.wellelia.irita.adapter.home

import android.view.View
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.ContractMarketDto
import kotlinx.android.synthetic.main.adapter_goods_des.view.*
import java.math.RoundingMode

class GoodsDesAdapter : BaseRVAdapter<ContractMarketDto>(R.layout.adapter_goods_des) {
    override fun onBindVH(holder: BaseRVHolder, data: ContractMarketDto, position: Int) {
        holder.itemView.run {
            Waiter.getNewFileUrl(this@GoodsDesAdapter.context, data.imgUrl, img_bg)
            title.text = data.name
            if (DenomTypeDto.VIDEO.attr.equals(data.urlAttribute)) img_video.visibility = View.VISIBLE
            else img_video.visibility = View.GONE
            // The price is truncated, not rounded, to two decimals, so 12.349 shows as 12.34 and 5
            // shows as 5.00.
            price.text = data.price.setScale(2, RoundingMode.DOWN).toString()
        }
    }
}
