/*
 * Shows a paged two-column grid of market entries for one denomType and owner address, with a
 * filter menu, pull-to-refresh and load-more. netWork sends the request on a background thread and
 * posts the reply to the handler's thread. There, list is replaced or extended, and message 0 or 1
 * pushes it to the adapter. page, chooseType, list and loadGeneration are shared between the
 * listeners and that callback. Tapping an entry or a picture in the big-picture dialog opens
 * TokenDetailActivity for ACTIVITY entries and HomeDetailListActivity for every other entry.
 */
package com.wellelia.irita.fragement.my

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.wellelia.irita.R
import com.wellelia.irita.activity.assets.TokenDetailActivity
import com.wellelia.irita.activity.home.HomeDetailListActivity
import com.wellelia.irita.adapter.my.NewHomePageAdapter
import com.wellelia.irita.dialog.BigPictureDialog
import com.wellelia.irita.dialog.HomePageMenuDialog
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.model.send.HomePageNewInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.util.JsonResult
import com.wellelia.irita.utility.util.PageQuery
import com.wellelia.irita.view.line.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_home_page_new.*

class NewHomePageFragment(attr: String, address: String) : Fragment() {
    // Last page requested. Refresh and filter changes reset it to 1, load-more adds 1, and a
    // failed later-page request takes it back down by 1.
    private var page = 1
    // Holds every entry loaded so far, in server order. It is also the source for the big-picture
    // dialog.
    private var list = arrayListOf<ContractMarketDto>()
    var denomType: String = attr
    private var homeadapter: NewHomePageAdapter? = null
    var addressOwner: String = address
    // Filter sent with each request: "" for all, "1" for on sale, "0" for sold, as set by the
    // menu.
    var chooseType = ""
    // Raised only by page-1 requests. Each request keeps the value it saw, and its reply is
    // applied only if that value still matches. For example, page 2 is requested at generation 3,
    // then a refresh raises it to 4, so the page 2 reply is dropped.
    private var loadGeneration = 0

    // The framework recreates fragments through this constructor, so both values start empty until
    // onCreate restores them.
    constructor() : this("", "") {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Puts back the values written in onSaveInstanceState. The current value is the fallback
        // if a key is absent.
        if (savedInstanceState != null) {
            denomType = savedInstanceState.getString("denomType", denomType)
            addressOwner = savedInstanceState.getString("addressOwner", addressOwner)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("denomType", denomType)
        outState.putString("addressOwner", addressOwner)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_page_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        netWork(page)
    }


    private fun initView() {
        if (refreshLayout != null) {
            refreshLayout.setDisableContentWhenRefresh(true) //是否在刷新的时候禁止列表的操作
            refreshLayout.setOnRefreshListener {
                //刷新
                refreshLayout.finishRefresh()
            }
        }
        // Restarts from page 1, which also raises loadGeneration in netWork. The spinner is closed
        // at once, before the background reply arrives.
        refreshLayout.setOnRefreshListener {
            page = 1
            netWork(page)
            refreshLayout.finishRefresh()
        }
        // Asks for the next page. A failed request undoes the increment inside netWork.
        refreshLayout.setOnLoadMoreListener {
            //加载更多
            page += 1
            netWork(page)
            refreshLayout.finishLoadMore()
        }

        homeadapter = NewHomePageAdapter()
        val manager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = manager;
        recyclerView.addItemDecoration(SpaceItemDecoration(activity).setSpace(24f))
        recyclerView.adapter = homeadapter

        choose_type.setOnClickListener {
            showMenuDialog()
        }

        // ACTIVITY entries need only their contract address. Other entries pass the whole adapter
        // list plus the tapped index, so the detail screen can start at that item.
        homeadapter?.setOnItemClickListener { adapter, _, position ->
            val bean = homeadapter?.data!![position]
            if (bean.denomType == DenomTypeDto.ACTIVITY.attr) {
                val intent = Intent(context, TokenDetailActivity::class.java)
                val activityNft: ContractMarketDto? = homeadapter?.data?.get(position)
                intent.putExtra("contractAddress", activityNft!!.contractAddress)
                context?.startActivity(intent)
            } else {
                val intent = Intent(context, HomeDetailListActivity::class.java)
                val newlist = homeadapter?.data!! as ArrayList<ContractMarketDto>
                intent.putExtra("listObj", newlist)
                intent.putExtra("position", position)
                context?.startActivity(intent)
            }
        }
        img_picture_collection.setOnClickListener {
            showBigPicDialog(list)
        }
    }

    // Ignores a null or empty list. URLs are built in list order, so a position from the dialog
    // indexes straight back into newlist.
    private fun showBigPicDialog(newlist: ArrayList<ContractMarketDto>?) {
        if (newlist == null || newlist.size == 0) {
            return
        }
        val photoUrlList = mutableListOf<String>()
        for (bean in newlist) {
            val url = Waiter.getFileUrlS3(context, bean.imgUrl)
            photoUrlList.add(url)
        }
        val bigPictureDialog = BigPictureDialog(context, photoUrlList)
        bigPictureDialog.setClicklistener(object : BigPictureDialog.ClickListenerInterface {
            override fun dismiss() {

            }

            override fun openPage(position: Int) {
                // Uses the same routing rule as a tap on the grid.
                if (newlist[position].denomType == DenomTypeDto.ACTIVITY.attr) {
                    val intent = Intent(context, TokenDetailActivity::class.java)
                    intent.putExtra("contractAddress", newlist[position].contractAddress)
                    context?.startActivity(intent)
                } else {
                    val intent = Intent(context, HomeDetailListActivity::class.java)
                    intent.putExtra("listObj", newlist)
                    intent.putExtra("position", position)
                    context?.startActivity(intent)
                }
            }
        })
        bigPictureDialog.show()
    }

    // Each choice sets the label and chooseType, then reloads from page 1, so results from the old
    // filter are dropped through loadGeneration.
    private fun showMenuDialog() {
        val homeMenuDialog = HomePageMenuDialog(context, chooseType)
        homeMenuDialog.setClicklistener(object : HomePageMenuDialog.ClickListenerInterface {
            override fun getAllList() {
                homeMenuDialog.dismiss()
                choose_type.text = getString(R.string.homepage_choose_all)
                chooseType = ""
                page = 1
                netWork(page)
            }

            override fun getOnsaleList() {
                homeMenuDialog.dismiss()
                choose_type.text = getString(R.string.homepage_choose_onsale)
                chooseType = "1"
                page = 1
                netWork(page)
            }

            override fun getSoldList() {
                homeMenuDialog.dismiss()
                choose_type.text = getString(R.string.homepage_choose_sold)
                chooseType = "0"
                page = 1
                netWork(page)
            }
        })
        homeMenuDialog.show()
    }


    // Message 0 (page 1) also switches between the empty layout and the picture button. Message 1
    // (later pages) only refreshes the adapter. Message 2, sent on failure, matches no branch.
    // Exceptions from view access are swallowed.
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    try {
                        if (list.size > 0) {
                            empty_layout.visibility = View.GONE
                            img_picture_collection.visibility = View.VISIBLE
                        } else {
                            empty_layout.visibility = View.VISIBLE
                            img_picture_collection.visibility = View.GONE
                        }
                        homeadapter?.setList(list)
                    } catch (e: Exception) {
                    }
                }
                1 -> {
                    try {
                        homeadapter?.setList(list)
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        }
    }

