/*
 * Binds a ContractMarketDto into a museum grid cell: the artwork through Waiter.getNewFileUrl, the
 * name, a video marker and a two-decimal price.
 */
package com.wellelia.irita.adapter.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.view.CornersGifView
import java.math.BigDecimal

class BrandMuseumItemAdapter :
    BaseRVAdapter<ContractMarketDto>(R.layout.adapter_brand_musem_item) {
    override fun onBindVH(holder: BaseRVHolder, data: ContractMarketDto, position: Int) {
        holder.itemView.apply {
            Waiter.getNewFileUrl(
                this@BrandMuseumItemAdapter.context,
                data.imgUrl,
                findViewById<CornersGifView>(R.id.img_bg)
            )
            findViewById<TextView>(R.id.title).text = data.name


            // The marker shows only when urlAttribute equals DenomTypeDto.VIDEO.attr; null or any
            // other value hides it with GONE, which also frees its space.
            if (data.urlAttribute != null && data.urlAttribute == DenomTypeDto.VIDEO.attr) {
                findViewById<ImageView>(R.id.img_video).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.img_video).visibility = View.GONE
            }

            // ROUND_DOWN truncates toward zero instead of rounding: 12.999 shows as 12.99 and 5 as
            // 5.00.
            findViewById<TextView>(R.id.price).text = data.price.setScale(2, BigDecimal.ROUND_DOWN).toString()


        }
    }
}
