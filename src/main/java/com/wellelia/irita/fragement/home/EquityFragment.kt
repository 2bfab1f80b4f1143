/*
 * Shows a home tab of equity items: a banner, a hot row and a brand row filled by one request,
 * plus a recommended list loaded page by page by a second request that carries a sort type.
 * onViewCreated builds the views, adapters and listeners, then starts both requests.
 * Pull-to-refresh repeats both, load-more asks for the next page, and the sort menu restarts at
 * page 1 with a new sort type. The fields page, sortType and listVersion are shared between
 * netWork and its callbacks, so stale or out-of-order pages can be dropped. Tapping items,
 * pictures or the brand button opens other activities or a picture dialog.
 */
package com.wellelia.irita.fragement.home

import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.trello.rxlifecycle3.android.FragmentEvent
import com.wellelia.irita.R
import com.wellelia.irita.activity.assets.TokenDetailActivity
import com.wellelia.irita.activity.home.BrandActivity
import com.wellelia.irita.activity.home.HomeDetailListActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.adapter.home.BrandAdapter
import com.wellelia.irita.adapter.home.CollectionAdapter
import com.wellelia.irita.adapter.home.RecommendEquityAdapter
import com.wellelia.irita.banner.GlideImageLoader
import com.wellelia.irita.dialog.BigPictureDialog
import com.wellelia.irita.dialog.HomeMenuDialog
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.fragement.BaseFragment
import com.wellelia.irita.http.api.RetrofitService
import com.wellelia.irita.tool.SPUtil
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.dto.IndexRecomendDto
import com.wellelia.irita.utility.entity.Recommend
import com.wellelia.irita.utility.util.PageQuery
import com.wellelia.irita.view.line.SpaceItemDecoration
import com.youth.banner.Transformer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_equity.*

import unnamed.RespHandler

/**
 * Acts as its own click listener for the two picture views; onClick tells them apart by view id.
 */
class EquityFragment : BaseFragment(),View.OnClickListener{


    /**
     * The three adapters stay null until initAdapter runs; every later use goes through ?. and
     * does nothing while they are null.
     */
    private var hotadapter: CollectionAdapter?=null
    private var recommendAdapter: RecommendEquityAdapter?=null
    private var brandAdapter: BrandAdapter?=null
    //当前页
    private var page=1
    //排序方式 1：最新 2：热度 3/4：价格 5：随机
    private var sortType:String=""
    //列表请求版本，每次请求第一页时加一
    private var listVersion=0

    /**
     * A separate copy of the recommended rows, replaced on page 1 and extended on later pages; it
     * feeds the img_picture dialog.
     */
    private var list:ArrayList<ContractMarketDto> = arrayListOf()

