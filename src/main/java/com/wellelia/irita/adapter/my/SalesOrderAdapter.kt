package com.wellelia.irita.adapter.my

import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.utility.dto.AssetOwnerDto
import java.math.RoundingMode

/**
 * The holders of one of my contracts: buyer, token, price and order status. Status 3 (to ship)
 * shows as a send button; SalesOrderFragment sends the souvenir when it is tapped.
 */
class SalesOrderAdapter : BaseRVAdapter<AssetOwnerDto>(R.layout.item_sales_order) {
    override fun onBindVH(holder: BaseRVHolder, data: AssetOwnerDto, position: Int) {
        // SalesOrderFragment wires the status button in its item listener: run it for each row
        getOnItemClickListener()?.onItemClick(this, holder.itemView, position)
        with(holder.itemView) {
            findViewById<TextView>(R.id.name).text = data.nickName ?: data.owner
            findViewById<TextView>(R.id.token).text = "NO.${data.tokenId}"
            findViewById<TextView>(R.id.price).text = data.orderPrice?.setScale(2, RoundingMode.DOWN)?.toPlainString()
            val status = findViewById<TextView>(R.id.status)
            status.text = when (data.orderStatus) {
                1 -> context.getString(R.string.t_dyz)
                2 -> context.getString(R.string.t_djl)
                3 -> context.getString(R.string.buttton_send)
                4 -> context.getString(R.string.t_yfh)
                else -> ""
            }
            if (data.orderStatus == 3) {
                status.setBackgroundResource(R.drawable.bg_shap_purple_25)
                status.setTextColor(context.getColor(R.color.white))
            } else {
                status.background = null
                status.setTextColor(context.getColor(R.color.gray_333333))
            }
        }
    }
}
