/*
 * Shows the user's souvenir cards for one denomination type in a paged grid that can be sorted
 * three ways. A pull-to-refresh, a load-more, the fragment becoming visible or a choice in the
 * sort menu each call netWork or netWorkCreator. Those run the request on a new thread, replace or
 * extend the shared list, and post a code to handler. The handler, on the thread that built the
 * fragment, then updates the views and the active adapter. The fields page, sortType, denomType
 * and list are shared by all these paths. A sortType of "3" selects the creator request, the
 * creator adapter and three columns; any other value selects the item adapter and two columns.
 */
package com.wellelia.irita.fragement.card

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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wellelia.irita.R
import com.wellelia.irita.activity.PageCardTicketActivity
import com.wellelia.irita.activity.assets.CreaterPageActivity
import com.wellelia.irita.adapter.card.CardBagItemAdapter
import com.wellelia.irita.adapter.card.CardCreatorAdapter
import com.wellelia.irita.dialog.BigPictureDialog
import com.wellelia.irita.dialog.CardMenuDialog
import com.wellelia.irita.model.send.HomePageInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.SouvenirAssetDto
import com.wellelia.irita.view.line.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_cart_bag_item.*

class CardBagItemFragment : Fragment{
    // Rows currently shown. Worker threads replace it on page 1 and append to it on later pages,
    // and the handler passes it to whichever adapter matches sortType.
    private var list: ArrayList<SouvenirAssetDto> = ArrayList<SouvenirAssetDto>() //初始化数据
    // Adapter used while sortType is "1" or "2".
    private var adapter: CardBagItemAdapter? = null
    // Adapter used while sortType is "3".
    private var creatorAdapter: CardCreatorAdapter? = null
    // Page number sent with the next request. Refresh, becoming visible and a menu choice reset it
    // to 1, and load-more increments it.
    private var page = 1
    // String form of the constructor argument. It is sent with each request and turned back into
    // an Int when the creator page is opened.
    var denomType: String = ""
    // "1", "2" and "3" match the receive-time, create-time and creator labels that the handler and
    // the menu put on tv_type.
    private var sortType = "1"

