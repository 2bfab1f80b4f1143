/*
 * Shows the auction history of one contract. It takes the contract from the launching intent, puts
 * its name in the top bar and requests the contract detail by address on a worker thread. When the
 * request succeeds, a Handler brings control back to the thread that created it, and the auction
 * list is handed to an AuctionOrderAdapter there. The top-bar button opens the message group
 * screen for the same contract.
 */
package com.wellelia.irita.adapter.my

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.message.LeaveMsgGroupActivity
import com.wellelia.irita.model.send.LastInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.utility.dto.ContractDetailDto
import com.wellelia.irita.utility.dto.ContractMarketDto

class AuctionOrderApplyListActivity : BaseActivity(), View.OnClickListener {

    var mContext: AuctionOrderApplyListActivity? = null
    private var adapter: AuctionOrderAdapter? = null
    private var obj: ContractMarketDto? = null

    /**
     * Written by the worker thread in auctionDetail and read in handleMessage, which only receives
     * message 0 after this assignment.
     */
    private var contractDetailDto: ContractDetailDto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auction_order_apply_list)

        findViewById<LinearLayout>(R.id.topbar_back).setOnClickListener(this)
        findViewById<TextView>(R.id.topbar_title).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btn_add).setImageResource(R.drawable.icon_message_all)
        findViewById<ImageView>(R.id.btn_add).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btn_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_topbar_line).visibility = View.GONE

        adapter = AuctionOrderAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The screen requires the "contractMarketDto" extra; without it the cast to the non-null
        // type throws.
        obj = intent.getSerializableExtra("contractMarketDto") as ContractMarketDto
        findViewById<TextView>(R.id.topbar_title).text = obj!!.name
        auctionDetail(obj!!.address.toString())
    }

    /**
     * The LastInfo object is turned into JSON text and parsed back into a JSON map, which is the
     * form HttpService.contract_detail takes.
     */
    private fun auctionDetail(address: String) {
        Thread {
            val paramMap = JSON.parseObject(
                JSON.toJSONString(
                    LastInfo(address)
                )
            )
            val result = HttpService.contract_detail(paramMap)
            // A null result, a failed call or missing data sends no message, so the list simply
            // stays empty.
            if (result != null && result.success && result.data != null) {
                contractDetailDto = result.data
                handler.sendEmptyMessage(0)
            }
        }.start()
    }

    /**
     * The no-argument Handler binds to the looper of the thread running this initializer, which is
     * the thread constructing the activity, so handleMessage runs there rather than on the worker.
     */
    private var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // auctionVO is dereferenced without a check, while a null auctionVOList is skipped
                // and leaves the list empty.
                if (contractDetailDto!!.auctionVO!!.auctionVOList != null) {
                    adapter!!.setList(contractDetailDto!!.auctionVO!!.auctionVOList)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.topbar_back -> {
                finish()
            }
            R.id.btn_add -> {
                // Guards clicks against obj not having been set.
                if (obj == null) return
                val intent = Intent(this, LeaveMsgGroupActivity::class.java)
                intent.putExtra("contractAddress", obj!!.address)
                intent.putExtra("name", obj!!.name)
                startActivity(intent)
            }
        }
    }


}