    // Rebuilds the filter label from chooseType whenever the fragment resumes.
    override fun onResume() {
        super.onResume()
        try {
            if (chooseType == "1") {
                choose_type.text = getString(R.string.homepage_choose_onsale)
            } else if (chooseType == "0") {
                choose_type.text = getString(R.string.homepage_choose_sold)
            } else {
                choose_type.text = getString(R.string.homepage_choose_all)
            }
        } catch (e: java.lang.Exception) {
        }
    }


    fun netWork(pageNo: Int) {
        // Only a fresh load starts a new generation; load-more pages share the current one.
        if (pageNo == 1) loadGeneration++
        val generation = loadGeneration
        // The blocking HTTP call runs off the main thread, 10 entries per page.
        Thread {
            val pageInfo = HomePageNewInfo(denomType, pageNo, 10, chooseType, addressOwner, 1, -1)
            // The request object is turned into JSON text and parsed back into the JSONObject that
            // contract_homepage takes.
            val json = JSON.toJSONString(pageInfo)
            val jsonObject = JSON.parseObject(json)
            val result: JsonResult<PageQuery<ContractMarketDto>>? =
                HttpService.contract_homepage(
                    jsonObject
                )
            if (result != null && result.success && (result.data != null)) {
                // Page 1 replaces list with the server's list. Later pages are appended to it.
                // Replies to requests made before the latest reload are dropped.
                val data = result.data!!.list
                // Posting keeps every change to list, and the check on loadGeneration, on the
                // handler's thread, where the listeners also run.
                handler.post {
                    if (generation == loadGeneration) {
                        if (pageNo == 1) {
                            // Page 1 replaces list with the server's own list object instead of
                            // copying into it.
                            list = data as ArrayList<ContractMarketDto>
                            handler.sendEmptyMessage(0)
                        } else {
                            list.addAll(data)
                            handler.sendEmptyMessage(1)
                        }
                    }
                }
            } else {
                // Only a later page is rolled back, and only if no reload came in between. For
                // example, a failed page 3 leaves page at 2, so the next load-more asks for page 3
                // again.
                handler.post {
                    if (pageNo > 1 && generation == loadGeneration) page -= 1
                }
                handler.sendEmptyMessage(2)
            }
        }.start()
    }

}
