/*
 * Drives the home collection tab: a rounded auto-playing banner, a creator strip, a "new" strip
 * and a two-column recommend grid, all filled from two Retrofit calls. initNertWork fetches the
 * banner, creators and new items once per view or pull-to-refresh and hands them to setdata, while
 * netWork pages the grid using the shared page and sortType fields. The sort menu, pull-to-refresh
 * and load-more all reset or advance page and then call netWork again. Tapping an item opens a
 * detail screen with the whole current list and the tapped position, and the two picture icons
 * open a full-screen viewer over one of the loaded lists.
 */
package com.wellelia.irita.fragement.home

import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle3.android.FragmentEvent
import com.wellelia.irita.R
import com.wellelia.irita.activity.assets.TokenDetailActivity
import com.wellelia.irita.activity.home.HomeDetailListActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.adapter.home.CollectionAdapter
import com.wellelia.irita.adapter.home.CreatorAdapter
import com.wellelia.irita.adapter.home.RecommendAdapter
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
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import unnamed.RespHandler

class CollectionFragment : BaseFragment() ,View.OnClickListener{
    /**
     * Adapters stay null until initAdapter runs, so listeners attached through ?. before that
     * would never be set.
     */
    private var creatorAdapter: CreatorAdapter? = null
    private var collectionAdapter: CollectionAdapter? = null
    /**
     * Last banner response, kept so the img_picture_collection click can show its skuNew list;
     * null until the first banner call succeeds.
     */
    private var indexRecomendDto:IndexRecomendDto? = null
    private var recommendAdapter: RecommendAdapter? = null
    /**
     * Copy of the grid's loaded items across pages, replaced on page 1 and appended to on later
     * pages, used as the img_picture viewer source.
     */
    private var list = arrayListOf<ContractMarketDto>()
    /**
     * One-based page of the grid; pull-to-refresh and every sort choice reset it to 1, and
     * load-more adds 1 before requesting.
     */
    private var page = 1
    /**
     * Sort code sent to contract_index: 1 new, 2 hot, 3 or 4 price, 5 random, judged by the labels
     * set for each. It starts empty and is then taken from the server's echo on each page-1 reply.
     */
    private  var sortType = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_collection, container, false)
    }

    /**
     * Order matters: views are configured first, adapters must exist before initListener attaches
     * item clicks, and only then are the banner and the first grid page requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initAdapter()
        initListener()
        initNertWork()
        netWork(page)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Saves a true flag in preferences each time this tab becomes visible; nothing here
            // ever writes false.
            SPUtil.put("isGood", true)
        }
    }
    private fun initListener() {
        // A creator tap opens that creator's page, passing the tapped item's address.
        creatorAdapter?.setOnItemClickListener { adapter, _, position ->
            context?.startActivity(
                Intent(
                    context,
                    NewHomePageActivity::class.java
                ).putExtra("address", creatorAdapter?.data!![position].address)
            )
        }
        // The whole adapter list goes to the detail screen together with the position, so it can
        // start at the tapped item and move through its neighbours.
        collectionAdapter?.setOnItemClickListener { _, _, position ->
            context?.startActivity(
                Intent(
                    context,
                    HomeDetailListActivity::class.java
                )
                    .putExtra("listObj", collectionAdapter?.data as ArrayList<ContractMarketDto>)
                    .putExtra("position", position)
            )
        }
        recommendAdapter?.setOnItemClickListener { adapter, view, position ->
            context?.startActivity(
                Intent(
                    context,
                    HomeDetailListActivity::class.java
                )
                    .putExtra("listObj", recommendAdapter?.data as ArrayList<ContractMarketDto>)
                    .putExtra("position", position)
            )
        }
        // Both icons route through onClick, which picks the list to show by view id.
        requireView().findViewById<ImageView>(R.id.img_picture).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_picture_collection).setOnClickListener(this)
    }

    private fun initView() {
        // Content is disabled while refreshing, and finishRefresh is called as soon as the pull is
        // handled rather than when the requests finish.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setDisableContentWhenRefresh(true)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnRefreshListener {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                }
        }
        // A refresh reloads both sources: the banner call and page 1 of the grid, which replaces
        // the grid contents.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            initNertWork()
            netWork(page)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .finishRefresh()
        }
        // Load-more advances page before the request, so from page 1 the next call asks for page
        // 2; the indicator is closed right away, not on reply.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            page++
            netWork(page)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .finishLoadMore()
        }
        requireView().findViewById<LinearLayout>(R.id.lin_choose_type)
            .setOnClickListener {
                showMenuDialog()
            }
    }

    private fun showMenuDialog() {
        // The dialog gets the current sortType; each choice below dismisses it, updates the label,
        // sets a code and reloads from page 1.
        val homeMenuDialog = HomeMenuDialog(context, sortType)
        homeMenuDialog.setClicklistener(object : HomeMenuDialog.ClickListenerInterface {
            override fun getNewList() {
                homeMenuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                    getString(R.string.home_choose_new)
                requireView().findViewById<ImageView>(R.id.img_price).visibility = View.GONE
                sortType = "1"
                page = 1
                netWork(page)
            }

            override fun getHostList() {
                homeMenuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                    getString(R.string.home_choose_hot)
                requireView().findViewById<ImageView>(R.id.img_price).visibility = View.GONE
                sortType = "2"
                page = 1
                netWork(page)
            }

            override fun getPriceList() {
                homeMenuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                    getString(R.string.home_choose_price)
                requireView().findViewById<ImageView>(R.id.img_price).visibility = View.VISIBLE
                // priceHightToLow is a static flag on HomeMenuDialog, so it survives between
                // dialogs and each price choice flips it: true gives code 3 with icon_lower, then
                // the next price choice gives code 4 with icon_up.
                if (HomeMenuDialog.priceHightToLow) {
                    sortType = "3"
                    HomeMenuDialog.priceHightToLow = false
                    HomeMenuDialog.priceHightToLow_d = true
                    requireView().findViewById<ImageView>(R.id.img_price)
                        .setImageResource(R.drawable.icon_lower)
                } else {
                    sortType = "4"
                    HomeMenuDialog.priceHightToLow = true
                    HomeMenuDialog.priceHightToLow_d = false
                    requireView().findViewById<ImageView>(R.id.img_price)
                        .setImageResource(R.drawable.icon_up)
                }
                page = 1
                netWork(page)
            }

            override fun getRandomList() {
                homeMenuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                    getString(R.string.home_choose_random)
                requireView().findViewById<ImageView>(R.id.img_price).visibility = View.GONE
                sortType = "5"
                page = 1
                netWork(page)
            }
        })
        homeMenuDialog.show()
    }

    /**
     * Loads one page of the grid for the current sortType. Page 1 replaces the adapter's list and
     * any other page appends to it. The subscription ends when the fragment's view is destroyed.
     */
    fun netWork(pageNum: Int) {
        // Cuts a decimal form down to its whole part before sending, for example "3.0" becomes
        // "3".
        if (sortType.contains(".")) {
            sortType = sortType.split(".")[0]
        }
        RetrofitService.getService(requireContext())
            .contract_index(DenomTypeDto.SOUVENIRCARD.attr.toString(), pageNum, sortType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : RespHandler<PageQuery<ContractMarketDto>>() {
                // A reply arriving after the view is destroyed never reaches here, because the
                // chain above is bound to DESTROY_VIEW.
                override fun onSuccess(data: PageQuery<ContractMarketDto>) {
                    if (pageNum == 1){
                        // The server's echoed sort overrides the local one on page 1, trimmed at
                        // the dot as above. A missing key turns into the text "null", which
                        // matches no branch below, so the label keeps its previous text.
                        sortType = data.paras["sortType"].toString().substringBefore(".")
                        if (requireView().findViewById<TextView>(R.id.tv_choose_type) != null){
                            if (sortType == "1") {
                                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                                    getString(R.string.home_choose_new)
                            }else if (sortType == "2") {
                                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                                    getString(R.string.home_choose_hot)
                            }else if (sortType == "5") {
                                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                                    getString(R.string.home_choose_random)
                            }else if (sortType == "3" || sortType=="4") {
                                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                                    getString(R.string.home_choose_price)
                            }
                        }
                        // Page 1 replaces both the adapter data and the list copy; a new ArrayList
                        // is made so later addAll calls do not change data.list.
                        recommendAdapter?.setList(data.list)
                        list = ArrayList(data.list)
                    }else{
                        // Later pages append to both in the same order, keeping list index-aligned
                        // with the grid for the picture viewer.
                        recommendAdapter?.addData(data.list)
                        list.addAll(data.list)
                    }
                }
            })
    }


    /**
     * Unlike netWork, this call stays bound until the fragment itself is destroyed.
     */
    private fun initNertWork() {
        /*banner*/
        RetrofitService.getService(requireContext())
            .souvenirtop("SOUVENIR")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : RespHandler<IndexRecomendDto>() {
                override fun onSuccess(data: IndexRecomendDto) {
                    // Exceptions from setdata are caught and dropped. If banner is null, the !! in
                    // setdata throws before the adapters are filled, so the strips keep their
                    // previous contents.
                    try {
                        setdata(data)
                    } catch (e: Exception) {

                    }
                }
            })
    }

    private fun initAdapter() {
        arrayListOf("1", "2", "3", "4", "5", "6")
        // The creator and new-item strips each get an empty layout as header and footer, added at
        // index -1 with horizontal orientation.
        creatorAdapter = CreatorAdapter()

        requireView().findViewById<RecyclerView>(R.id.creator_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity).setSpace(10f))
        requireView().findViewById<RecyclerView>(R.id.creator_recyclerview).adapter =
            creatorAdapter
        creatorAdapter?.addHeaderView(
            layoutInflater.inflate(R.layout.adapter_empty_1, null),
            -1,
            LinearLayout.HORIZONTAL
        )
        creatorAdapter?.addFooterView(
            layoutInflater.inflate(R.layout.adapter_empty_1, null),
            -1,
            LinearLayout.HORIZONTAL
        )

        collectionAdapter = CollectionAdapter()
        requireView().findViewById<RecyclerView>(R.id.hot_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity).setSpace(20f))
        requireView().findViewById<RecyclerView>(R.id.hot_recyclerview).adapter =
            collectionAdapter
        collectionAdapter?.addHeaderView(
            layoutInflater.inflate(R.layout.adapter_empty_1, null),
            -1,
            LinearLayout.HORIZONTAL
        )
        collectionAdapter?.addFooterView(
            layoutInflater.inflate(R.layout.adapter_empty_1, null),
            -1,
            LinearLayout.HORIZONTAL
        )

        recommendAdapter = RecommendAdapter()
        // Two columns. Returning false from canScrollVertically stops this RecyclerView from
        // scrolling vertically on its own.
        val manager = object : GridLayoutManager(context, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recommend_recyclerview).layoutManager =
            manager
        requireView().findViewById<RecyclerView>(R.id.recommend_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity).setSpace(27f).setEdgeSpace(13f))
        requireView().findViewById<RecyclerView>(R.id.recommend_recyclerview).adapter =
            recommendAdapter
    }

    private fun setBanner(bannerList: List<Recommend>) {
        // Returns quietly if the layout has no banner view; an empty list hides the banner and
        // skips all setup below.
        if (requireView().findViewById<Banner>(R.id.banner) == null) {
            return
        }
        if (bannerList.isEmpty()) {
            requireView().findViewById<Banner>(R.id.banner).visibility = View.GONE
            return
        } else {
            requireView().findViewById<Banner>(R.id.banner).visibility = View.VISIBLE
        }

        requireView().findViewById<Banner>(R.id.banner).setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // 设置图片加载器
        requireView().findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader());

        // 设置图片集合
        val list_path: MutableList<String> = arrayListOf()

        // Image URLs are built in list order, one per Recommend, from its icon through
        // Waiter.getFileUrlS3.
        for (bannerDto in bannerList) {
            list_path.add(Waiter.getFileUrlS3(context, bannerDto.icon))
        }


        requireView().findViewById<Banner>(R.id.banner).setImages(list_path);
        // 设置banner动画效果
        requireView().findViewById<Banner>(R.id.banner).setBannerAnimation(Transformer.Default);
        // 设置自动轮播
        requireView().findViewById<Banner>(R.id.banner).isAutoPlay(true);
        // 设置轮播时间
        requireView().findViewById<Banner>(R.id.banner).setDelayTime(5000);
        // 设置指示器位置（当banner模式中有指示器时）
        requireView().findViewById<Banner>(R.id.banner)
            .setIndicatorGravity(BannerConfig.CENTER)
        // Clip the banner to rounded corners
        requireView().findViewById<Banner>(R.id.banner).outlineProvider =
            object : ViewOutlineProvider() {
                // Rounds the corners with a 30-pixel radius; clipToOutline below makes the drawing
                // follow this outline.
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, 30f)
                }
            }
        requireView().findViewById<Banner>(R.id.banner).clipToOutline = true
        // banner设置方法全部调用完毕时最后调用
        requireView().findViewById<Banner>(R.id.banner).start();
    }

    /**
     * Stores the response for later clicks, then fills the banner, creator strip and new-item
     * strip. Each strip's container is shown only when its list is non-null and non-empty, so an
     * empty strip takes no space.
     */
    fun setdata(indexRecomendDto: IndexRecomendDto) {
        this.indexRecomendDto = indexRecomendDto
        setBanner(indexRecomendDto.banner!!)
        creatorAdapter?.setList(indexRecomendDto.merchant)
        collectionAdapter?.setList(indexRecomendDto.skuNew)
        if (indexRecomendDto.merchant != null && indexRecomendDto.merchant!!.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.creator_layout)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.creator_layout)
                .visibility = View.GONE
        }
        if (indexRecomendDto.skuNew != null && indexRecomendDto.skuNew!!.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.hot_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.hot_layout).visibility = View.GONE
        }

    }
    /**
     * A null or empty list opens nothing. URLs are built in the same order as newList, so a
     * position reported by the dialog indexes straight back into newList.
     */
    private fun showBigPicDialog(newList: List<ContractMarketDto>?) {
        if (newList == null ||newList.size == 0){
            return
        }
        val mutableListImg = mutableListOf<String>()
        for (i in newList){
            val fileUrlS3 = Waiter.getFileUrlS3(context, i.imgUrl)
            mutableListImg.add(fileUrlS3)
        }
        val mBigPictureDialog = BigPictureDialog(context, mutableListImg)
        mBigPictureDialog.setClicklistener(object : BigPictureDialog.ClickListenerInterface {
            override fun dismiss() {
            }

            override fun openPage(position: Int) {
                // Items whose denomType matches ACTIVITY open the token detail by contract
                // address; all others open the detail list at that position.
                if (newList[position].denomType == DenomTypeDto.ACTIVITY.attr){
                    context?.startActivity(
                        Intent(
                            context,
                            TokenDetailActivity::class.java
                        ).putExtra("contractAddress", newList[position].contractAddress)
                    )
                }else {
                    context?.startActivity(
                        Intent(
                            context,
                            HomeDetailListActivity::class.java
                        )
                            .putExtra("listObj", newList as ArrayList<ContractMarketDto>)
                            .putExtra("position", position)
                    )
                }

            }
        })
        mBigPictureDialog.show()
    }
    /**
     * img_picture shows the grid items loaded so far, across all pages. img_picture_collection
     * shows the new-item list, which is null and so shows nothing until the banner call has
     * succeeded.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_picture -> {
                showBigPicDialog(list)
            }
            R.id.img_picture_collection -> {
                showBigPicDialog(indexRecomendDto?.skuNew)
            }
        }
    }
}
