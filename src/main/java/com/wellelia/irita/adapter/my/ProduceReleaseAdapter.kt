package com.wellelia.irita.adapter.my

import android.os.CountDownTimer
import android.util.SparseArray
import android.util.SparseLongArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.ContractMarketGoodsDto

/**
 * My released goods-card series (ProductReleaseFragment). A row's state comes from the first goods
 * of its series: in progress, on sale, or an auction with its countdown. Off sale and scan go to
 * the listeners; the other row buttons are wired by the fragment.
 */
class ProduceReleaseAdapter : BaseRVAdapter<ContractMarketGoodsDto>(R.layout.item_produce_release) {

    var fragmentStateManager: FragmentManager? = null
    var xiajiaClickListener: XiaJiaClickListener? = null
    var scanClickListener: ScanClickListener? = null

    // Running countdowns, keyed by the hash of the row view they write into
    private val countDownCounters = SparseArray<CountDownTimer>()

    // End times of the row countdowns, so a row shown again picks its countdown up again
    private val countDownEnds = SparseLongArray()

    private val rowAttachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            countDownCounters[view.hashCode()]?.cancel()
            val end = countDownEnds.get(view.hashCode())
            if (end > 0) {
                countDownCounters.put(view.hashCode(), ProduceReleaseCountDownTimer(view, end, end - System.currentTimeMillis(), 1000).start())
            }
        }

        override fun onViewDetachedFromWindow(view: View) {
            countDownCounters[view.hashCode()]?.cancel()
            countDownCounters.remove(view.hashCode())
        }
    }

    override fun onBindVH(holder: BaseRVHolder, data: ContractMarketGoodsDto, position: Int) {
        val v = holder.itemView
        countDownCounters[v.hashCode()]?.cancel()
        countDownEnds.delete(v.hashCode())
        v.removeOnAttachStateChangeListener(rowAttachListener)
        v.addOnAttachStateChangeListener(rowAttachListener)
        Waiter.getNewFileUrl(context, data.imgUrl, v.findViewById<ImageView>(R.id.img))
        v.findViewById<TextView>(R.id.title).text = data.name
        v.findViewById<ImageView>(R.id.img_del).visibility = View.GONE
        v.findViewById<View>(R.id.img_scan).setOnClickListener { scanClickListener?.onClick(position) }
        // The fragment wires the other row buttons in its item listener: run it for each row
        getOnItemClickListener()?.onItemClick(this, v, position)

        val goods = data.goodsList?.firstOrNull()
        if (goods == null) {
            // An empty series can only be deleted
            for (id in intArrayOf(R.id.img_state, R.id.auction_layout, R.id.xiajia, R.id.btn_deal, R.id.img_burn)) {
                v.findViewById<View>(id).visibility = View.GONE
            }
            v.findViewById<TextView>(R.id.status).text = ""
            v.findViewById<TextView>(R.id.sold).text = ""
            v.findViewById<ImageView>(R.id.img_sj).alpha = 0.5f
            v.findViewById<ImageView>(R.id.img_del).visibility = View.VISIBLE
            return
        }
        val timer = ReleaseRowState.bind(v, goods)
        if (timer > 0) {
            countDownEnds.put(v.hashCode(), timer)
            countDownCounters.put(v.hashCode(), ProduceReleaseCountDownTimer(v, timer, timer - System.currentTimeMillis(), 1000).start())
        }
        v.findViewById<View>(R.id.xiajia).setOnClickListener {
            xiajiaClickListener?.onClick(goods.address, data.name ?: "")
        }
    }

    interface XiaJiaClickListener {
        fun onClick(address: String, name: String)
    }

    interface ScanClickListener {
        fun onClick(position: Int)
    }
}
