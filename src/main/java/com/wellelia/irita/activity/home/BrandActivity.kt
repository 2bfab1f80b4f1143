/*
 * Loads merchant pages on a worker thread through HttpService.merchantSearch and shows them in a
 * two-column grid. Page 1 replaces the adapter's list and later pages append. A generation counter
 * drops any response that a newer request has overtaken, so a slow page 3 cannot land after a
 * refresh.
 */
package com.wellelia.irita.activity.home

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.adapter.home.BrandSearchAdapter
import com.wellelia.irita.model.send.BrandSearchPageInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.view.line.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_brand.*

/**
 * The brand hall: every merchant, 10 a page (pull down reloads, pull up loads more); a tap opens
 * the merchant's page, the top-right button the brand search.
 */
class BrandActivity : BaseActivity() {
    private val adapter = BrandSearchAdapter()
    private var page = 1
    private var loading = false
    // Bumped by each load; only the response carrying the latest value is applied.
    private var generation = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand)
        topbar_back.setOnClickListener { finish() }
        btn_search.setOnClickListener { startActivity(Intent(this, BrandSearchActivity::class.java)) }
        recycler_brand.layoutManager = GridLayoutManager(this, 2)
        recycler_brand.addItemDecoration(SpaceItemDecoration(this).setSpace(15f).setEdgeSpace(15f))
        recycler_brand.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, NewHomePageActivity::class.java)
            intent.putExtra("address", adapter.data[position].address)
            startActivity(intent)
        }
        refresh_brand.setOnRefreshListener {
            page = 1
            load(page)
            // Called at once, so the refresh spinner stops before the data arrives.
            refresh_brand.finishRefresh()
        }
        refresh_brand.setOnLoadMoreListener {
            // While a load runs the page number stays put, so a pull-up during a refresh requests
            // nothing extra.
            if (!loading) {
                page += 1
                load(page)
            }
            refresh_brand.finishLoadMore()
        }
        load(page)
    }

    private fun load(pageNo: Int) {
        val gen = ++generation
        loading = true
        Thread {
            // Page size is 10; serializing and reparsing the info turns it into the JSON object
            // merchantSearch takes.
            val res = HttpService.merchantSearch(JSON.parseObject(JSON.toJSONString(BrandSearchPageInfo("", pageNo, 10))))
            // A failed or unsuccessful response gives null and leaves the list as it was; a
            // success without a list counts as empty.
            val list = if (res != null && res.success == true && res.data != null) res.data.list ?: emptyList() else null
            runOnUiThread {
                // A stale response doesn't even clear loading, since the newer request still owns
                // it.
                if (gen == generation) {
                    loading = false
                    if (list != null) { if (pageNo == 1) adapter.setList(list) else adapter.addData(list) }
                }
            }
        }.start()
    }
}
