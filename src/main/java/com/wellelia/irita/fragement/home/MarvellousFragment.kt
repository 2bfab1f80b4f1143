/*
 * Shows a home screen made of a banner, a brand strip, three curated item sections and a paged
 * two-column recommendation grid. One index request fills the banner and sections through setData,
 * and netWork fills the grid one page at a time. onViewCreated wires the views, adapters and
 * listeners before it fires both requests. The page and sortType fields drive the grid request:
 * pull-to-refresh and the sort menu reset page to 1, and load-more increments it. Item clicks open
 * detail screens or full-size picture dialogs, and three shortcut buttons post sticky EventBus
 * events.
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

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment
import com.wellelia.irita.R
import com.wellelia.irita.activity.LoginActivity
import com.wellelia.irita.activity.assets.TokenDetailActivity
import com.wellelia.irita.activity.home.BrandActivity
import com.wellelia.irita.activity.home.HomeDetailListActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.adapter.home.BrandAdapter
import com.wellelia.irita.adapter.home.CollectionAdapter
import com.wellelia.irita.adapter.home.RecommendAdapter
import com.wellelia.irita.banner.GlideImageLoader
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.BigPictureDialog
import com.wellelia.irita.dialog.HomeMenuDialog
import com.wellelia.irita.dialog.YoungDialog
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.entity.event.HomepageEvent
import com.wellelia.irita.http.api.RetrofitService
import com.wellelia.irita.tool.SPUtil
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.dto.IndexRecomendDto
import com.wellelia.irita.utility.entity.Recommend
import com.wellelia.irita.utility.util.PageQuery
import com.wellelia.irita.utility.util.StringUtils
import com.wellelia.irita.view.line.SpaceItemDecoration
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

import unnamed.RespHandler

/**
 * Hosts every section of the feed and serves as the single click handler for its buttons,
 * dispatching on the view id in onClick.
 */
class MarvellousFragment : RxFragment(), View.OnClickListener {

    /**
     * Mirrors the recommendation grid's contents: replaced on page 1 and appended on later pages,
     * so the img_picture dialog shows every loaded item.
     */
    private var list = ArrayList<ContractMarketDto>()


    /**
     * Adapters are created in initAdapter; until then they are null, and every ?. call on them,
     * including listener setup, silently does nothing.
     */
    private var recommendAdapter: RecommendAdapter? = null

    private var brandAdapter: BrandAdapter? = null
    private var collectionAdapter: CollectionAdapter? = null
    private var productAdapter: CollectionAdapter? = null
    private var equityAdapter: CollectionAdapter? = null


    /**
     * The last index response, kept so the picture buttons can open dialogs for the matching
     * section without a new request.
     */
    private var indexRecomendDto: IndexRecomendDto? = null

    /**
     * Sort code sent with each grid request: "1" new, "2" hot, "3"/"4" price in either direction,
     * "5" random. Empty until the server's first-page reply or a menu choice sets it.
     */
    private var sortType = ""

