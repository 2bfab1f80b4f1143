/*
 * Fills each card bag row from a SouvenirAssetDto and picks the fields to show by denomType.
 * Equity items show the location and a start~end date range, and every other type shows the issuer
 * and creation time. The shared tag_text view is hidden first, then shown again for goods with
 * sale status 21 or for equity items, where it holds a usage count or one of two fixed strings.
 * The video play icon follows urlAttribute.
 */
package com.wellelia.irita.adapter.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.SouvenirAssetDto
import com.wellelia.irita.view.CornersGifView
import java.math.BigDecimal

class CardBagItemAdapter : BaseRVAdapter<SouvenirAssetDto>(R.layout.adapter_card_bagitem) {
    override fun onBindVH(holder: BaseRVHolder, data: SouvenirAssetDto, position: Int) {
        holder.itemView.apply {
            // bind image
            Waiter.getNewFileUrl(this@CardBagItemAdapter.context, data.imgUrl, findViewById<CornersGifView>(R.id.img))

            // 藏品title
            findViewById<TextView>(R.id.title_text).text = data.name

            // A null denomType is handled like any non-equity type, so it also gets the issuer
            // name and creation time.
            if (data.denomType == null || data.denomType!! != DenomTypeDto.EQUITY.attr) {
                findViewById<TextView>(R.id.name).text = data.issuerName
                findViewById<TextView>(R.id.date).text = Waiter.date2String(data.createTime, "yyyy.MM.dd HH:mm")
            } else {
                //股權
                findViewById<TextView>(R.id.name).text = data.location
                findViewById<TextView>(R.id.date).text =
                    "${Waiter.date2String(data.startTime, "yyyy.MM.dd")}~${Waiter.date2String(data.endTime, "yyyy.MM.dd")}"
            }
            // A null price leaves the text untouched. Otherwise the price is cut toward zero, not
            // rounded, to two decimals: 3.456 shows 3.45 and 3.4 shows 3.40.
            if (data.price != null){
                findViewById<TextView>(R.id.price).text =
                    "${data.price!!.setScale(2, BigDecimal.ROUND_DOWN)}"
            }
            // The play icon is visible only when urlAttribute equals the VIDEO attr. A null
            // urlAttribute counts as not video.
            if(data.urlAttribute!=null&&data.urlAttribute!! == DenomTypeDto.VIDEO.attr){
                findViewById<ImageView>(R.id.img_video_play).visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.img_video_play).visibility = View.GONE
            }
            // This reset runs before the type checks so that rows recycled from goods or equity
            // items start hidden. Only the branches below turn tag_text back on.
            findViewById<TextView>(R.id.tag_text).visibility = View.GONE
            // 實體商品
            if (data.denomType != null && data.denomType!! == DenomTypeDto.GOODS.attr) {
                // 21:已提貨
                if (data.saleStatus != null && data.saleStatus!! == 21) {
                    findViewById<TextView>(R.id.tag_text).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tag_text).text = this@CardBagItemAdapter.context.getString(R.string.yi_tihuo)
                } else {
                    findViewById<TextView>(R.id.tag_text).visibility = View.GONE
                }

            }
            // 股權：顯示使用次數
            if (data.denomType != null && data.denomType!! == DenomTypeDto.EQUITY.attr) {
                findViewById<TextView>(R.id.tag_text).visibility = View.VISIBLE
                //判斷是否有限次數
                if (data.totalCount != null && data.totalCount!! > 0) {
                    if (data.usedCount == null) {
                        // This writes 0 back into the item itself, so the default is still there
                        // on later binds of the same object.
                        data.usedCount = 0
                    }
                    //判斷是否是用完
                    if (data.usedCount!! < data.totalCount!!) {
                        findViewById<TextView>(R.id.tag_text).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tag_text).text =
                            "${data.usedCount!!}/${data.totalCount!!}"
                    } else {
                        findViewById<TextView>(R.id.tag_text).text = this@CardBagItemAdapter.context.getString(R.string.yi_yongwan)
                    }
                } else {
                    findViewById<TextView>(R.id.tag_text).text = this@CardBagItemAdapter.context.getString(R.string.bx_txt)
                }
            }
        }
    }
}
