/*
 * Binds a Balance to a ticket row, showing its name, location, validity dates and quantities.
 * Dates, the currency unit and the image are set only when startTime exists; otherwise the time
 * text and image are cleared. An endTime earlier than now marks the row unusable: it shows
 * tv_comment and rela_js, switches to a gray background and swaps in the totalQuantity text. The
 * first background the layout had is saved once in a view tag, so usable rows recycled from
 * unusable ones get it back.
 */
package com.wellelia.irita.adapter.card

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.entity.Balance

class CardBanItemActivityAdapter : BaseRVAdapter<Balance>(R.layout.item_mytickets) {
    override fun onBindVH(holder: BaseRVHolder, data: Balance, position: Int) {
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_assets_title).text = data.name
            if (data.startTime != null) {
                // When startTime is set, endTime is force-unwrapped, so both must be present. The
                // range prints as yyyy-MM-dd~MM-dd, with the year shown only on the start date.
                val time =
                    "${Waiter.timestamp2StringForDate(data.startTime!!.time, "yyyy-MM-dd")}~${Waiter.timestamp2StringForDate(
                        data.endTime!!.time, "MM-dd"
                    )}"
                findViewById<TextView>(R.id.tv_assets_time).text = time
                findViewById<TextView>(R.id.tv_currencyUnit).text = SystemConfig.currencyUnit
                findViewById<ImageView>(R.id.img_assets).tag = null
                Waiter.getNewFileUrl(this@CardBanItemActivityAdapter.context, data.imgUrl, findViewById<ImageView>(R.id.img_assets))
            } else {
                findViewById<TextView>(R.id.tv_assets_time).text = ""
                // The tag and drawable are cleared so a recycled row does not keep the previous
                // item's image.
                findViewById<ImageView>(R.id.img_assets).tag = null
                findViewById<ImageView>(R.id.img_assets).setImageDrawable(null)
            }
            var canUse = true
            // A null endTime leaves the row usable. A past endTime
            // marks the row unusable.
            if (data.endTime != null && data.endTime!!.time < System.currentTimeMillis()) {
                findViewById<TextView>(R.id.tv_comment).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rela_js).visibility = View.VISIBLE
                canUse = false
            } else {
                findViewById<TextView>(R.id.tv_comment).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rela_js).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_location).text = data.location
            // tv_num_onsale stays hidden on every path. tv_num_valid appears only when
            // availableQuantity is above zero; the expired branch below replaces its text but
            // never changes its visibility.
            findViewById<TextView>(R.id.tv_num_onsale).visibility = View.GONE
            findViewById<TextView>(R.id.tv_num_valid).visibility = View.GONE
            if (data.availableQuantity > 0) {
                findViewById<TextView>(R.id.tv_num_valid).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_num_valid).text =
                    "${this@CardBanItemActivityAdapter.context.getString(R.string.token_title_nouse)} ${data.availableQuantity}"
            }
            val linTicket = findViewById<LinearLayout>(R.id.lin_ticket)
            // Saves the layout's original background under the lin_ticket id key the first time
            // this view is bound, before any expired row can overwrite it. Wrapping it in a list
            // makes even a null background count as saved.
            if (linTicket.getTag(R.id.lin_ticket) == null) {
                linTicket.setTag(R.id.lin_ticket, listOf(linTicket.background))
            }
            if (!canUse) {
                findViewById<RelativeLayout>(R.id.rela_js).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lin_ticket).setBackgroundResource(
                    R.drawable.bg_shap_gray_ee_nopadding
                )
                findViewById<TextView>(R.id.tv_num_valid).text =
                    "${this@CardBanItemActivityAdapter.context.getString(R.string.title_order_num)} ${data.totalQuantity}"
            } else {
                // Restores the saved background, which undoes the gray set when this view last
                // showed an expired item.
                linTicket.background = (linTicket.getTag(R.id.lin_ticket) as List<*>)[0] as Drawable?
            }
        }
    }
}
