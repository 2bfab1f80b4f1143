/*
 * Builds a product home tab: a banner plus hot, design and brand horizontal lists from the
 * souvenirtop call, and a paged recommendation list from contract_index filtered by sortType.
 * onViewCreated wires views, creates the adapters, attaches their click listeners, then starts
 * both requests. The fields page, sortType and list carry the paging state between the refresh,
 * load-more and sort-menu callbacks. The indexRecomendDto field holds the last souvenirtop
 * response so the preview dialogs can reuse it. Follow/unfollow results in collectSave reach the
 * screen through a Handler, by message code.
 */
package com.wellelia.irita.fragement.home

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.trello.rxlifecycle3.android.FragmentEvent
import com.wellelia.irita.R
import com.wellelia.irita.activity.LoginActivity
import com.wellelia.irita.activity.home.BrandActivity
import com.wellelia.irita.activity.home.GoodsDesActivity
import com.wellelia.irita.activity.home.HomeDetailListActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.adapter.home.BrandAdapter
import com.wellelia.irita.adapter.home.CollectionAdapter
import com.wellelia.irita.adapter.home.DesignAdapter
import com.wellelia.irita.adapter.home.RecommendProductAdapter
import com.wellelia.irita.banner.GlideImageLoader
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.BigPictureDialog
import com.wellelia.irita.dialog.HomeMenuDialog
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.fragement.BaseFragment
import com.wellelia.irita.http.api.RetrofitService
import com.wellelia.irita.service.storage.assetManagement.MemberStorage
import com.wellelia.irita.tool.SPUtil
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.dto.GoodsCardDto
import com.wellelia.irita.utility.dto.IndexRecomendDto
import com.wellelia.irita.utility.entity.Recommend
import com.wellelia.irita.utility.util.PageQuery
import com.wellelia.irita.utility.util.StringUtils
import com.wellelia.irita.view.line.SpaceItemDecoration
import com.youth.banner.Banner
import com.youth.banner.Transformer

import io.reactivex.android.schedulers.AndroidSchedulers

import unnamed.RespHandler

