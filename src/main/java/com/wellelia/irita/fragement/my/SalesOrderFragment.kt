/*
 * Shows a paged list of sales rows for one contract address and type, fetched with
 * HttpService.asset_ownerPage on a background thread at 10 rows per page. Each reply comes back to
 * the main thread through handler: page 1 replaces list, later pages are appended to it, and the
 * adapter is then given the whole list. Pull-to-refresh and onResume reset page to 1, and
 * load-more moves it forward by one. Tapping a row's status view when orderStatus is 3 calls
 * sendSouvenir. A successful call reloads page 1, and a failed one shows errMsg through message
 * 11.
 */
package com.wellelia.irita.fragement.my

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wellelia.irita.R
import com.wellelia.irita.adapter.my.SalesOrderAdapter
import com.wellelia.irita.model.send.CardDetailInfo
import com.wellelia.irita.model.send.SalesOrderInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.AssetOwnerDto
import com.wellelia.irita.view.line.SpaceItemDecoration

/**
 * Every parameter has a default, so the fragment can also be built with no arguments. In that case
 * contractAddress, type and nums are taken back from the saved Bundle in onCreate.
 */
class SalesOrderFragment(
    address: String = "",
    var type: Int = 0,
    var nums: Int = 0
) : Fragment(), View.OnClickListener {
    var mAdapter: SalesOrderAdapter? = null
    /**
     * Holds the rows gathered so far across pages. It is changed only inside handler.post, so it
     * is never touched from the worker thread.
     */
    private var list: MutableList<AssetOwnerDto> = ArrayList()
    /**
     * The last page requested. Refresh and onResume set it back to 1.
     */
    private var page = 1
    var contractAddress: String = address
    /**
     * Written on the sendSou worker thread and read on the main thread when message 11 is handled.
     */
    private var errMsg = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState, otherwise the
            // restored values fall back to the constructor's.
            contractAddress = savedInstanceState.getString("contractAddress", contractAddress)
            type = savedInstanceState.getInt("type", type)
            nums = savedInstanceState.getInt("nums", nums)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("contractAddress", contractAddress)
        outState.putInt("type", type)
        outState.putInt("nums", nums)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sales_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // onResume also requests page 1, so the first time the fragment appears, page 1 is
        // requested twice.
        network(page)
    }

    override fun onResume() {
        super.onResume()
        page = 1
        this.network(page)
    }

    private fun initView() {
        // This listener only closes the spinner. The setOnRefreshListener call below is made on
        // the same layout afterwards and sets the listener that reloads.
        if (this.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
            this.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setDisableContentWhenRefresh(true)//是否在刷新的时候禁止列表的操作
            this.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        this@SalesOrderFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()
                    }
                })
        }
        this.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // finishRefresh runs as soon as the thread starts, so the spinner closes
                    // before the reply arrives.
                    page = 1
                    network(page)
                    this@SalesOrderFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                }
            })
        this.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // For example, going from page 1 to page 2 sends
                    // SalesOrderInfo(contractAddress, type, 2, 10), and the reply is appended to
                    // list.
                    page += 1
                    network(page)
                    this@SalesOrderFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore()
                }
            })

        val sale = requireView().findViewById<TextView>(R.id.sale_text)
        // With nums 4 this shows the title string, then a full-width colon, then 4.
        sale.text = getString(R.string.title_dashboard_saled) + "：" + nums

        mAdapter = SalesOrderAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(SpaceItemDecoration(activity).setSpace(5f))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        // SalesOrderAdapter runs this for each row it binds, so the row's status view works at
        // once. Only orders with orderStatus 3 trigger sendSou.
        mAdapter?.setOnItemClickListener{ adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            view.findViewById<TextView>(R.id.status).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // position is the one captured when the listener was attached, and the row is
                    // read from the adapter's current data at that index.
                    if (mAdapter?.data!![position].orderStatus == 3) {
                        sendSou(
                            mAdapter?.data!![position].contractAddress,
                            mAdapter?.data!![position].tokenId
                        )
                    }
                }
            })
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * the fragment.
     */
    private var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                0 -> {
                    mAdapter!!.setList(list)

                }
                // Sent when a request fails. It passes the unchanged list back to the adapter.
                1 -> {
                    mAdapter!!.setList(list)
                }
                11 -> {
                    Waiter.alertErrorMessageCenter(errMsg, context)
                }
            }
        }
    }

    fun sendSou(address: String, id: String) {
        Thread(Runnable {
            val result = HttpService.sendSouvenir(
                JSON.parseObject(
                    JSON.toJSONString(
                        CardDetailInfo(
                            address,
                            id,
                        )
                    )
                )
            )
            // On success the list is reloaded from page 1 so that the changed order status shows.
            if (result != null) {
                if (result.success) {
                    page = 1
                    network(page)
                    return@Runnable
                }
            }

            // A null result leaves the message empty.
            errMsg = result?.msg ?: ""
            handler.sendEmptyMessage(11)
        }).start()
    }

    fun network(page: Int) {
        Thread(Runnable {
            val result = HttpService.asset_ownerPage(
                JSON.parseObject(
                    JSON.toJSONString(
                        SalesOrderInfo(
                            contractAddress,
                            type, page, 10
                        )
                    )
                )
            )
            if (result != null) {
                if (result.success && result.data != null) {

                    // The list is changed inside post so that it happens on the handler's thread.
                    // Message 0 is sent from within that runnable, so setList only runs after the
                    // list has been updated.
                    handler.post {
                        if (page == 1) {
                            list = result.data.list as MutableList<AssetOwnerDto>
                        } else {
                            list.addAll(result.data.list)
                        }
                        handler.sendEmptyMessage(0)
                    }
                    return@Runnable
                }
            }
            handler.sendEmptyMessage(1)
        }).start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }
}
