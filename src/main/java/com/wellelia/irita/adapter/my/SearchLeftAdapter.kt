/*
 * Binds market items into search-result rows, showing the title, a date range, a video badge, the
 * price truncated to two decimals with the configured currency unit, and the image. Souvenir-type
 * items swap the date range for a minter and mint-time block, a one-line title and, at grade 3, a
 * badge. Row clicks go to the ClickListener given to setOnItemListener, which receives the row
 * position.
 */
package com.wellelia.irita.adapter.my

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.DenomType
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.util.StringUtils

import java.math.BigDecimal
import java.text.SimpleDateFormat

class SearchLeftAdapter : BaseRVAdapter<ContractMarketDto>(R.layout.item_home) {
    override fun onBindVH(holder: BaseRVHolder, data: ContractMarketDto, position: Int) {
        holder.itemView!!.findViewById<TextView>(R.id.tv_assets_title).text = data.name
        // Builds the date label: start 03.05 with end 03.07 gives "03.05~03.07", the same day
        // gives just "03.05", a missing endTime gives "03.05~", and a missing startTime blanks it.
        if (data.startTime != null) {
            val dateFormat = SimpleDateFormat("MM.dd")
            val start = dateFormat.format(data.startTime)
            val endTime = data.endTime
            val end = if (endTime != null) {
                dateFormat.format(endTime)
            } else {
                ""
            }
            if (start.equals(end)) {
                holder.itemView!!.findViewById<TextView>(R.id.tv_num).text = start
            } else {
                holder.itemView!!.findViewById<TextView>(R.id.tv_num).text = "$start~$end"
            }
        } else {
            holder.itemView!!.findViewById<TextView>(R.id.tv_num).text = ""
        }
        if (data.urlAttribute != null && data.urlAttribute == DenomTypeDto.VIDEO.attr) {
            holder.itemView!!.findViewById<ImageView>(R.id.img_video_play).visibility = View.VISIBLE
        } else {
            holder.itemView!!.findViewById<ImageView>(R.id.img_video_play).visibility = View.GONE
        }
        // A null price falls back to zero, shown as "0".
        var bigDecimal = BigDecimal(0)
        if (data.price != null) {
            bigDecimal = data.price.setScale(2, BigDecimal.ROUND_DOWN)
        }
        holder.itemView!!.findViewById<TextView>(R.id.tv_price).text = bigDecimal.toString()
        holder.itemView!!.findViewById<TextView>(R.id.tv_currencyUnit).text = SystemConfig.currencyUnit
        val img_assets: ImageView = holder.itemView!!.findViewById(R.id.img_assets)
        Waiter.getNewFileUrl(context, data.imgUrl, img_assets)
        // Hidden by default on every bind so a recycled row drops the badge; only the souvenir
        // branch with grade 3 shows it again.
        holder.itemView!!.findViewById<ImageView>(R.id.img_v).visibility = View.GONE
        // Souvenir items show minter and mint time in place of the date range.
        if (data.denomType != null && data.denomType == DenomType.SOUVENIR.value) {
            if (StringUtils.isEmpty(data.issuerName)) {
                // Writes the owner into the item itself, so later binds of the same object already
                // find issuerName filled.
                data.issuerName = data.owner
            }
            holder.itemView!!.findViewById<TextView>(R.id.tv_minter).text = context.getString(R.string.card_issue_minter) + "：" + data.issuerName
            if (data.createTimeLong != null) {
                // Mint time comes from createTimeLong formatted as yyyy.MM.dd; without it the line
                // is left empty.
                holder.itemView!!.findViewById<TextView>(R.id.tv_mint_time).text = context.getString(R.string.card_issue_time) + "：" + Waiter.timestamp2StringForDate(data.createTimeLong, "yyyy.MM.dd")
            } else {
                holder.itemView!!.findViewById<TextView>(R.id.tv_mint_time).text = ""
            }
            holder.itemView!!.findViewById<TextView>(R.id.tv_minter).visibility = View.VISIBLE
            if (data.grade != null && data.grade == 3) {
                holder.itemView!!.findViewById<ImageView>(R.id.img_v).visibility = View.VISIBLE
            }
            holder.itemView!!.findViewById<TextView>(R.id.tv_minter).visibility = View.VISIBLE
            holder.itemView!!.findViewById<TextView>(R.id.tv_mint_time).visibility = View.VISIBLE
            holder.itemView!!.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
            // Souvenir titles get one line with an ellipsis at the end; other items get two lines
            // and show the date range in place of the minter block.
            holder.itemView!!.findViewById<TextView>(R.id.tv_assets_title).setLines(1)
            holder.itemView!!.findViewById<TextView>(R.id.tv_assets_title).ellipsize = TextUtils.TruncateAt.END
            holder.itemView!!.findViewById<LinearLayout>(R.id.lin_minter).visibility = View.VISIBLE
        } else {
            holder.itemView!!.findViewById<TextView>(R.id.tv_assets_title).setLines(2)
            holder.itemView!!.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
            holder.itemView!!.findViewById<LinearLayout>(R.id.lin_minter).visibility = View.GONE
        }

       // The position is the one captured at bind time, and clicks are ignored while no listener
       // is set.
       holder.itemView!!.setOnClickListener({
            if (mListener != null) {
                mListener?.onClick(position)
            }
        })
    }

    /**
     * Receives the bind-time position of the clicked row.
     */
    interface ClickListener {
        fun onClick(position: Int)
    }

    private var mListener: ClickListener? = null
    fun setOnItemListener(mListener: ClickListener) {
        this.mListener = mListener
    }
}