    /**
     * 1-based page number of the next grid request; load-more increments it and every reload path
     * resets it to 1.
     */
    private var page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_marvellous, container, false)
    }

    /**
     * Order matters: initListener attaches item listeners to the adapters, so it must run after
     * initAdapter or those listeners would be skipped.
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
     * Fetches the "INDEX" set for the banner and curated sections. The subscription is disposed on
     * fragment DESTROY.
     */
    private fun initNertWork() {
        RetrofitService.getService(requireContext()).souvenirtop("INDEX")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : RespHandler<IndexRecomendDto>() {
                override fun onSuccess(data: IndexRecomendDto) {
                    try {

                        // Exceptions from setData are caught here, including the one raised when
                        // the response has no banner list, so such a response is dropped without
                        // crashing the fragment.
                        setData(data)
                    } catch (e: Exception) {
                    }
                }

            })
    }

    /**
     * Caches the response, pushes each list into its adapter, then shows each section's container
     * only when its list is non-empty. For example, an empty indexGoods hides product_layout
     * entirely instead of leaving an empty row.
     */
    private fun setData(indexRecomendDto: IndexRecomendDto?) {
        this.indexRecomendDto = indexRecomendDto
        //Banner
        setBanner((indexRecomendDto?.banner)!!)
        //品牌专区
        brandAdapter?.setList(indexRecomendDto?.merchant)
        //数字收藏
        collectionAdapter?.setList(indexRecomendDto?.indexCollection)
        //数字商品
        productAdapter?.setList(indexRecomendDto?.indexGoods)
        //数字权益
        equityAdapter?.setList(indexRecomendDto?.indexVip)

        // The same visibility rule repeats for each section: null or size 0 gives GONE, anything
        // else VISIBLE.
        if (indexRecomendDto?.merchant != null && indexRecomendDto?.merchant!!.size > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.brand_layout)
                .setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.brand_layout)
                .setVisibility(View.GONE)
        }
        if (indexRecomendDto?.indexCollection != null && indexRecomendDto?.indexCollection!!.size > 0
        ) {
            requireView().findViewById<ConstraintLayout>(R.id.collection_layout)
                .setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.collection_layout)
                .setVisibility(View.GONE)
        }
        if (indexRecomendDto?.indexGoods != null && indexRecomendDto?.indexGoods!!.size > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.product_layout)
                .setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.product_layout)
                .setVisibility(View.GONE)
        }
        if (indexRecomendDto?.indexVip != null && indexRecomendDto?.indexVip!!.size > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.equity_layout)
                .setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.equity_layout)
                .setVisibility(View.GONE)
        }

    }


    /**
     * Registers this fragment as the click handler for the header buttons and picture icons, then
     * sets per-adapter item handlers that open detail screens.
     */
    private fun initListener() {
        requireView().findViewById<View>(R.id.btn_brand).setOnClickListener(this@MarvellousFragment)

        requireView().findViewById<LinearLayout>(R.id.lin_choose_type)
            .setOnClickListener(this@MarvellousFragment)
        requireView().findViewById<ImageView>(R.id.img_picture).setOnClickListener(
            this@MarvellousFragment
        )
        requireView().findViewById<ImageView>(R.id.img_picture_collection).setOnClickListener(
            this@MarvellousFragment
        )
        requireView().findViewById<ImageView>(R.id.img_picture_product).setOnClickListener(
            this@MarvellousFragment
        )
        requireView().findViewById<ImageView>(R.id.img_picture_equity).setOnClickListener(
            this@MarvellousFragment
        )

        requireView().findViewById<ImageView>(R.id.go_coll).setOnClickListener(this@MarvellousFragment)
        requireView().findViewById<ImageView>(R.id.go_goods).setOnClickListener(this@MarvellousFragment)
        requireView().findViewById<ImageView>(R.id.go_equity).setOnClickListener(this@MarvellousFragment)

        brandAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // With an empty token the login screen is started first; the brand home page
                // intent below is started in either case, keyed by the tapped merchant's address.
                if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                    val loginIntent = Intent(context, LoginActivity::class.java)
                    context?.startActivity(loginIntent)
                }
                val didIntent = Intent(context, NewHomePageActivity::class.java)
                didIntent.putExtra("address", brandAdapter?.data!![position]!!.address)
                context?.startActivity(didIntent)
            }
        })
        collectionAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The detail screen receives the whole section list plus the tapped index, so it
                // can page through neighbouring items; the cast relies on the adapter holding an
                // ArrayList.
                val intent = Intent(context, HomeDetailListActivity::class.java)
                intent.putExtra("listObj", (collectionAdapter?.data!! as ArrayList<ContractMarketDto>))
                intent.putExtra("position", position)
                context?.startActivity(intent)
            }

        })
        productAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent(context, HomeDetailListActivity::class.java)
                intent.putExtra("listObj", (productAdapter?.data!! as ArrayList<ContractMarketDto>))
                intent.putExtra("position", position)
                context?.startActivity(intent)
            }

        })
        equityAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent(context, HomeDetailListActivity::class.java)
                intent.putExtra("listObj", (equityAdapter?.data!! as ArrayList<ContractMarketDto>))
                intent.putExtra("position", position)
                context?.startActivity(intent)
            }

        })
        recommendAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Items whose denomType equals the ACTIVITY attribute open the token detail screen
                // by contract address; all others open the shared list detail screen like the
                // curated sections.
                if (recommendAdapter?.data!![position].denomType == DenomTypeDto.ACTIVITY.attr) {
                    val intent = Intent(context, TokenDetailActivity::class.java)
                    intent.putExtra("contractAddress",recommendAdapter?.data!![position].contractAddress)
                    context?.startActivity(intent)
                }else{
                    val intent = Intent(context, HomeDetailListActivity::class.java)
                    intent.putExtra("listObj", (recommendAdapter?.data!! as ArrayList<ContractMarketDto>))
                    intent.putExtra("position", position)
                    context?.startActivity(intent)
                }
            }

        })
    }

    /**
     * Each time the fragment becomes visible to the user, the "isGood" preference is set to true;
     * it is never cleared here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            SPUtil.put("isGood", true)
        }
    }

    /**
     * 显示大图弹窗
     */
    private fun showBigPicDialog(newList: List<ContractMarketDto>?) {
        // A null or empty section has nothing to show, so no dialog is built.
        if (newList == null || newList.size == 0){
            return
        }
        val imgList = ArrayList<String>()
        // Each item's imgUrl is turned into a loadable URL through Waiter, keeping the image list
        // index-aligned with newList so openPage(position) maps back to the right item.
        for (i in newList) {
            var fileUrlS3 = Waiter.getFileUrlS3(context, i.imgUrl)
            imgList.add(fileUrlS3)
        }
        val bigPictureDialog = BigPictureDialog(context, imgList);
        bigPictureDialog.setClicklistener(object : BigPictureDialog.ClickListenerInterface {
            override fun openPage(position: Int) {
                // Uses the same routing rule as the recommendation grid: ACTIVITY items go to the
                // token detail screen, everything else to the list detail screen with the full
                // list and position.
                if (newList[position].denomType == DenomTypeDto.ACTIVITY.attr) {
                    val intent = Intent(context, TokenDetailActivity::class.java)
                    intent.putExtra("contractAddress",newList[position].contractAddress)
                    context?.startActivity(intent)
                }else{
                    val intent = Intent(context, HomeDetailListActivity::class.java)
                    intent.putExtra("listObj", (newList as ArrayList<ContractMarketDto>))
                    intent.putExtra("position", position)
                    context?.startActivity(intent)
                }
            }

            // Nothing needs restoring when the dialog closes, so this callback is empty.
            override fun dismiss() {

            }

        })
        bigPictureDialog.show()
    }

    /**
     * Sets up pull-to-refresh and load-more on the refresh layout and shows the age-notice dialog
     * on the first start of the day.
     */
    private fun initView() {
        if (null != requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setDisableContentWhenRefresh(true)//是否在加载的时候禁止列表的操作
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()
                    }
                })
        }
        // This registration comes after the one above and takes effect for pull-to-refresh. It
        // reloads both the index data and page 1 of the grid.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    page = 1
                    initNertWork()
                    netWork(page)
                    // The refresh indicator closes right after the requests are issued, not when
                    // their responses arrive.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                }
            })

        // Load-more requests the next page; for example, after two load-mores page is 3 and the
        // reply is appended rather than replacing the grid.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(OnLoadMoreListener { it: RefreshLayout ->
                page += 1
                netWork(page)
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            })
        // Waiter decides whether this is the first launch today; only then is YoungDialog shown,
        // through the child fragment manager.
        if (Waiter.isTodayFirstStartApp(context)) {
            YoungDialog().show(childFragmentManager)
        }

    }

    /**
     * Opens the sort menu preselected with the current sortType. Each choice updates the label,
     * sets the code and reloads the grid from page 1; the banner and sections are not refetched.
     */
    private fun showMenuDialog() {
        val homeMenuDialog = HomeMenuDialog(context, sortType)
        homeMenuDialog.setClicklistener(object : HomeMenuDialog.ClickListenerInterface {

            override fun getNewList() {
                homeMenuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                    getString(R.string.home_choose_new)

                // The price arrow is shown only for the price sort, so every other option hides
                // it.
                requireView().findViewById<ImageView>(R.id.img_price).setVisibility(View.GONE)
                sortType = "1"

                page = 1
                netWork(page)
            }

            override fun getHostList() {
                homeMenuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                    getString(R.string.home_choose_hot)

                requireView().findViewById<ImageView>(R.id.img_price).setVisibility(View.GONE)
                sortType = "2"

                page = 1
                netWork(page)
            }

            override fun getRandomList() {
                homeMenuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                    getString(R.string.home_choose_random)

                requireView().findViewById<ImageView>(R.id.img_price).setVisibility(View.GONE)
                sortType = "5"

                page = 1
                netWork(page)
            }

            override fun getPriceList() {
                homeMenuDialog.dismiss()
                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                    getString(R.string.home_choose_price)

                requireView().findViewById<ImageView>(R.id.img_price).setVisibility(View.VISIBLE)

                // priceHightToLow is a static flag on HomeMenuDialog, so direction persists across
                // dialogs and flips on every price choice. Trace: flag true gives sortType "3",
                // the lower icon and flag false; the next price choice gives "4", the up icon and
                // flag true.
                if (HomeMenuDialog.priceHightToLow) {
                    sortType = "3"
                    HomeMenuDialog.priceHightToLow = false
                    HomeMenuDialog.priceHightToLow_d = true
                    requireView().findViewById<ImageView>(R.id.img_price).setImageResource(R.drawable.icon_lower)
                } else {
                    sortType = "4"
                    HomeMenuDialog.priceHightToLow = true
                    HomeMenuDialog.priceHightToLow_d = false
                    requireView().findViewById<ImageView>(R.id.img_price).setImageResource(R.drawable.icon_up)
                }

                page = 1
                netWork(page)
            }

        });
        homeMenuDialog.show()
    }

    /**
     * Builds the four horizontal section lists and the recommendation grid, each with its own
     * spacing decoration; listeners are attached later in initListener.
     */
    private fun initAdapter() {
        val sortList = arrayListOf("1", "2", "3", "4", "5", "6")

        brandAdapter = BrandAdapter()
        requireView().findViewById<RecyclerView>(R.id.brand_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity).setSpace(4.0f))
        requireView().findViewById<RecyclerView>(R.id.brand_recyclerview).adapter = brandAdapter
        // Empty header and footer views pad both ends of the brand strip; the curated sections
        // below use adapter_empty_1 for the same purpose.
        brandAdapter?.addHeaderView(layoutInflater.inflate(R.layout.adapter_empty, null), -1, 0)
        brandAdapter?.addFooterView(layoutInflater.inflate(R.layout.adapter_empty, null), -1, 0)


        collectionAdapter = CollectionAdapter()
        requireView().findViewById<RecyclerView>(R.id.collection_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity).setSpace(20.0f))
        requireView().findViewById<RecyclerView>(R.id.collection_recyclerview).adapter =
            collectionAdapter
        collectionAdapter?.addHeaderView(
            layoutInflater.inflate(R.layout.adapter_empty_1, null), -1, 0
        )
        collectionAdapter?.addFooterView(
            layoutInflater.inflate(R.layout.adapter_empty_1, null), -1, 0
        )


        productAdapter = CollectionAdapter()
        requireView().findViewById<RecyclerView>(R.id.product_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity).setSpace(20.0f))
        requireView().findViewById<RecyclerView>(R.id.product_recyclerview).adapter = productAdapter
        productAdapter?.addHeaderView(
            layoutInflater.inflate(R.layout.adapter_empty_1, null), -1, 0
        )
        productAdapter?.addFooterView(
            layoutInflater.inflate(R.layout.adapter_empty_1, null), -1, 0
        )

        equityAdapter = CollectionAdapter()
        requireView().findViewById<RecyclerView>(R.id.equity_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity).setSpace(20.0f))
        requireView().findViewById<RecyclerView>(R.id.equity_recyclerview).adapter = equityAdapter
        equityAdapter?.addHeaderView(
            layoutInflater.inflate(R.layout.adapter_empty_1, null), -1, 0
        )
        equityAdapter?.addFooterView(
            layoutInflater.inflate(R.layout.adapter_empty_1, null), -1, 0
        )


        recommendAdapter = RecommendAdapter()
        // Two-column grid with vertical scrolling turned off, so the grid does not scroll on its
        // own and its rows move with the surrounding layout.
        var layoutManager: GridLayoutManager =
            object : GridLayoutManager(context, 2) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        requireView().findViewById<RecyclerView>(R.id.recommend_recyclerview).layoutManager =
            layoutManager
        // Uses 27 between items and 13 at the edges, unlike the section lists, which set only item
        // spacing.
        requireView().findViewById<RecyclerView>(R.id.recommend_recyclerview)
            .addItemDecoration(SpaceItemDecoration(activity).setSpace(27.0f).setEdgeSpace(13.0f))
        requireView().findViewById<RecyclerView>(R.id.recommend_recyclerview).adapter =
            recommendAdapter

    }


    /**
     * Loads one page of the recommendation grid for the current sortType. Any fractional part is
     * dropped first, for example "3.0" becomes "3", so the request always carries the plain code.
     * Disposed at DESTROY_VIEW.
     */
    fun netWork(pageNo: Int) {
        if (sortType.contains(".")) {
            sortType = sortType.split(".")[0]
        }
        RetrofitService.getService(requireContext())
            .contract_index("", pageNo, sortType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : RespHandler<PageQuery<ContractMarketDto>>() {
                override fun onSuccess(data: PageQuery<ContractMarketDto>) {
                    // On the first page the server's echoed sortType becomes the local one,
                    // stripped at the first "." ("2.0" gives "2"), and the label follows it. Codes
                    // outside 1 to 5 leave the label unchanged.
                    if (pageNo == 1) {
                        sortType = data.paras["sortType"].toString().substringBefore(".")
                        if (requireView().findViewById<TextView>(R.id.tv_choose_type) != null) {
                            if (sortType == "1") {
                                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                                    getString(R.string.home_choose_new)
                            } else if (sortType == "2") {
                                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                                    getString(R.string.home_choose_hot)
                            } else if (sortType == "5") {
                                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                                    getString(R.string.home_choose_random)
                            } else if (sortType == "3" || sortType == "4") {
                                requireView().findViewById<TextView>(R.id.tv_choose_type).text =
                                    getString(R.string.home_choose_price)
                            }
                        }
                        // Page 1 replaces both the adapter contents and the mirror list; a new
                        // ArrayList is made so later appends do not share storage with the
                        // response.
                        recommendAdapter?.setList(data.list)
                        list = ArrayList(data.list)
                    } else {
                        // Later pages append to both the adapter and the mirror list, so the two
                        // stay the same length.
                        recommendAdapter?.addData(data.list)
                        list.addAll(data.list)
                    }
                }
            })
    }

    /**
     * Configures and starts the banner carousel from the recommendation icons, or hides it when
     * the list is empty. Every setter must run before start(), which applies the configuration.
     */
    private fun setBanner(bannerList: List<Recommend>) {

        // Returns early when the layout has no banner view, so the rest can assume it exists.
        if (requireView().findViewById<Banner>(R.id.banner) == null) return;
        if (bannerList.isEmpty()) {
            requireView().findViewById<Banner>(R.id.banner).setVisibility(View.GONE)
            return
        } else {
            requireView().findViewById<Banner>(R.id.banner).setVisibility(View.VISIBLE)
        }
        //样式
        requireView().findViewById<Banner>(R.id.banner)
            .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        //设置图片加载器
        requireView().findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
        //设置图片集合
        val arrayList = ArrayList<String>()
        // Icons are resolved through Waiter in banner order, so image index n belongs to
        // bannerList[n].
        for (recommend in bannerList) {

            arrayList.add(Waiter.getFileUrlS3(context, recommend.icon))
        }
        requireView().findViewById<Banner>(R.id.banner).setImages(arrayList)
        //设置动画
        requireView().findViewById<Banner>(R.id.banner).setBannerAnimation(Transformer.Default)

        //设置轮播时间
        requireView().findViewById<Banner>(R.id.banner).isAutoPlay(true)
        // Each slide stays up for 5000 milliseconds before auto-advancing.
        requireView().findViewById<Banner>(R.id.banner).setDelayTime(5000)
        //设置指示器位置（当banner模式中有指示器时）
        requireView().findViewById<Banner>(R.id.banner).setIndicatorGravity(BannerConfig.CENTER)
        // Clip the banner to rounded corners
        requireView().findViewById<Banner>(R.id.banner).outlineProvider = object : ViewOutlineProvider() {
            // The outline reads the view's current width and height each time it is asked, so the
            // 20-pixel rounded corners follow size changes.
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 20f)
            }
        }

        // Without clipping to the outline, the rounded outline would only affect shadows, not how
        // the images are drawn.
        requireView().findViewById<Banner>(R.id.banner)?.setClipToOutline(true)

        //banner设置方法全部调用完毕时最后调用
        requireView().findViewById<Banner>(R.id.banner).start()
    }

    /**
     * Routes every registered click by view id. The picture icons open a dialog for the matching
     * section or, for img_picture, the loaded grid items; lin_choose_type opens the sort menu;
     * btn_brand opens the brand list.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.img_picture_collection -> {
                showBigPicDialog(indexRecomendDto?.indexCollection)
            }
            R.id.img_picture_product -> {
                showBigPicDialog(indexRecomendDto?.indexGoods)
            }
            R.id.img_picture_equity -> {
                showBigPicDialog(indexRecomendDto?.indexVip)
            }
            R.id.lin_choose_type -> {
                showMenuDialog()
            }
            R.id.img_picture -> {
                // Passes the mirror list, so the dialog covers every grid page loaded so far, not
                // just the first.
                showBigPicDialog(list)
            }
            R.id.btn_brand -> {
                activity?.startActivity(
                    Intent(
                        context,
                        BrandActivity::class.java
                    )
                )

            }
            // The three go buttons post a sticky HomepageEvent with 1, 2 or 3. Sticky means
            // EventBus keeps the latest event, so a subscriber that registers later still receives
            // it.
            R.id.go_coll ->EventBus.getDefault().postSticky(HomepageEvent(true,1))
            R.id.go_goods ->EventBus.getDefault().postSticky(HomepageEvent(true,2))
            R.id.go_equity ->EventBus.getDefault().postSticky(HomepageEvent(true,3))
        }
    }
}
