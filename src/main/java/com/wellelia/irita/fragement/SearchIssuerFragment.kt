/*
 * Shows a paged, pull-to-refresh list of results from ContractStorage.minterSearch, ten rows per
 * page. Each query runs on a new thread, which stores the rows in the shared list and posts a code
 * to the main-thread handler: 0 replaces the adapter data, 1 appends to it, and 2 ends the refresh
 * or load-more and shows or hides the empty view. A search starts on resume, on pull-to-refresh,
 * on load-more with the next page, and on a sticky SearchTxtEvent2 that sets the search key.
 * Tapping a row opens LoginActivity when SystemConfig.aceToken is empty, otherwise
 * NewHomePageActivity with the tapped string as "address".
 */
package com.wellelia.irita.fragement

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wellelia.irita.R
import com.wellelia.irita.activity.LoginActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.adapter.my.SearchRightAdapter
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.entity.event.SearchTxtEvent2
import com.wellelia.irita.service.storage.assetManagement.ContractStorage
import com.wellelia.irita.utility.dto.ContractSearchDto
import com.wellelia.irita.utility.dto.DidUserDto
import com.wellelia.irita.utility.dto.PageFrame
import com.wellelia.irita.utility.dto.ReqDto
import com.wellelia.irita.utility.util.StringUtils

import kotlinx.android.synthetic.main.fragment_search_issuer.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchIssuerFragment : Fragment() {

    var adapter: SearchRightAdapter? = null

    var searchDto: ContractSearchDto? = null

    /**
     * Page for the next query; it is reset to 1 on resume, on refresh and on a new search, and
     * raised by one on each load-more.
     */
    var page = 1 // 默认页

    /**
     * Holds only the rows of the latest query, not every loaded page, because the worker thread
     * replaces it with each result. The handler passes it to setNewData or addData.
     */
    var list = ArrayList<DidUserDto>()

    var pageQuery: PageFrame? = null

    var reqDto: ReqDto? = null


    /**
     * Built in init, which runs on the main thread, so its messages are handled there and may
     * touch the views.
     */
    var handler: Handler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_issuer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Reloads the first page each time the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        SearchData(page)
    }

    /**
     * Uses refreshLayout, recyclerView and empty_layout from the inflated layout, so it runs from
     * onViewCreated, after the view exists.
     */
    @SuppressLint("HandlerLeak")
    fun init() {
        if (refreshLayout!=null) {
            refreshLayout.setDisableContentWhenRefresh(true)
            refreshLayout.setOnRefreshListener{
                refreshLayout.finishRefresh()
            }
        }

        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Any exception thrown while updating the views is caught and ignored.
                try {
                    when (msg.what) {
                        0 -> {
                            adapter?.setNewData(list)
                            refreshLayout.finishRefresh()
                            empty_layout.visibility = View.GONE
                        }
                        1 -> {
                            adapter?.addData(list)
                            refreshLayout.finishLoadMore()
                        }
                        // Covers an empty first page and a failed query. A failed first-page query
                        // leaves list as the empty ArrayList set in SearchData, so empty_layout
                        // shows.
                        2 -> {
                            refreshLayout.finishRefresh()
                            refreshLayout.finishLoadMore()
                            if (list.size > 0) {
                                empty_layout.visibility = View.GONE
                            } else {
                                empty_layout.visibility = View.VISIBLE
                            }
                        }
                        else -> {
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

        pageQuery = PageFrame()
        pageQuery!!.pageNumber = page
        pageQuery!!.pageSize = 10
        reqDto = ReqDto()
        // searchDto is kept across queries and carries the key set by OnMessage2Event. pageQuery
        // and reqDto are rebuilt on every search.
        searchDto = ContractSearchDto()

        adapter = SearchRightAdapter()
        recyclerView.adapter = adapter
        if(adapter != null){
            adapter!!.setOnItemListener(object :SearchRightAdapter.ClickListener{
                override fun onClick(str: String) {
                    if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                        startActivity(Intent(context, LoginActivity::class.java))
                    } else {
                        val intent = Intent(activity as Context, NewHomePageActivity::class.java)
                        intent.putExtra("address", str)
                        startActivity(intent)
                    }
                }
            })
        }

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                SearchData(page)
            }
        })
        // Raises page before querying. If that query fails, the worker lowers it again, for
        // example 3 → 4 → 3, so the next load-more asks for the same page.
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                SearchData(page)
            }
        })
    }

    /**
     * Clears list for page 1, so an empty or failed first page leaves nothing behind. It sends the
     * query on a new thread and reports back only through handler messages.
     */
    fun SearchData(pageNumber: Int) {
        if (pageNumber == 1) {
            list = ArrayList()
        }

        pageQuery = PageFrame()
        pageQuery!!.pageNumber = pageNumber
        pageQuery!!.pageSize = 10
        reqDto = ReqDto()

        Thread(Runnable {
            val result = ContractStorage.minterSearch(pageQuery, reqDto, searchDto, "")
            // A null or false success sends message 2 and steps a load-more page back.
            if (result.success != null) {
                if (result.success!!) {
                    list = result.data!!.list as ArrayList<DidUserDto>
                    // The first page sends 0 when it has rows and 2 when it has none. Any later
                    // page sends 1, even when it returns no rows.
                    if (pageNumber == 1) {
                        if (list.size > 0) {
                            if (handler != null) {
                                handler!!.sendEmptyMessage(0)
                            }
                        } else {
                            if (handler != null) {
                                handler!!.sendEmptyMessage(2)
                            }
                        }
                    } else {
                        if (handler != null) {
                            handler!!.sendEmptyMessage(1)
                        }
                    }
                    return@Runnable
                }
            }
            if (pageNumber > 1) page--
            handler?.sendEmptyMessage(2)
        }).start()
    }


    /**
     * Registration in onStart and removal in onStop limit events to the started fragment. A sticky
     * event posted earlier is delivered as soon as the fragment registers.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Clearing the flag stops the same sticky event, which is delivered again at every
     * registration, from restarting the search on the next onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun OnMessage2Event(event: SearchTxtEvent2) {
        if (event.boolean) {
            event.boolean = false
            if (searchDto != null) {
                searchDto!!.searchKey = event.searchKey
            }
            page = 1
            SearchData(1)
        }
    }
}