    /**
     * Holds the latest souvenirtop response; its skuNew list feeds the img_picture_hot dialog.
     */
    private var indexRecomendDto:IndexRecomendDto?=null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_equity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initAdapter must run before initListener, because the item listeners are attached
        // through ?. and would silently be skipped on null adapters.
        initAdapter()
        initListener()
        initNertWork()
        netWork(page)



    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Each time this tab becomes visible, "isGood" is written as true to SPUtil.
            SPUtil.put("isGood", true)
        }
    }
    private fun initListener() {
        hotadapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, HomeDetailListActivity::class.java)
            // Passes the hot row's whole data list plus the tapped position, so the detail screen
            // can page through the row.
            intent.putExtra("listObj", hotadapter?.data!! as ArrayList<ContractMarketDto>)
            intent.putExtra("position",position)
            context?.startActivity(intent)
        }
        brandAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, NewHomePageActivity::class.java)
            // Opens the brand's page, keyed by the tapped merchant's address.
            intent.putExtra("address",brandAdapter?.data!![position].address)
            context?.startActivity(intent)

        }
        recommendAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, HomeDetailListActivity::class.java)
            intent.putExtra("listObj", recommendAdapter?.data!! as ArrayList<ContractMarketDto>)
            intent.putExtra("position",position)
            context?.startActivity(intent)
        }
       btn_brand.setOnClickListener({
           activity?.startActivity(Intent(context, BrandActivity::class.java))
       })
        // Both picture views go to onClick below.
        img_picture.setOnClickListener(this)
        img_picture_hot.setOnClickListener(this)
    }

    fun netWork(pageNum:Int){
        // The page-1 response writes sortType back from paras with any decimal part dropped. Only
        // the part before a dot is sent, so "2.0" gives "2".
        if(sortType.contains(".")){
            sortType=sortType.split(".")[0]
        }
        if(pageNum==1){
            // Only page-1 requests start a new version. Example: load-more sends page 2 under
            // version 3, then a refresh raises it to 4, so the page-2 reply sees 3 != 4 and is
            // ignored.
            listVersion++
        }
        val version=listVersion
        RetrofitService.getService(requireContext()).contract_index(DenomTypeDto.EQUITY.getAttr().toString(),pageNum,sortType)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object :RespHandler<PageQuery<ContractMarketDto>>(){
                override fun onSuccess(data: PageQuery<ContractMarketDto>) {
                    // A response to a request made before the latest page-1 request is dropped.
                    if(version!=listVersion){
                        return
                    }
                    if(pageNum==1){
                        // The sort type the server echoes back replaces the local one. If it lies
                        // outside 1–5, no branch below matches and the label keeps its text.
                        sortType=data.paras["sortType"].toString().substringBefore(".")
                        // The label can be null when the reply arrives after the view is gone,
                        // since the subscription lasts until the fragment itself is destroyed.
                        if(tv_choose_type!=null){
                            if(sortType=="1"){
                                tv_choose_type.text=getString(R.string.home_choose_new)
                            }else if(sortType=="2"){
                                tv_choose_type.text=getString(R.string.home_choose_hot)
                            }else if(sortType=="5"){
                                tv_choose_type.text=getString(R.string.home_choose_random)
                            }else if(sortType=="3"||sortType=="4"){
                                tv_choose_type.text=getString(R.string.home_choose_price)
                            }
                        }


                        recommendAdapter?.setList(data.list)
                        // A new ArrayList is made so that later addAll calls touch only this copy.
                        list = ArrayList(data.list)
                    }else{
                        // Only the page right after the current one is taken. Example: with
                        // page=2, a page-3 reply is added; a second page-3 reply then fails
                        // because 3 != 4. An empty page leaves page unchanged, so the next
                        // load-more asks for the same page again.
                        if(pageNum!=page+1||data.list.isEmpty()){
                            return
                        }
                        page=pageNum
                        recommendAdapter?.addData(data.list)
                        list.addAll(data.list)
                    }
                }
            })

    }



    private fun initView() {
        if(refreshLayout!=null){
            refreshLayout.setDisableContentWhenRefresh(true)
            refreshLayout.setOnRefreshListener(object : OnRefreshListener{
                override fun onRefresh(it: RefreshLayout) {
                    // This listener is replaced by the one set just below.
                    refreshLayout.finishRefresh();
                }
            })
        }
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // A refresh reloads the banner and rows and the recommended list from page 1.
                // finishRefresh runs right away, not when the replies arrive.
                page=1
                initNertWork()
                netWork(page)
                refreshLayout.finishRefresh();

            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // The page advances only when the next page returns items.
                netWork(page+1)
                // Like the refresh, the load-more indicator closes before the reply comes back.
                refreshLayout.finishLoadMore();
            }
        })
        lin_choose_type.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showMenuDialog()
            }
        })

    }

    private fun showMenuDialog(){
        // The dialog is given the current sort type.
        val menuDialog=HomeMenuDialog(context,sortType)
        menuDialog.setClicklistener(object : HomeMenuDialog.ClickListenerInterface {
            override fun getNewList() {
                menuDialog.dismiss()
                tv_choose_type.text=getString(R.string.home_choose_new)
                img_price.visibility=View.GONE
                // Each menu choice sets the sort type and page 1. netWork then raises listVersion,
                // so any replies still in flight for the old order are dropped.
                sortType="1"
                page=1
                netWork(page)
            }

            override fun getHostList() {
                menuDialog.dismiss()
                tv_choose_type.text=getString(R.string.home_choose_hot)
                img_price.visibility=View.GONE
                sortType="2"
                page=1
                netWork(page)
            }
            override fun getRandomList() {
                menuDialog.dismiss()
                tv_choose_type.text=getString(R.string.home_choose_random)
                img_price.visibility=View.GONE
                sortType="5"
                page=1
                netWork(page)
            }

            override fun getPriceList() {
                menuDialog.dismiss()
                tv_choose_type.text=getString(R.string.home_choose_price)
                img_price.visibility=View.VISIBLE
                // The price order flips through static flags on HomeMenuDialog. When
                // priceHightToLow is true, "3" is sent and the flags are flipped, so the next
                // price pick sends "4", and so on.
                if(HomeMenuDialog.priceHightToLow){
                    sortType="3"
                    HomeMenuDialog.priceHightToLow=false
                    HomeMenuDialog.priceHightToLow_d=true

                    img_price.setImageResource(R.drawable.icon_lower)
                }else{
                    sortType="4"
                    HomeMenuDialog.priceHightToLow=true
                    HomeMenuDialog.priceHightToLow_d=false

                    img_price.setImageResource(R.drawable.icon_up)
                }
                page=1
                netWork(page)
            }
        })

        menuDialog.show()

    }

    private fun initNertWork() {
        // Requests the "VIP_CARD" top data; any exception thrown while applying it to the views is
        // caught and ignored.
        RetrofitService.getService(requireContext()).souvenirtop("VIP_CARD")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : RespHandler<IndexRecomendDto>() {
                override fun onSuccess(data: IndexRecomendDto) {
                    try{
                        setdata(data)

                    }catch (e:Exception){

                    }

                }
            })
    }
    private fun setdata(response: IndexRecomendDto?) {
        indexRecomendDto = response
        // A null banner leaves the banner as it is.
        response?.banner?.let { setBanner(it) }
        // Both rows are replaced in full, with null lists passed on as they are.
        hotadapter?.setList(response?.skuNew)
        brandAdapter?.setList(response?.merchant)
        // A section is hidden when its list is null or empty and shown otherwise; requireView
        // throws if the view is gone, and initNertWork catches that.
        if(response?.skuNew==null||response?.skuNew!!.isEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.hot_layout).visibility = View.GONE
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.hot_layout).visibility = View.VISIBLE
        }
        if(response?.merchant==null||response?.merchant!!.isEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.brand_layout).visibility = View.GONE
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.brand_layout).visibility = View.VISIBLE
        }
    }
    private fun initAdapter() {
        val finallist: MutableList<String> = ArrayList()
        finallist.add("1")
        finallist.add("2")
        finallist.add("3")
        finallist.add("4")
        finallist.add("5")
        finallist.add("6")
        hotadapter=CollectionAdapter()
        hot_recyclerview.addItemDecoration(SpaceItemDecoration(activity).setSpace(20f))
        // The hot and brand rows each get the same spacer layout as header and footer.
        hot_recyclerview.adapter=hotadapter
        hotadapter?.addHeaderView(layoutInflater.inflate(R.layout.adapter_empty_1,null),-1,0)
        hotadapter?.addFooterView(layoutInflater.inflate(R.layout.adapter_empty_1,null),-1,0)

        brandAdapter= BrandAdapter()
        brand_recyclerview.addItemDecoration(SpaceItemDecoration(activity).setSpace(4f))
        brand_recyclerview.adapter=brandAdapter
        brandAdapter?.addHeaderView(layoutInflater.inflate(R.layout.adapter_empty,null),-1,0)
        brandAdapter?.addFooterView(layoutInflater.inflate(R.layout.adapter_empty,null),-1,0)



        recommendAdapter= RecommendEquityAdapter()

        val linearLayoutManager=object : LinearLayoutManager(context) {
            // The recommended list never scrolls vertically on its own, so it does not take
            // vertical scroll gestures.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recommend_recyclerview.layoutManager=linearLayoutManager
        recommend_recyclerview.addItemDecoration(SpaceItemDecoration(activity).setSpace(20f).setEdgeSpace(10f))
        recommend_recyclerview.adapter=recommendAdapter


    }


    private fun setBanner(bannerList:List<Recommend>){
        // The synthetic banner view is null once the view is gone, so nothing is set.
        if(banner==null){
            return
        }
        if(bannerList.isEmpty()){
            banner.visibility=View.GONE
            return
        }else{
            banner.visibility=View.VISIBLE
        }
        banner.setBannerStyle(1)
        //设置图片加载器
        banner.setImageLoader(GlideImageLoader())
        val imgUrl:ArrayList<String> = arrayListOf()
        for (item in bannerList){
            // Each banner icon path is turned into a full image URL by Waiter.getFileUrlS3, in the
            // same order as bannerList.
            imgUrl.add(Waiter.getFileUrlS3(context,item.icon))
        }
        banner.setImages(imgUrl)
        banner.setBannerAnimation(Transformer.Default)
        banner.isAutoPlay(true)
        // Slides change every 5000 ms while autoplay is on.
        banner.setDelayTime(5000)
        banner.setIndicatorGravity(6)

        // 圆角裁剪
        banner.outlineProvider=object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Clips the banner to a rounded rectangle with a 20-pixel corner radius covering
                // the whole view; clipToOutline below turns the clipping on.
                outline.setRoundRect(0, 0, view.width, view.height, 20f)
            }
        }
        banner.clipToOutline=true
        banner.start()

    }


    override fun onClick(p0: View?) {
        // img_picture shows the recommended rows loaded so far; img_picture_hot shows the hot row
        // from the last top response.
        when (p0?.id) {
            R.id.img_picture -> {
                showBigPicDialog(list)
            }
            R.id.img_picture_hot -> {
                showBigPicDialog(indexRecomendDto?.skuNew?:null)
            }
        }
    }

    private fun showBigPicDialog(newlist: List<ContractMarketDto>?) {
        // With no items there is nothing to show, so no dialog opens.
        if(newlist==null||newlist.size==0){
            return
        }
        var picurls:ArrayList<String> = arrayListOf()
        for (item in newlist){

            // Picture URLs follow the list order, so a dialog position maps straight back to
            // newlist[position].
            picurls.add(Waiter.getFileUrlS3(context,item.imgUrl))
        }
        val bigPictureDialog=BigPictureDialog(context,picurls)
        bigPictureDialog.setClicklistener(object : BigPictureDialog.ClickListenerInterface {
            override fun dismiss() {

            }
            override fun openPage(position:Int) {
                // An activity-type item opens its token detail by contract address; any other item
                // opens the detail list at that position.
                if(newlist[position].denomType==DenomTypeDto.ACTIVITY.getAttr()){
                    //跳转活动详情
                    val intent = Intent(context, TokenDetailActivity::class.java)
                    intent.putExtra("contractAddress", newlist[position].contractAddress)
                    context?.startActivity(intent)
                }else{
                    //跳转商品列表
                    val intent = Intent(context, HomeDetailListActivity::class.java)
                    intent.putExtra("listObj", newlist as ArrayList<ContractMarketDto>)
                    intent.putExtra("position",position)
                    context?.startActivity(intent)
                }
            }
        })

        bigPictureDialog.show()
    }


}
