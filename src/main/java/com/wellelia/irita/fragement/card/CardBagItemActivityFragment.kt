/*
 * Shows the entries returned by HttpService.myTickets as a paged list with pull-to-refresh and
 * load-more, and opens a detail or comment screen from a row. netWork fetches one page on the
 * single-thread executor and stores the result in the shared list field. It then posts a code to
 * handler, which pushes list into the adapter and updates the refresh and empty views on the main
 * thread. Page 1 replaces list, and later pages append to it.
 */
package com.wellelia.irita.fragement.card

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.wellelia.irita.R
import com.wellelia.irita.activity.assets.TicketActivity
import com.wellelia.irita.activity.assets.TicketCommendActivity
import com.wellelia.irita.adapter.card.CardBanItemActivityAdapter
import com.wellelia.irita.model.send.PageInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.utility.entity.Balance
import com.wellelia.irita.view.line.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_cart_bag_item_activity.*
import java.util.concurrent.Executors

class CardBagItemActivityFragment() : Fragment() {

    private var mAdapter: CardBanItemActivityAdapter? = null
    /**
     * Holds the last page requested. Refresh and becoming visible reset it to 1, and load-more
     * advances it.
     */
    private var page = 1
    /**
     * Written on the executor thread and read by handler on the main thread once the matching
     * message arrives.
     */
    private var list: ArrayList<Balance> = arrayListOf()
    // Requests run one at a time, in the order they are made.
    private val executor = Executors.newSingleThreadExecutor()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cart_bag_item_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        netWork(page)
    }

    private fun initView() {
        if (refreshLayout != null) {
            refreshLayout.setDisableContentWhenRefresh(true)
            refreshLayout.setOnRefreshListener {
                refreshLayout.finishRefresh()
            }
        }
        refreshLayout.setOnRefreshListener {
            page = 1
            netWork(page)
            refreshLayout.finishRefresh()
        }
        refreshLayout.setOnLoadMoreListener {
            // Requests the next page: after the first load, page goes from 1 to 2 and those rows
            // are appended to list.
            page++
            netWork(page)
            refreshLayout.finishLoadMore()
        }
        mAdapter = CardBanItemActivityAdapter()
        recyclerView.addItemDecoration(SpaceItemDecoration(context).setSpace(10f))
        recyclerView.adapter = mAdapter

        mAdapter?.addChildClickViewIds(R.id.tv_comment)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val intent = Intent(context, TicketCommendActivity::class.java)
            val balDto = mAdapter?.data!![position]
            intent.putExtra("contractAddress", balDto.contractAddress)
            startActivity(intent)
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            //点击事件
            val intent = Intent(context, TicketActivity::class.java)
            val bundle = Bundle()
            // The whole Balance row is passed as a Serializable under "obj".
            bundle.putSerializable("obj", mAdapter?.data!![position])
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) { //fragment可视
            // Each time the page is shown it reloads from page 1, so returning to this tab shows
            // fresh rows.
            page = 1
            netWork(1)
        }
    }

    /**
     * With no Looper argument it handles messages on the thread that built the fragment. Code 0
     * means a first page with rows, 1 an appended page and 2 an empty first page. Any exception
     * during the view updates is dropped.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                when (msg.what) {
                    0 -> {
                        if (list.size > 0) {
                            empty_layout.visibility = View.GONE
                        } else {
                            empty_layout.visibility = View.VISIBLE
                        }
                        mAdapter?.setList(list)
                        refreshLayout.finishRefresh()
                    }
                    1 -> {
                        mAdapter?.setList(list)
                        refreshLayout.finishLoadMore()
                    }
                    2 -> {
                        mAdapter?.setList(list)
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadMore()
                        if (list.size > 0) {
                            empty_layout.visibility = View.GONE
                        } else {
                            empty_layout.visibility = View.VISIBLE
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }


    // The request blocks, so it runs on a background thread and reports back through handler with 10
    // items per page.
    fun netWork(pageNum: Int) {
        val thread = Thread {
            // PageInfo becomes a JSONObject by writing it to JSON text and parsing that text back.
            val jsonResult = HttpService.myTickets(
                    JSON.parseObject(JSON.toJSONString(PageInfo(pageNum, 10)))
            )

            // A null reply, a failed reply or missing data posts no message, so list and the
            // screen keep their previous state.
            if (jsonResult != null) {
                if (jsonResult.success && jsonResult.data != null) {
                    when (pageNum) {
                        1 -> { //0 刷新
                            // An empty first page clears list and sends code 2, which shows the
                            // empty view and closes both the refresh and load-more indicators.
                            if (jsonResult.data.list.isNullOrEmpty()) {
                                list = arrayListOf()
                                handler.sendEmptyMessage(2)
                                return@Thread
                            }
                            // The reply's list replaces the shared one, and the cast requires it
                            // to be an ArrayList at runtime.
                            list = jsonResult.data.list as ArrayList<Balance>
                            handler.sendEmptyMessage(0)
                        }
                        else -> { //1 加载
                            list.addAll(jsonResult.data.list)
                            handler.sendEmptyMessage(1)
                        }
                    }
                }
            }
        }
        // The Thread object serves only as a Runnable and its start is never called, so the body
        // runs on the executor's single worker.
        executor.execute(thread)
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown stops the executor from accepting new requests, while a fetch already queued
        // still runs.
        executor.shutdown()
    }

}
