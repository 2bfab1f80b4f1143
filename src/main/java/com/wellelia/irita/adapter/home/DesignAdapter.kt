/*
 * Binds a GoodsCardDto into a design card: the issuer's name, avatar and verification badge at the
 * top, then the artwork in a CornersGifView and the item name. Both images go through
 * Waiter.getNewFileUrl with the context and the target view.
 */
package com.wellelia.irita.adapter.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.GradeType
import com.wellelia.irita.utility.dto.GoodsCardDto
import com.wellelia.irita.view.CornersGifView
import com.wellelia.irita.view.rounded.RoundedImageView

/**
 * des:设计
 */
class DesignAdapter : BaseRVAdapter<GoodsCardDto>(R.layout.adapter_design) {
    override fun onBindVH(holder: BaseRVHolder, data: GoodsCardDto, position: Int) {
        holder.itemView.apply {

            findViewById<TextView>(R.id.name).text = data.issuerName
            Waiter.getNewFileUrl(
                this@DesignAdapter.context,
                data.issuerPhoto,
                findViewById<RoundedImageView>(R.id.img_head)
            )
            // img_v shows only for GradeType.authentication.type. It is set in both branches so a
            // recycled card drops a previous badge.
            if (data.grade == GradeType.authentication.type) {
                findViewById<ImageView>(R.id.img_v).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.img_v).visibility = View.GONE
            }


            // imgUrl goes to img_bg with no empty-value fallback, unlike the background in the
            // brand rows.
            Waiter.getNewFileUrl(
                this@DesignAdapter.context,
                data.imgUrl,
                findViewById<CornersGifView>(R.id.img_bg)
            )
            findViewById<TextView>(R.id.title).text = data.name

        }
    }
}
