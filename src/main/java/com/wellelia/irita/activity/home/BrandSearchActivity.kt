/*
 * Searches merchants by the text in the search field and shows the results in a two-column grid,
 * ten per page. The first page replaces the grid contents and each later page is appended. A
 * search runs at start, on any editor action, on pull-to-refresh and on load-more; each request
 * runs on a worker thread and updates the adapter through runOnUiThread. Tapping an item opens
 * NewHomePageActivity with that item's address.
 */
package com.wellelia.irita.activity.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.adapter.home.BrandSearchAdapter
import com.wellelia.irita.model.send.BrandSearchPageInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.utility.entity.DidUser
import com.wellelia.irita.utility.util.PageQuery
import com.wellelia.irita.view.line.SpaceItemDecoration

//搜索品牌
class BrandSearchActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in initView; onCreate calls initView before initListener, so the item click listener
     * is attached to a real adapter. If the order were swapped, the null-safe call would skip
     * attaching it.
     */
    var adapter: BrandSearchAdapter? = null
    /**
     * Read only by the handler below; search results go straight to the adapter instead.
     */
    private var list = arrayListOf<DidUser>()
    /**
     * 1-based page number: a new search or refresh resets it to 1 and load-more increments it. Its
     * value is passed to netWork, so each request keeps the page it was started with.
     */
    private var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_search)
        initView()
        initListener()
    }

    private fun initListener(){
        findViewById<LinearLayout>(R.id.topbar_back).setOnClickListener(this)
        adapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val intent = Intent(this@BrandSearchActivity, NewHomePageActivity::class.java)
                // The tapped item's address is taken from the adapter's current data at that
                // position.
                intent.putExtra("address",this@BrandSearchActivity.adapter?.data!![position].address)
                startActivity(intent)
            }
        })
    }
    private fun initView(){
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        findViewById<TextView>(R.id.topbar_title).setText(getString(R.string.brand_museum))
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null){
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenRefresh(true)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        }
        // Resets to page 1 and searches again with the current text; the spinner is closed
        // immediately rather than when the response arrives.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener { refreshLayout ->
                page = 1
                netWork(page,findViewById<EditText>(R.id.search_edit).text.toString())
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnLoadMoreListener {
                    // The page is incremented before the request, so from page 2 the next
                    // load-more asks for page 3 and its results are appended.
                    page += 1
                    netWork(page,findViewById<EditText>(R.id.search_edit).text.toString())
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
        adapter = BrandSearchAdapter()
        // Two columns with 15 spacing between items and at the edges.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpaceItemDecoration(this)
                .setSpace(15f).setEdgeSpace(15f))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<EditText>(R.id.search_edit).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            // Any editor action, such as the keyboard search key, starts a fresh search from page
            // 1 and reports the action as handled.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                page = 1
                netWork(page,findViewById<EditText>(R.id.search_edit).text.toString())
                return true
            }
        })
        // Initial load uses whatever text the search field holds at start.
        netWork(page,findViewById<EditText>(R.id.search_edit).text.toString())
    }

    fun netWork(page:Int,searchString:String){
        Thread{
            //请求
            val res = HttpService.merchantSearch(JSON.parseObject(JSON.toJSONString(BrandSearchPageInfo(searchString,page,10))))
            if (res != null){
                // A null, failed or empty response leaves the grid unchanged.
                if (res.success && res.data != null){
                    runOnUiThread(object : Runnable{
                        override fun run() {
                            // The parameter page, not the field, decides the mode: page 1 replaces
                            // the list, any other page appends.
                            if (page == 1){
                                adapter?.setNewData((res.data as PageQuery).getList())
                            }else{
                                adapter?.addData((res.data as PageQuery).getList())
                            }
                        }
                    })
                }
            }
        }.start()
    }

    /**
     * Message 0 replaces the adapter contents with list and message 1 appends list.
     */
    var handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                0 -> {
                    adapter?.setList(list)
                }
                1 -> {
                    adapter?.addData(list)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.topbar_back -> {
               finish()
            }
        }
    }
}
