/*
 * Binds one search-result row from a ContractMarketDto: issuer avatar with a verified badge,
 * issuer name, cover image, product name, price and a video marker. The price is cut to two
 * decimals with ROUND_DOWN, so 12.349 shows as 12.34 and 5 shows as 5.00. Every view is set on
 * each bind, so a reused row never keeps the previous product's state.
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
import com.wellelia.irita.utility.denum.GradeType
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.view.CornersGifView
import com.wellelia.irita.view.rounded.RoundedImageView

import java.math.BigDecimal

class SearchAdapter : BaseRVAdapter<ContractMarketDto>(R.layout.adapter_search) {

    override fun onBindVH(holder: BaseRVHolder, data: ContractMarketDto, position: Int) {
        val v = holder.itemView
        //用户头像
        Waiter.getNewFileUrl(context, data.issuerPhoto, v.findViewById<RoundedImageView>(R.id.img_head))
        // The badge shows only when grade matches GradeType.authentication, and any other value
        // hides it.
        if (data.grade == GradeType.authentication.type) {
            v.findViewById<ImageView>(R.id.img_v).visibility = View.VISIBLE
        } else {
            v.findViewById<ImageView>(R.id.img_v).visibility = View.GONE
        }

        //用户信息
        v.findViewById<TextView>(R.id.name).text = data.issuerName
        //商品图片
        Waiter.getNewFileUrl(context, data.imgUrl, v.findViewById<CornersGifView>(R.id.img_bg))
        //商品信息
        v.findViewById<TextView>(R.id.title).text = data.name
        //价格
        v.findViewById<TextView>(R.id.price).text = data.price.setScale(2, BigDecimal.ROUND_DOWN).toString()
        //视频标示
        if (data.urlAttribute != null && data.urlAttribute == DenomTypeDto.VIDEO.attr) {
            // The play marker shows only when urlAttribute equals the VIDEO attribute. Null or any
            // other value hides it.
            v.findViewById<ImageView>(R.id.img_video).visibility = View.VISIBLE
        } else {
            v.findViewById<ImageView>(R.id.img_video).visibility = View.GONE
        }
    }

}
