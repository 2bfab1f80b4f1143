/*
 * Shows search results in a two-column grid, fetched ten per page. A SearchTxtEvent from EventBus
 * stores the search key in searchDto and requests page 1. Pull-to-refresh also requests page 1,
 * and load-more requests the next page. Each request runs on a single background thread, calls
 * ContractStorage.homeCard, and posts that page's items to a main-thread Handler, which replaces
 * or appends adapter data and closes the indicator. init runs from onViewCreated, before onStart
 * registers with EventBus, so handler and searchDto exist when the first event arrives.
 */
package com.wellelia.irita.fragement

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wellelia.irita.R
import com.wellelia.irita.activity.home.HomeDetailListActivity
import com.wellelia.irita.adapter.home.SearchAdapter
import com.wellelia.irita.entity.event.SearchTxtEvent
import com.wellelia.irita.service.storage.assetManagement.ContractStorage
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.dto.ContractSearchDto
import com.wellelia.irita.utility.dto.PageFrame
import com.wellelia.irita.utility.dto.ReqDto
import com.wellelia.irita.view.line.SpaceItemDecoration
import java.io.Serializable
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchWorksFragment : Fragment() {

    var mAdapter: SearchAdapter? = null
    /**
     * Number of the last page requested: 1 restarts the results and each load-more raises it by
     * one before fetching, so after a search and two load-mores it is 3.
     */
    var page = 1
    var pageQuery: PageFrame? = null
    var reqDto: ReqDto? = null
    /**
     * Carries the search key between requests: OnMessageEvent writes it and every SearchData call
     * sends it, so refresh and load-more repeat the last search.
     */
    var searchDto: ContractSearchDto? = null
    /**
     * Holds only the items from the most recent message, not everything shown in the adapter.
     */
    var list: ArrayList<ContractMarketDto> = ArrayList()
    var handler: Handler? = null
    /**
     * A single worker thread, shut down in onDestroy.
     */
    private val executor = Executors.newSingleThreadExecutor()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_work, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun init() {
        if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setDisableContentWhenRefresh(true)
            // This listener only closes the indicator; another refresh listener is set on the same
            // layout further down in init.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(
                object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()
                    }
                })
        }
        // Created on the main thread, so this Handler runs its messages there. The worker thread
        // in SearchData sends codes with the page's items. 0 means a non-empty first page, 1 a
        // later page, and 2 an empty first page.
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // requireView throws IllegalStateException when the fragment has no view, and the
                // empty catch drops that and any cast error, so a message arriving late changes
                // nothing.
                try {
                    // A null or non-list obj leaves list as it was, so the branch below works on
                    // the previous items.
                    val pageList = msg.obj as? ArrayList<ContractMarketDto>
                    if (pageList != null) list = pageList
                    when (msg.what) {
                        0 -> {
                            if (list.size > 0) {
                                requireView().findViewById<RelativeLayout>(R.id.empty_layout)
                                    .visibility = View.GONE
                            } else {
                                requireView().findViewById<RelativeLayout>(R.id.empty_layout)
                                    .visibility = View.VISIBLE
                            }
                            mAdapter?.setNewData(list)
                            //关闭刷新
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .finishRefresh()
                        }
                        1 -> {
                            // Appends without touching the empty layout, so an empty later page
                            // leaves the current items and layout unchanged.
                            mAdapter?.addData(list)
                            //关闭加载更多
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .finishLoadMore()
                        }
                        // This toggles the empty layout, clears the adapter data and closes the
                        // refresh indicator.
                        2 -> {
                            if (list.size > 0) {
                                requireView().findViewById<RelativeLayout>(R.id.empty_layout)
                                    .visibility = View.GONE
                            } else {
                                requireView().findViewById<RelativeLayout>(R.id.empty_layout)
                                    .visibility = View.VISIBLE
                            }
                            mAdapter?.setNewData(list)
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .finishRefresh()
                        }
                    }
                } catch (e: Exception) {
                }

            }
        }


        //基础分页参数
        pageQuery = PageFrame()
        // These values are not used by requests, because SearchData builds a fresh PageFrame and
        // ReqDto on every call.
        pageQuery?.pageNumber = page
        pageQuery?.pageSize = 10
        //基础传值对象
        reqDto = ReqDto()
        searchDto = ContractSearchDto()

        //recycler间距
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(
                SpaceItemDecoration(
                    requireActivity()
                ).setSpace(27.0f)
            )
        mAdapter = SearchAdapter()
        //网格布局管理器
        val manager = GridLayoutManager(requireContext(), 2)
        // Two columns per row.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        mAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // the field list only holds the last loaded page, so read the clicked item from the adapter
                val data = adapter.data[position] as ContractMarketDto
                // The detail screen gets a one-element list holding only the clicked item,
                // together with the item's index in the adapter.
                val mDatas = ArrayList<ContractMarketDto>()
                mDatas.add(data)
                context?.startActivity(
                    Intent(context, HomeDetailListActivity::class.java)
                        .putExtra("listObj", mDatas as Serializable)
                        .putExtra("position", position)
                )
            }
        })


        // 刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // Resetting to 1 makes SearchData clear list and the handler replace adapter
                    // data instead of appending.
                    page = 1
                    SearchData(page)
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // Raised before the request, so with page 1 loaded this fetches page 2 and the
                    // reply arrives as message 1.
                    page++
                    SearchData((page))
                    // The indicator is closed right after queuing the request, and message 1
                    // closes it again when the page arrives.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore()
                }
            })
    }


    fun SearchData(pageNumber: Int) {
        // Page 1 starts a new result set, so the field is reset before the fetch.
        if (pageNumber == 1) {
            list = ArrayList()
        }
        //基础分页参数
        pageQuery = PageFrame()
        pageQuery?.pageNumber = pageNumber
        pageQuery?.pageSize = 10
        //基础传值对象
        reqDto = ReqDto()
        // Copied to locals so the background task uses this call's objects even if a later call
        // replaces the fields first; searchDto is read from the field when the task runs.
        val query = pageQuery
        val req = reqDto
        // The network call runs off the main thread, one request at a time in the order made.
        // Results reach the UI only through handler.
        executor.execute {
            val response =
                ContractStorage.homeCard(
                    query,
                    req,
                    searchDto,""
                )
            // When success is null or false, no message is posted, so the handler sees nothing for
            // this request.
            if (response.success != null) {
                if (response.success!!) {
                    // The message carries just this page's items, which replace the field, not
                    // accumulated. Message 0 shows them as the whole list and message 1 appends
                    // them to the adapter. The cast expects the response list to be an ArrayList.
                    val pageList = response.data.list as ArrayList<ContractMarketDto>
                    // Page 1 picks code 0 or 2 by size, and any other page picks code 1. For
                    // example, a search with no matches sends 2 with an empty list, which shows
                    // the empty layout.
                    if (pageNumber == 1) {

                        if (pageList.size > 0) {
                            handler?.obtainMessage(0, pageList)?.sendToTarget()
                        } else {
                            handler?.obtainMessage(2, pageList)?.sendToTarget()
                        }
                    } else {
                        handler?.obtainMessage(1, pageList)?.sendToTarget()
                    }
                }
            }
        }
    }



    override fun onStart() {
        super.onStart()
        // Because the subscriber is sticky, registering here delivers the latest posted
        // SearchTxtEvent at once, so a search posted before this fragment started still runs.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Between onStop and the next onStart no events reach this fragment; a sticky event is
        // delivered when it registers again.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops new requests from being accepted; a request already running still finishes and may
        // post to handler.
        executor.shutdown()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun OnMessageEvent(event: SearchTxtEvent) {
        // The flag lets each search run once: clearing it on the event object means the same
        // sticky event, delivered again after the next onStart, does not repeat the search.
        if (event.boolean) {
            event.boolean = false
            searchDto?.searchKey = event.searchKey
            page = 1
            SearchData(1)
        }
    }

}
