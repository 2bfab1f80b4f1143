/*
 * Applies a paged goods response to ProductReleaseFragment: page 1 replaces the adapter list and
 * toggles the empty placeholder, later pages append. It then scans every loaded item and may
 * schedule a refresh 3 seconds later on the fragment's handler, gated by the fragment's netCount.
 */
package com.wellelia.irita.fragement.home

import android.view.View
import android.widget.RelativeLayout
import com.wellelia.irita.R
import com.wellelia.irita.adapter.my.ProduceReleaseAdapter
import com.wellelia.irita.utility.dto.ContractMarketGoodsDto
import com.wellelia.irita.utility.util.PageQuery
import java.util.HashMap
import unnamed.JsonBean
import unnamed.RespHandler

class NetworkResponseHandler(
    val fragment: ProductReleaseFragment,
    private val params: HashMap<*, *>
) : RespHandler<JsonBean<PageQuery<ContractMarketGoodsDto>>>() {
    override fun onSuccess(data: JsonBean<PageQuery<ContractMarketGoodsDto>>) {
        super.onSuccess(data)
        // A null payload leaves the list, placeholder and polling untouched.
        if (data.data == null) return
        if (fragment.page == 1) {
            // Without the placeholder view, only the visibility toggle is skipped.
            if (fragment.view!!.findViewById<View?>(R.id.empty_layout) != null) {
                if (data.data!!.list.size > 0) {
                    val emptyLayout =
                        fragment.view!!.findViewById<RelativeLayout>(R.id.empty_layout)
                    emptyLayout.visibility = View.GONE
                } else {
                    val emptyLayout =
                        fragment.view!!.findViewById<RelativeLayout>(R.id.empty_layout)
                    emptyLayout.visibility = View.VISIBLE
                }
            }
            val adapter: ProduceReleaseAdapter = fragment.mAdapter!!
            adapter.setList(data.data!!.list)
        } else {
            fragment.mAdapter!!.addData(data.data!!.list)
        }
        // Keep polling while the first goods of any item has status 4 or 2
        var keepPolling = false
        // Scans all adapter contents, not just the new page, so earlier pages keep polling alive.
        for (contractMarketDto in fragment.mAdapter!!.data) {
            if (contractMarketDto.goodsList != null && contractMarketDto.goodsList.size > 0) {
                if (contractMarketDto.goodsList[0].denomStatus == 4 || contractMarketDto.goodsList[0].denomStatus == 2) {
                    keepPolling = true
                }
            }
        }
        if (keepPolling) {
            fragment.handler.postDelayed(Runnable {
                // Rechecked when the task fires, so netCount reaching 20 during the wait cancels
                // the refresh.
                if (fragment.netCount < 20) {
                    RefreshRunnable(this).run()
                }
            }, 3000)
        }
        // At 20, pending callbacks are dropped and the counter reset.
        if (fragment.netCount >= 20) {
            fragment.handler.removeCallbacksAndMessages(null)
            fragment.netCount = 0
        }
    }
}
