/*
 * Binds an issuer row from a SouvenirAssetDto. The issuer photo goes through Waiter.getNewFileUrl,
 * the name and asset count fill text views, and a badge shows only when grade equals
 * GradeType.authentication's type.
 */
package com.wellelia.irita.adapter.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.GradeType
import com.wellelia.irita.utility.dto.SouvenirAssetDto
import com.wellelia.irita.view.rounded.RoundedImageView

class CardCreatorAdapter : BaseRVAdapter<SouvenirAssetDto>(R.layout.adapter_creator_card) {
    override fun onBindVH(holder: BaseRVHolder, data: SouvenirAssetDto, position: Int) {
        holder.itemView.apply {
            Waiter.getNewFileUrl(this@CardCreatorAdapter.context, data.issuerPhoto, findViewById<RoundedImageView>(R.id.img_head))
            // 發行者姓名
            findViewById<TextView>(R.id.name).text = data.issuerName
            // 數量
            if (data.assetCount != null) {

                // A null assetCount leaves the nums text as it was.
                findViewById<TextView>(R.id.nums).text = data.assetCount.toString()
            }
            // Visibility is set in both branches so a recycled row never keeps another issuer's
            // badge.
            if (data.grade == GradeType.authentication.type) {
                findViewById<ImageView>(R.id.img_v).visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.img_v).visibility = View.GONE
            }
        }
    }
}