class ProductFragment : BaseFragment(),View.OnClickListener {
    private var hotadapter : CollectionAdapter? = null
    internal var recommendAdapter: RecommendProductAdapter? = null
    private var designadapter : DesignAdapter? = null
    private var brandAdapter : BrandAdapter? = null
    /**
     * Copy of every recommendation row loaded so far, kept next to the adapter's data. Page 1
     * replaces it and later pages append to it. It feeds the img_picture preview dialog.
     */
    private var list:MutableList<ContractMarketDto> = mutableListOf()
    /**
     * Next page to request from contract_index. Refresh and every sort change reset it to 1, and
     * load-more increments it before fetching.
     */
    private var page = 1
    /**
     * Sort code sent to contract_index. The menu sets it to "1", "2", "3", "4" or "5", and each
     * page-1 response overwrites it with the server's value.
     */
    private var sortType = ""
    /**
     * Last souvenirtop response. It is null until that call succeeds, and while it is null the hot
     * and design preview taps do nothing.
     */
    private var indexRecomendDto : IndexRecomendDto? = null
    /**
     * Error text from a failed follow call, stored here so Handler message 5 can show it later.
     */
    private var errorMsg = ""
    /**
     * Row index in recommendAdapter that collectSave reads and updates. It must point at the
     * intended row before collectSave runs.
     */
    internal var likePos = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product, container, false)
    }
    /**
     * The call order matters here. initListener must run after initAdapter, because before that
     * the adapter fields are null and the ?. calls would silently attach no listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initAdapter()
        initListener()
        initNertWork()
        netWork(page)
    }

    /**
     * Each time the tab becomes visible, the preference "isGood" is written as true. Nothing is
     * written when it is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            SPUtil.put("isGood",true)
        }
    }

    /**
     * Wires item taps on the four lists and the brand button. Each tap builds an Intent and starts
     * it with the fragment's context, if there is one.
     */
    private fun initListener(){
        designadapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // A design card opens GoodsDesActivity, passing the tapped item's id as a String
                // under "subjectId".
                val intent = Intent(context,GoodsDesActivity::class.java)
                val data = designadapter?.data!!
                val item = data[i]
                intent.putExtra("subjectId", item.id.toString())
                context?.startActivity(intent)
            }
        })
        brandAdapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A brand card opens NewHomePageActivity, passing only the merchant's address.
                val intent = Intent(context,NewHomePageActivity::class.java)
                val data = brandAdapter?.data!!
                val item = data[position]
                intent.putExtra("address",item.address)
                context?.startActivity(intent)
            }
        })
        hotadapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // A hot card passes the whole hot list plus the tapped index, so
                // HomeDetailListActivity gets the full list and the tapped index. The cast needs
                // the adapter's backing list to be an ArrayList, and each element must be
                // serializable for the extra.
                val intent = Intent(context, HomeDetailListActivity::class.java)
                intent.putExtra("listObj",hotadapter?.data!! as ArrayList<ContractMarketDto>)
                intent.putExtra("position",i)
                context?.startActivity(intent)
            }
        })
        recommendAdapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A recommendation tap sends every loaded page, not just the visible row, along
                // with the tapped position.
                val intent = Intent(context, HomeDetailListActivity::class.java)
                intent.putExtra("listObj",recommendAdapter?.data!! as ArrayList<ContractMarketDto>)
                intent.putExtra("position",position)
                context?.startActivity(intent)
            }
        })

        requireView().findViewById<View>(R.id.btn_brand).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                activity?.startActivity(Intent(context,BrandActivity::class.java))
            }
        })
    }

    private fun initView(){
        if (requireView().findViewById<View>(R.id.refreshLayout) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenRefresh(true)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh() }
        }
        // Pull-to-refresh restarts paging. It reloads both the souvenirtop sections and
        // recommendation page 1. finishRefresh runs right away, so the spinner closes before
        // either response arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshLayout: RefreshLayout? ->
            page = 1

            initNertWork()
            netWork(page)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
        // Load-more bumps page first, so the request asks for the next page. For example, after
        // pages 1 and 2 it fetches 3. finishLoadMore is called at once, not when the data lands.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
            page += 1
            netWork(page)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
        requireView().findViewById<LinearLayout>(R.id.lin_choose_type).setOnClickListener {
            showMenuDialog()
        }
        requireView().findViewById<ImageView>(R.id.img_picture).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_picture_hot).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_picture_design).setOnClickListener(this)
    }

    /**
     * Fetches one recommendation page for the goods denomination type with the current sortType. A
     * page of 1 replaces the adapter contents, and any other page appends to them.
     */
    fun netWork(int: Int){
        // Drops any fractional suffix before sending, so a stored "3.0" is sent as "3".
        if(sortType.contains(".")){
            sortType = sortType.split(".")[0]
        }
        // The subscription is dropped at the fragment's DESTROY_VIEW event, so onSuccess is not
        // delivered after that.
        RetrofitService.getService(requireContext())
            .contract_index(DenomTypeDto.GOODS.attr.toString(),int,sortType)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : RespHandler<PageQuery<ContractMarketDto>>(){
                override fun onSuccess(data: PageQuery<ContractMarketDto>) {
                    // Only the first page adopts the server's echoed sortType. For example, a
                    // paras value of 2.0 becomes "2", and the chooser label is relabelled to
                    // match. Codes outside 1 to 5 leave the label unchanged.
                    if(int == 1){
                        sortType = data.paras.get("sortType").toString().substringBefore(".")
                        if (requireView().findViewById<TextView>(R.id.tv_choose_type) != null) {
                            if (sortType == "1") requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_new)
                            else if (sortType == "2") requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_hot)
                            else if(sortType == "5") requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_random)
                            else if (sortType == "3" || sortType == "4") requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_price)
                        }
                        recommendAdapter?.setList(data.list)
                        // Copies into a new ArrayList, so list and the adapter's data are separate
                        // collections that are kept in step by hand.
                        list = ArrayList(data.list)


                    }else{
                        // Later pages are appended to both the adapter and list, so list keeps
                        // matching the rows on screen.
                        recommendAdapter?.addData(data.list)
                        list.addAll(data.list)
                    }
                }
            })
    }

    /**
     * Loads the banner, hot, design and brand sections. The subscription lives until the
     * fragment's DESTROY event, so unlike netWork it can still deliver after the view has gone.
     */
    private fun initNertWork(){
        RetrofitService.getService(requireContext())
            .souvenirtop("GOODS_CARD")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object :RespHandler<IndexRecomendDto>(){
                override fun onSuccess(data: IndexRecomendDto) {
                    // indexRecomendDto is stored before rendering, so the preview dialogs have
                    // data even if setdata fails partway. Any exception from setdata is swallowed,
                    // such as a null section list hitting !! or requireView() with no view. The
                    // sections are then left as they were.
                    try{
                        indexRecomendDto = data
                        setdata(data)
                    }catch (e: Exception) {

                    }
                }
            })
    }

    /**
     * Pushes each section into its adapter, then hides each container whose list is empty and
     * shows it otherwise. A null banner throws at the first line, before any list is set.
     */
    private fun setdata(indexRecomendDto: IndexRecomendDto?){
        setBanner(indexRecomendDto?.banner!!)
        hotadapter?.setList(indexRecomendDto?.skuNew)
        designadapter?.setList(indexRecomendDto?.subject)
        brandAdapter?.setList(indexRecomendDto?.merchant)

        if(indexRecomendDto?.skuNew!!.isEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.hot_layout).visibility = View.GONE
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.hot_layout).visibility = View.VISIBLE
        }

        if(indexRecomendDto?.subject!!.isEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.design_layout).visibility = View.GONE
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.design_layout).visibility = View.VISIBLE
        }

        if(indexRecomendDto?.merchant!!.isEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.brand_layout).visibility = View.GONE
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.brand_layout).visibility = View.VISIBLE
        }
    }

    private fun initAdapter(){
        val sort =  arrayListOf("1","2","3","4","5","6")

        // Each horizontal list gets item spacing plus a header and a footer inflated from an empty
        // layout. The -1 index appends them, and they are laid out horizontally. The brand list
        // uses adapter_empty and 4f spacing, while hot and design use adapter_empty_1 and 20f.
        hotadapter = CollectionAdapter()
        requireView().findViewById<RecyclerView>(R.id.hot_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity as Context).setSpace(20f))
        requireView().findViewById<RecyclerView>(R.id.hot_recyclerview).adapter = hotadapter

        hotadapter?.let {
            it.addHeaderView(layoutInflater.inflate(R.layout.adapter_empty_1, null), -1, LinearLayout.HORIZONTAL)
        }

        hotadapter?.let {
            it.addFooterView(layoutInflater.inflate(R.layout.adapter_empty_1, null), -1, LinearLayout.HORIZONTAL)
        }

        designadapter = DesignAdapter()
        requireView().findViewById<RecyclerView>(R.id.design_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity as Context).setSpace(20f))
        requireView().findViewById<RecyclerView>(R.id.design_recyclerview).adapter = designadapter

        designadapter?.let {
            it.addHeaderView(layoutInflater.inflate(R.layout.adapter_empty_1, null), -1, LinearLayout.HORIZONTAL)
        }

        designadapter?.let {
            it.addFooterView(layoutInflater.inflate(R.layout.adapter_empty_1, null), -1, LinearLayout.HORIZONTAL)
        }

        brandAdapter = BrandAdapter()
        requireView().findViewById<RecyclerView>(R.id.brand_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity as Context).setSpace(4f))
        requireView().findViewById<RecyclerView>(R.id.brand_recyclerview).adapter = brandAdapter

        brandAdapter?.let {
            it.addHeaderView(layoutInflater.inflate(R.layout.adapter_empty, null), -1, LinearLayout.HORIZONTAL)
        }

        brandAdapter?.let {
            it.addFooterView(layoutInflater.inflate(R.layout.adapter_empty, null), -1, LinearLayout.HORIZONTAL)
        }


        recommendAdapter = RecommendProductAdapter()
        //不允许滑动
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recommend_recyclerview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recommend_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity as Context).setSpace(20f).setEdgeSpace(10f))
        requireView().findViewById<RecyclerView>(R.id.recommend_recyclerview).adapter = recommendAdapter
    }

    /**
     * Shows nothing if the layout has no banner view, and hides the banner when the list is empty.
     * Otherwise each entry's icon is turned into a full image URL through Waiter.getFileUrlS3
     * before being handed to the banner.
     */
    private fun setBanner(bannerList: MutableList<Recommend>) {
        if(requireView().findViewById<Banner>(R.id.banner) == null) return
        if (bannerList.isEmpty()) {
            requireView().findViewById<Banner>(R.id.banner).visibility = View.GONE
            return
        }
        requireView().findViewById<Banner>(R.id.banner).visibility = View.VISIBLE
        //設置banner樣式
        requireView().findViewById<Banner>(R.id.banner).setBannerStyle(1)
        //設置圖片加載器
        requireView().findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
        //設置圖片集合
        val listImg = java.util.ArrayList<String>()
        for (s in bannerList) {
            listImg.add(Waiter.getFileUrlS3(context,s.icon))
        }


        requireView().findViewById<Banner>(R.id.banner).setImages(listImg)
        //設置banner動畫效果
        requireView().findViewById<Banner>(R.id.banner).setBannerAnimation(Transformer.Default)
        // The banner auto-plays and changes image every 5000 ms.
        requireView().findViewById<Banner>(R.id.banner).isAutoPlay(true)
        requireView().findViewById<Banner>(R.id.banner).setDelayTime(5000)
        requireView().findViewById<Banner>(R.id.banner).setIndicatorGravity(6)
        // Rounds the banner's outline with a 20-pixel corner radius. clipToOutline must also be
        // set, or the images would still draw square corners.
        requireView().findViewById<Banner>(R.id.banner).outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 20f)
            }
        }
        requireView().findViewById<Banner>(R.id.banner).clipToOutline = true
        //banner設置方法全部調用完畢時最後調用
        requireView().findViewById<Banner>(R.id.banner).start()
    }

    /**
     * Opens the sort chooser with the current sortType. Every choice dismisses the dialog, updates
     * the label, resets page to 1 and reloads. The price arrow is shown only for the price choice.
     */
    private fun showMenuDialog() {
        val menuDialog = HomeMenuDialog(context,sortType)
        menuDialog.setClicklistener(object : HomeMenuDialog.ClickListenerInterface{
            override fun getNewList() {
                menuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_new)
                requireView().findViewById<ImageView>(R.id.img_price).visibility = View.GONE
                sortType = "1"
                page = 1
                netWork(page)
            }

            override fun getHostList() {
                menuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_hot)
                requireView().findViewById<ImageView>(R.id.img_price).visibility = View.GONE
                sortType = "2"
                page = 1
                netWork(page)
            }

            override fun getRandomList() {
                menuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_random)
                requireView().findViewById<ImageView>(R.id.img_price).visibility = View.GONE
                sortType = "5"
                page = 1
                netWork(page)
            }

            override fun getPriceList() {
                menuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_price)
                requireView().findViewById<ImageView>(R.id.img_price).visibility = View.VISIBLE
                //刷新价格，从高到低
                if(HomeMenuDialog.priceHightToLow){
                    sortType = "3"
                    HomeMenuDialog.priceHightToLow = false
                    HomeMenuDialog.priceHightToLow_d = true
                    requireView().findViewById<ImageView>(R.id.img_price).setImageResource(R.drawable.icon_lower)
                }else{
                    sortType = "4"
                    HomeMenuDialog.priceHightToLow = true
                    HomeMenuDialog.priceHightToLow_d = false
                    requireView().findViewById<ImageView>(R.id.img_price).setImageResource(R.drawable.icon_up)
                }
                page = 1
                netWork(page)
            }

        })
        menuDialog.show()
    }


    /**
     * 关注/取消
     */
    internal fun collectSave(followtype: Int) {
        // Without both a stored address and aceToken, the user is sent to LoginActivity and no
        // follow call is made.
        if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
            startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        val contractId = recommendAdapter!!.data[likePos].contractId
        // followSave is called directly on this thread and returns a status. Only a success
        // carrying data changes the row. A failure with a message queues an error alert. Any other
        // outcome changes nothing on screen.
        val status = MemberStorage.followSave(contractId, followtype, SystemConfig.address)
        if (status != null && status.success != null && status.success) {
            if (status.data != null) {
                // The row's like value is replaced with the returned data. Message 4 then redraws
                // only that row, at likePos.
                recommendAdapter!!.data[likePos].goodsCard.like = status.data
                handler.sendEmptyMessage(4)
            }
        } else {
            //显示报错信息
            if (status != null && status.msg != null) {
                errorMsg = status.msg
                handler.sendEmptyMessage(5)
            }
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment.
     * Messages sent from collectSave are handled on that thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            // Code 0 relabels the chooser and reloads list into the adapter, and 1 only reloads
            // list. Code 3 re-renders the stored sections as setdata does, with errors swallowed.
            // Code 4 refreshes the liked row, and 5 shows errorMsg.
            when (what) {
                0 ->{
                    run {
                        if (requireView().findViewById<TextView>(R.id.tv_choose_type) != null) {
                            if (sortType == "1") requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_new)
                            else if (sortType == "2") requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_hot)
                            else if(sortType == "5") requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_random)
                            else if (sortType == "3" || sortType == "4") requireView().findViewById<TextView>(R.id.tv_choose_type).text = getString(R.string.home_choose_price)
                        }
                    }
                    recommendAdapter?.setList(list)
                }
                1 -> recommendAdapter?.setList(list)
                3 -> try {
                    run {
                        setBanner(indexRecomendDto?.banner!!)
                        hotadapter?.setList(indexRecomendDto?.skuNew)
                        designadapter?.setList(indexRecomendDto?.subject)
                        brandAdapter?.setList(indexRecomendDto?.merchant)

                        if(indexRecomendDto?.skuNew!!.isEmpty()){
                            requireView().findViewById<ConstraintLayout>(R.id.hot_layout).visibility = View.GONE
                        }else{
                            requireView().findViewById<ConstraintLayout>(R.id.hot_layout).visibility = View.VISIBLE
                        }

                        if(indexRecomendDto?.subject!!.isEmpty()){
                            requireView().findViewById<ConstraintLayout>(R.id.design_layout).visibility = View.GONE
                        }else{
                            requireView().findViewById<ConstraintLayout>(R.id.design_layout).visibility = View.VISIBLE
                        }

                        if(indexRecomendDto?.merchant!!.isEmpty()){
                            requireView().findViewById<ConstraintLayout>(R.id.brand_layout).visibility = View.GONE
                        }else{
                            requireView().findViewById<ConstraintLayout>(R.id.brand_layout).visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                }
                4 -> recommendAdapter?.notifyItemChanged(likePos)
                5 -> Waiter.alertErrorMessageCenter(errorMsg, context)
            }
        }
    }

    override fun onClick(v: View?) {
        // img_picture previews every recommendation loaded so far, and img_picture_hot previews
        // the hot section.
        when(v?.id){
            R.id.img_picture ->{
                showBigPicDialog(list)
            }
            // indexRecomendDto must be loaded first. Before the first souvenirtop response, no
            // dialog opens.
            R.id.img_picture_design -> showDesBigPicDialog(indexRecomendDto?.subject)
            R.id.img_picture_hot -> {
                showBigPicDialog(indexRecomendDto?.skuNew)
            }
        }
    }

    /**
     * A null or empty list opens no dialog. Otherwise each item's image URL is turned into a full
     * URL in the same order. That way a tapped preview index maps straight back to newList.
     */
    private fun showBigPicDialog(newList: MutableList<ContractMarketDto>?){
        if(newList != null && newList.size != 0){
            val listImg = java.util.ArrayList<String>()
            for (s in newList) {
                listImg.add(Waiter.getFileUrlS3(context,s.imgUrl))
            }
            val bigPictureDialog = BigPictureDialog(context,listImg)
            bigPictureDialog.setClicklistener(object :BigPictureDialog.ClickListenerInterface{
                // Opening from the preview passes the same list and index to
                // HomeDetailListActivity. The dismiss callback does nothing.
                override fun openPage(int: Int) {
                    val intent = Intent(context, HomeDetailListActivity::class.java)
                    intent.putExtra("listObj",newList as ArrayList<ContractMarketDto>)
                    intent.putExtra("position",int)
                    context?.startActivity(intent)
                }
                override fun dismiss() {

                }

            })
            bigPictureDialog.show()
        }
    }

    /**
     * Works like showBigPicDialog for design cards. A tapped preview at index n opens
     * GoodsDesActivity with newList[n]'s id as "subjectId".
     */
    private fun showDesBigPicDialog(newList: MutableList<GoodsCardDto>?){
        if(newList != null && newList.size != 0){
            val listImg = java.util.ArrayList<String>()
            for (s in newList) {
                listImg.add(Waiter.getFileUrlS3(context,s.imgUrl))
            }
            val bigPictureDialog = BigPictureDialog(context,listImg)
            bigPictureDialog.setClicklistener(object :BigPictureDialog.ClickListenerInterface{
                override fun openPage(int: Int) {
                    val intent = Intent(context, GoodsDesActivity::class.java)
                    intent.putExtra("subjectId", newList[int].id.toString())
                    context?.startActivity(intent)
                }
                override fun dismiss() {

                }

            })
            bigPictureDialog.show()
        }
    }
}
