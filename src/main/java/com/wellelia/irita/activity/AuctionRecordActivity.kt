/*
 * Shows an auction's price header and its bid history from a serialized AuctionVO extra. The
 * header always lists the reserve price and adds the buyout price only when it is positive. The
 * auction's log list, when present, becomes the data of an AuctionLogAdapter attached to the
 * RecyclerView.
 */
package com.wellelia.irita.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.AuctionLogAdapter
import com.wellelia.irita.utility.vo.AuctionVO
import java.math.BigDecimal

/**
 * 竞价记录
 */
class AuctionRecordActivity : BaseActivity() {

    /**
     * Assigned in initView, so it can be read only after onCreate has run.
     */
    private lateinit var mAdapter: AuctionLogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auction_record)
        initView()
    }

    // the adapter's data setter is internal to the adapter library
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    private fun initView() {
        val topbar_title = findViewById<TextView>(R.id.topbar_title)
        topbar_title.text = getString(R.string.a_t)
        val layout = findViewById<LinearLayout>(R.id.topbar_back)
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        val auctionVO = intent.getSerializableExtra("AuctionVO") as AuctionVO?

        if (auctionVO!!.buyoutPrice == null || auctionVO.buyoutPrice.compareTo(BigDecimal("0")) <= 0) {
            findViewById<TextView>(R.id.price_text).text =
                getString(R.string.auction_t) + "：¥ " + auctionVO.reservePrice.setScale(2)
        } else {
            findViewById<TextView>(R.id.price_text).text =
                getString(R.string.auction_t) + "：¥ " + auctionVO.reservePrice.setScale(2) + "    |   " +
                        getString(R.string.auction_t4) + "：¥ " + auctionVO.buyoutPrice.setScale(2)
        }
        mAdapter = AuctionLogAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // A null log list leaves the adapter's data as constructed, so no history entries are set.
        if (auctionVO.auctionLogList != null) {
            mAdapter.data = auctionVO.auctionLogList
        }
    }
}