    // The no-argument constructor gives denomType "0". On recreation, onCreate overwrites it with
    // the saved value.
    constructor() : this(0)
    constructor(attr: Int) {
        this.denomType = attr.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The current value is the fallback, so a bundle without the key leaves the
            // constructor's value in place.
            denomType = savedInstanceState.getString("denomType", denomType)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("denomType", denomType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cart_bag_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        // The first load starts only after the view exists, because the handler writes to these
        // views when the result arrives.
        netWork(page)
    }

    private fun initListener() {
        tv_type.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showMenuDialog()
            }
        })
        img_picture_collection.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showBigPicDialog(list)
            }
        })
    }

    private fun initView() {
        if (refreshLayout != null) {
            refreshLayout.setDisableContentWhenRefresh(true);
            refreshLayout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    refreshLayout.finishRefresh()
                }
            })
        }

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // A refresh starts again from page 1 and picks the request that matches the active
                // sort.
                page = 1
                if(sortType == "3"){
                    netWorkCreator(page)
                }else {
                    netWork(page)
                }
                refreshLayout.finishRefresh()
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // After page 1 (rows 1–10), load-more asks for page 2, so the server's rows 11–20
                // are appended.
                page++
                if(sortType == "3"){
                    netWorkCreator(page)
                }else{
                    netWork(page)
                }
                refreshLayout.finishLoadMore()
            }
        })
        adapter = CardBagItemAdapter()
        // Two columns with 20 spacing to start. The handler swaps in three columns whenever
        // creator mode is shown.
        recyclerView.addItemDecoration(SpaceItemDecoration(context).setSpace(20F))
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
        creatorAdapter = CardCreatorAdapter()
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val intent = Intent(context, PageCardTicketActivity::class.java)
                val bundle = Bundle()
                // Passes the adapter's full data and the tapped position so the ticket page can
                // open at that card. The cast needs the data to be an ArrayList of
                // SouvenirAssetDto.
                bundle.putSerializable("list", adapter.data as ArrayList<SouvenirAssetDto>)
                intent.putExtras(bundle)
                intent.putExtra("position",position )
                context?.startActivity(intent)
            }
        })
        creatorAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val intent = Intent(context, CreaterPageActivity::class.java)
                // Opens the creator page for the tapped row's issuer. It passes the issuer address
                // and name, denomType as an Int, and chainType "ALL".
                intent.putExtra("receiver", creatorAdapter!!.data.get(position).issuerAddr)
                intent.putExtra("receiverName", creatorAdapter!!.data.get(position).issuerName)
                intent.putExtra("denomType", denomType.toInt())
                intent.putExtra("chainType", "ALL")
                context?.startActivity(intent)
            }
        })
    }

    // Each time the fragment becomes visible to the user, page 1 is reloaded with the current
    // sort.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            page = 1
            if (sortType == "3") {
                netWorkCreator(page)
            } else {
                netWork(page)
            }
        }
    }

    // Builds HomePageInfo with denomType, pageNum, a page size of 10 and sortType. It serialises
    // that to a JSON string and parses it back into a JSON object for mySouvenirs, all on a new
    // thread. A null or unsuccessful response posts no message, so the screen stays as it was.
    fun netWork(pageNum: Int) {
        Thread(object : Runnable {
            override fun run() {
                val res = HttpService.mySouvenirs(
                    JSON.parseObject(
                        JSON.toJSONString(
                            HomePageInfo(
                                denomType,
                                pageNum,
                                10,
                                sortType
                            )
                        )
                    )
                )

                if (res!=null) {
                    if(res.success && res.data != null){
                        // On page 1, an empty result resets list and posts 2, and a non-empty one
                        // replaces list and posts 0. Later pages append and post 1, so a second
                        // page of 10 rows grows list from 10 to 20.
                        if (pageNum == 1) {
                            if (res.data!!.list.isNullOrEmpty()) {
                                list = ArrayList()
                                handler.sendEmptyMessage(2);
                            } else {
                                // This cast assumes the response list is an ArrayList.
                                list = res.data!!.list as ArrayList<SouvenirAssetDto>
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            list.addAll(res.data!!.list)
                            handler.sendEmptyMessage(1);
                        }
                    }
                }

            }
        }).start()
    }

    // Same flow as netWork but calls mySouvenirs_issuer. Its rows go into the same list, and
    // creatorAdapter shows them while sortType is "3".
    fun netWorkCreator(pageNum: Int) {
        Thread(object : Runnable {
            override fun run() {
                val res = HttpService.mySouvenirs_issuer(
                    JSON.parseObject(
                        JSON.toJSONString(
                            HomePageInfo(
                                denomType,
                                pageNum,
                                10,
                                sortType
                            )
                        )
                    )
                )
                if (res!=null) {
                    if(res.success && res.data != null){
                        if (pageNum == 1) {
                            if (res.data!!.list.isNullOrEmpty()) {
                                list = ArrayList()
                                handler.sendEmptyMessage(2);
                            } else {
                                list = res.data!!.list as ArrayList<SouvenirAssetDto>
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            list.addAll(res.data!!.list)
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }

        }).start()
    }

    // Built with the no-argument Handler, so messages run on the Looper of the thread that
    // constructs the fragment. Codes: 0 shows a first page, 1 shows an appended page, 2 shows an
    // empty first page.
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Any exception thrown while updating the views is caught and ignored, so a failed
            // update leaves the screen unchanged.
            try {
                when (msg.what) {
                    // Full first-page display: it chooses between the empty layout and the grid,
                    // sets the sort label, and installs the layout manager and adapter for the
                    // sort.
                    0 -> {
                        // 处理显示逻辑
                        if (list.size>0){
                            empty_layout.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        }else{
                            empty_layout.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        }
                        // 更改tv_type
                        if (sortType == "1") {
                            tv_type.setText(R.string.card_choose_receivetime)
                        } else if (sortType == "2") {
                            tv_type.setText(R.string.card_choose_createtime)
                        } else {
                            tv_type.setText(R.string.card_choose_creater)
                        }

                        // adapter更换逻辑   图片收藏图标
                        if (sortType == "3") {
                            img_picture_collection.visibility = View.GONE
                            recyclerView.layoutManager = GridLayoutManager(context, 3)
                            recyclerView.adapter = creatorAdapter
                            creatorAdapter?.setList(list)
                        } else {
                            recyclerView.layoutManager = GridLayoutManager(context, 2)
                            recyclerView.adapter = adapter
                            adapter?.setList(list)

                            // The picture-collection icon appears only when there are cards to
                            // show.
                            if (list.size>0){
                                img_picture_collection.visibility = View.VISIBLE
                            }else{
                                img_picture_collection.visibility = View.GONE
                            }
                        }
                    }
                    // After an appended page, the whole list is set again on the adapter for the
                    // active sort.
                    1 -> {
                        if (sortType == "3") {
                            creatorAdapter?.setList(list)
                        } else {
                            adapter?.setList(list)
                        }
                        // Only the load-more indicator is finished here, since this code follows a
                        // page greater than 1.
                        refreshLayout.finishLoadMore()
                    }

                    // Empty first page: both indicators are finished and, since list is empty, the
                    // empty layout replaces the grid. The adapter keeps its earlier rows, but they
                    // stay hidden.
                    2 -> {
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadMore()
                        if (list.size>0){
                            empty_layout.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        }else{
                            empty_layout.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        }

                    }
                }
            } catch (e: Exception) {
            }


        }
    }

    // Returns early for a null or empty list. Otherwise it maps each imgUrl through
    // Waiter.getFileUrlS3 in order, so a picture's index in the dialog equals its index in the
    // list.
    private fun showBigPicDialog(newlist: List<SouvenirAssetDto>?) {
        var newlist = newlist ?: return;
        if(newlist?.size == 0) return;
        val imgList: MutableList<String> = ArrayList()
        for (dto in newlist!!) {
            val img: String = Waiter.getFileUrlS3(context, dto.imgUrl)
            imgList.add(img)
        }

        val dialog = BigPictureDialog(context, imgList)
        dialog.setClicklistener(object : BigPictureDialog.ClickListenerInterface {
            override fun openPage(position: Int) {
                val intent = Intent(context, PageCardTicketActivity::class.java)
                val bundle = Bundle()
                // openPage sends the same list and the dialog's position, so the ticket page opens
                // at the picture that was tapped.
                bundle.putSerializable("list", newlist as ArrayList<SouvenirAssetDto>)
                intent.putExtras(bundle)
                intent.putExtra("position",position )
                context?.startActivity(intent)
            }

            override fun dismiss() {

            }

        })
        dialog.show()
    }

    // Each menu choice closes the dialog, stores the new sortType, sets its label at once and
    // reloads from page 1. The layout and adapter change only when the handler gets the result.
    private fun showMenuDialog() {
        val dialog = CardMenuDialog(activity, sortType)
        dialog.setClicklistener(object : CardMenuDialog.ClickListenerInterface {
            override fun getReceivetimeList() {
                dialog.dismiss()
                sortType = "1"
                tv_type.setText(R.string.card_choose_receivetime)
                page = 1
                netWork(page)
            }

            override fun getCreatetimeList() {
                dialog.dismiss()
                sortType = "2"
                tv_type.setText(R.string.card_choose_createtime)
                page = 1
                netWork(page)
            }

            override fun getCreaterList() {
                dialog.dismiss()
                sortType = "3"
                tv_type.setText(R.string.card_choose_creater)
                page = 1
                // The creator choice uses the issuer request, unlike the two time-based sorts.
                netWorkCreator(page)
            }
        })
        dialog.show()

    }
}
