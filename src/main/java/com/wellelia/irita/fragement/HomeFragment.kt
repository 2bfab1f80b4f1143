/*
 * Builds the home screen: a paged main list of market items, a type grid, a banner, and three
 * horizontal rows (top 10 by sales, hot and selected). Each loader makes its service call on the
 * AsyncTask thread pool, stores the result in a fragment field, then posts a message code to the
 * companion handler. That handler's handleMessage runs on the main thread, binds the field to its
 * adapter and shows or hides the section. Pull-to-refresh, the filter radio group, the city
 * chooser result and the onResume counter all restart paging at page 1, and load-more advances it.
 * contractSearchDto and reqDto are shared request state that filters and searches replace before
 * the next load.
 */
package com.wellelia.irita.fragement

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Outline
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wellelia.irita.R
import com.wellelia.irita.activity.LoginActivity
import com.wellelia.irita.activity.MainActivity
import com.wellelia.irita.activity.assets.ChooseActivity
import com.wellelia.irita.activity.assets.SearchActivity
import com.wellelia.irita.activity.assets.TokenDetailActivity
import com.wellelia.irita.activity.log.ScoreTaskActivity
import com.wellelia.irita.activity.message.SysnewsListActivity
import com.wellelia.irita.adapter.HomeAdapter
import com.wellelia.irita.adapter.HomeTemplateAdapter
import com.wellelia.irita.adapter.HomeTopAdapter
import com.wellelia.irita.adapter.HomeTypeAdapter
import com.wellelia.irita.banner.GlideImageLoader
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.DialogFactory
import com.wellelia.irita.entity.ChooseTemplate
import com.wellelia.irita.service.assetManagement.ContractService
import com.wellelia.irita.service.assetManagement.ContractTemplateService
import com.wellelia.irita.service.assetManagement.ReportService
import com.wellelia.irita.tool.NodeClient
import com.wellelia.irita.tool.PermisionUtils
import com.wellelia.irita.tool.SPUtil
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.IndexCommondType
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.dto.ContractSearchDto
import com.wellelia.irita.utility.dto.PageFrame
import com.wellelia.irita.utility.dto.ReqDto
import com.wellelia.irita.utility.dto.TopNSearchDto
import com.wellelia.irita.utility.entity.Contract
import com.wellelia.irita.utility.entity.Nav
import com.wellelia.irita.utility.util.StringUtils
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.fragment_home.*

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * 首页
 */
class  HomeFragment : Fragment(), View.OnClickListener {
    private var isPost = false
    /**
     * One-based page for getHomeMerchant. Page 1 replaces the main list and higher pages append to
     * it; a failed load steps the value back.
     */
    private var pageNo = 1
    private var mainActivity: Activity? = null
    /**
     * pageSize stays at 20 from onViewCreated, while pageNumber is overwritten from pageNo before
     * every main list call.
     */
    var pageQuery: PageFrame? = null
    var contract: Contract? = null
    /**
     * Replaced with a new ArrayList on each load rather than grown in place, so the adapter keeps
     * its old reference until message 0 rebinds it.
     */
    var list: ArrayList<ContractMarketDto>? = null
    var listBanner: List<Nav>? = null
    var listType: List<Nav>? = null
    var listTop10: List<ContractMarketDto>? = null
    var listHotCommend: List<ContractMarketDto>? = null
    var listSelectCommend: List<ContractMarketDto>? = null
    var listTemplateType: List<ChooseTemplate>? = null
    var adapter: HomeAdapter? = null
    var adapter_top: HomeTopAdapter? = null
    var adapter_hotcommend: HomeTopAdapter? = null
    var adapter_selectcommend: HomeTopAdapter? = null
    var adapter_type: HomeTypeAdapter? = null
    /**
     * Written, together with longitude, by MyLocationListener on each fix.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Recreated by each initLocationOption call and stopped in onDestroyView.
     */
    var locationClient: LocationClient? = null
    private var linearLayoutManager: LinearLayoutManager? = null //布局管理器
    /**
     * Serves as the filter for the main list and as the payload handed to SearchActivity. Many
     * paths swap in a fresh instance, which drops any earlier templateId, positionId or searchEnd.
     */
    var contractSearchDto: ContractSearchDto? = null
    /**
     * The module and banner loaders set lang on it before each call. The radio group replaces it
     * with a fresh instance.
     */
    var reqDto: ReqDto? = null
    private var dialog: Dialog? = null
    private var reportService: ReportService? = null
    private var contractService: ContractService? = null
    private var contractTemplateService: ContractTemplateService? = null
    private var lastVisibleItem = 0
    /**
     * Built by DialogFactory in onViewCreated and shown from type grid position 4 and from
     * lin_addlayout_top.
     */
    private var applyStartDialog: Dialog? = null
    var timerscan: Timer? = null // 定时扫描
    /**
     * Remembers the handler this fragment put into the shared companion field, so onDestroyView
     * clears that field only while it still holds this instance.
     */
    private var ownHandler: Handler? = null
    /**
     * Order matters here. The services must exist before any loader runs. The handler must be
     * assigned before the first loader posts. The grid adapters must exist before getHomeModule
     * and getHomeTop10 post codes 2, 3, 4 and 6; otherwise the adapter `!!` throws inside
     * handleMessage and that update is dropped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contractService = NodeClient.getContractService()
        contractTemplateService = NodeClient.getContractTemplateService()
        reportService = NodeClient.getReportService()
        myListener = MyLocationListener()
        this.mainActivity = activity
        linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager!!.setOrientation(LinearLayoutManager.VERTICAL)
        // Reloads the main list, the type grid and the three rows, but not the banner.
        // finishRefresh is called at once, without waiting for the background results.
        swipe_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                pageNo = 1
                list = ArrayList<ContractMarketDto>()
                getHomeMerchant()
                getHomeTop10()
                getHomeModule()
                swipe_refresh.finishRefresh()
            }
        })
        swipe_refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // If this page fails to load, getHomeMerchant steps pageNo back, so the next
                // load-more requests the same page again.
                pageNo += 1
                getHomeMerchant()
                swipe_refresh.finishLoadMore()
            }
        })
        // Each main list row opens TokenDetailActivity, passing the row's contractAddress.
        swipeListView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val dto: ContractMarketDto =
                    parent.getItemAtPosition(position) as ContractMarketDto
                val intent = Intent(mainActivity, TokenDetailActivity::class.java)
                intent.putExtra("contractAddress", dto.contractAddress)
                mainActivity!!.startActivity(intent)
            }
        })
        // Message codes: 0 main list, 1 open search with contractSearchDto, 2 type grid, 3 top 10,
        // 4 hot, 5 banner, 6 selected. These four have their names in the companion. Any exception
        // while updating views is caught and dropped, so that message leaves the screen as it was.
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    when (msg.what) {
                        0 -> {
                            // The adapter is given the same reference as list; a null list reaches
                            // the adapter as null and shows the empty view.
                            adapter!!.list = list
                            adapter!!.notifyDataSetChanged();
                            if (list == null || list!!.size == 0) {
                                lin_common_null.visibility = View.VISIBLE
                            } else
                                lin_common_null.visibility = View.GONE
                        }
                        1 -> {
                            val intent = Intent(mainActivity, SearchActivity::class.java)
                            val bundle = Bundle()
                            bundle.putSerializable("obj", contractSearchDto)
                            intent.putExtras(bundle)
                            mainActivity!!.startActivity(intent)
                            // After the search opens, the filter is reset, so the next main list
                            // load (refresh, load-more or a radio change) goes out unfiltered.
                            contractSearchDto = ContractSearchDto()
                        }
                        2 -> {
                            // There is no else branch: a null or empty result leaves lin_type and
                            // the grid as they were.
                            if (listType != null && listType!!.size > 0) {
                                // One column per item, so all types sit in a single row; for
                                // example, 5 types give 5 columns.
                                grd_home_type.setNumColumns(listType!!.size)
                                adapter_type!!.list = listType
                                adapter_type!!.notifyDataSetChanged()
                                lin_type.visibility = View.VISIBLE
                                val adapter_temp = HomeTemplateAdapter(this@HomeFragment.mainActivity, null)
                                adapter_temp.list = listType
                                adapter_temp.notifyDataSetChanged()
                            }
                        }
                        // An empty or missing result clears the adapter and hides the whole
                        // section, unlike code 2, which keeps old content.
                        TOP10 -> {
                            // top10
                            if (listTop10 != null && listTop10!!.size > 0) {
                                adapter_top!!.list = listTop10
                                adapter_top!!.notifyDataSetChanged()
                                lin_home_top.visibility = View.VISIBLE
                                // Widens the grid to fit every item side by side, so the row
                                // scrolls horizontally instead of wrapping.
                                setHorizontalGridView(adapter_top!!.list.size, grd_home_top)
                            } else {
                                adapter_top!!.list = ArrayList<ContractMarketDto>()
                                adapter_top!!.notifyDataSetChanged()
                                lin_home_top.visibility = View.GONE
                            }
                        }
                        HOTCOMMENT -> {
                            if (listHotCommend != null && listHotCommend!!.size > 0) {
                                adapter_hotcommend!!.list = listHotCommend
                                adapter_hotcommend!!.notifyDataSetChanged()
                                lin_home_hotcommend.visibility = View.VISIBLE
                                setHorizontalGridView(adapter_hotcommend!!.list.size, grd_home_hotcommend)
                            } else {
                                adapter_hotcommend!!.list = ArrayList<ContractMarketDto>()
                                adapter_hotcommend!!.notifyDataSetChanged()
                                lin_home_hotcommend.visibility = View.GONE
                            }
                        }
                        BANNERCOMMENT -> {
                            if (listBanner != null && listBanner!!.size > 0) {
                                // setBanner reconfigures and restarts the banner each time code 5
                                // arrives.
                                setBanner()
                            } else {
                                lin_banner.visibility = View.GONE
                            }
                        }
                        SELECTEDCOMMENT -> {
                            if (listSelectCommend != null && listSelectCommend!!.size > 0) {
                                adapter_selectcommend!!.list = listSelectCommend
                                adapter_selectcommend!!.notifyDataSetChanged()
                                lin_home_selectcommend.visibility = View.VISIBLE
                                setHorizontalGridView(adapter_selectcommend!!.list.size, grd_home_selectcommend)
                            } else {
                                adapter_selectcommend!!.list = ArrayList<ContractMarketDto>()
                                adapter_selectcommend!!.notifyDataSetChanged()
                                lin_home_selectcommend.visibility = View.GONE
                            }
                        }
                        POINT_SUCCESS -> {
                            var wk_point = SystemConfig.wk_point
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }
        ownHandler = handler
        // DatePicker months are zero-based, hence the +1. The time is fixed at 23:59 so the chosen
        // day counts as a whole day when it is used as searchEnd. The parsed value is epoch
        // milliseconds in the device's default time zone. If buildDate's output does not match the
        // "yyyy-MM-dd HH:mm" pattern, the ParseException is printed and no search opens.
        applyStartDialog = DialogFactory.factory(mainActivity, 4, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                var bizDate: String = Waiter.buildDate(year, monthOfYear + 1, dayOfMonth, 23, 59) // 业务日期
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                contractSearchDto = ContractSearchDto()
                try {
                    contractSearchDto!!.searchEnd = sdf.parse(bizDate).getTime()
                    if (handler != null)
                        // The search screen is opened through message 1, so the Activity start and
                        // the filter reset run in handleMessage.
                        handler!!.sendEmptyMessage(1)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        });
        reqDto = ReqDto()
        contractSearchDto = ContractSearchDto()
        pageQuery = PageFrame()
        // Page 1 with 20 items per page; later pages ask for the next 20.
        pageQuery!!.pageNumber = 1
        pageQuery!!.pageSize = 20
        // Adapters start with a null list and are filled when their message code arrives.
        adapter = HomeAdapter(mainActivity, null)
        this.swipeListView.adapter = adapter
        getHomeMerchant()
        adapter_type = HomeTypeAdapter(mainActivity, null)
        grd_home_type.adapter = adapter_type
        adapter_top = HomeTopAdapter(mainActivity, null)
        adapter_hotcommend = HomeTopAdapter(mainActivity, null)
        adapter_selectcommend = HomeTopAdapter(mainActivity, null)
        this.grd_home_top.adapter = adapter_top
        this.grd_home_hotcommend.adapter = adapter_hotcommend
        this.grd_home_selectcommend.adapter = adapter_selectcommend
        getHomeModule()
        getHomeTop10()
        getHomeBanner()
        // Position 4 always opens the date dialog, whatever Nav sits there. For other positions, a
        // Nav without queryName does nothing; otherwise SearchActivity gets a one-entry map
        // {queryName: queryValue} under the "nav" key.
        grd_home_type.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val nav: Nav = parent.getItemAtPosition(position) as Nav
                if (position == 4) {
                    if (applyStartDialog != null) {
                        applyStartDialog!!.show()
                    }
                    return
                }
                if (nav.queryName != null) {
                    val intent = Intent(mainActivity, SearchActivity::class.java)
                    val bundle = Bundle()
                    val body = JSONObject()
                    body[nav.queryName] = nav.queryValue
                    bundle.putSerializable("nav", body)
                    intent.putExtras(bundle)
                    mainActivity!!.startActivity(intent)
                }
            }
        })
        // The top 10, selected and hot grids share the same click behaviour as the main list: open
        // TokenDetailActivity for the tapped item's contractAddress.
        grd_home_top.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val dto: ContractMarketDto = parent!!.getItemAtPosition(position) as ContractMarketDto
                val intent = Intent(mainActivity, TokenDetailActivity::class.java)
                intent.putExtra("contractAddress", dto.contractAddress)
                mainActivity!!.startActivity(intent)
            }
        });
        grd_home_selectcommend.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val dto: ContractMarketDto = parent!!.getItemAtPosition(position) as ContractMarketDto
                val intent = Intent(mainActivity, TokenDetailActivity::class.java)
                intent.putExtra("contractAddress", dto.contractAddress)
                mainActivity!!.startActivity(intent)
            }
        });
        grd_home_hotcommend.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val dto: ContractMarketDto = parent!!.getItemAtPosition(position) as ContractMarketDto
                val intent = Intent(mainActivity, TokenDetailActivity::class.java)
                intent.putExtra("contractAddress", dto.contractAddress)
                mainActivity!!.startActivity(intent)
            }
        });
        // findViewById returns null for an id missing from the layout, and the ?. call then skips
        // it, so absent views get no listener and cause no error.
        for (id in intArrayOf(R.id.lin_city, R.id.tv_card, R.id.tv_bank, R.id.iv_avatar, R.id.btn_menu,
                R.id.lin_integral_header, R.id.tv_all, R.id.lin_addlayout_top)) view.findViewById<View>(id)?.setOnClickListener(this)
        // Any change of the checked button clears both request objects and reloads page 1. For
        // radio_location it also asks for permission and starts a location fix when SystemConfig
        // holds no positive coordinates. The reload does not wait for that fix.
        checkBox_activitymore.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                contractSearchDto = ContractSearchDto()
                reqDto = ReqDto()
                if (checkedId == R.id.radio_location) {
                    if (SystemConfig.latitude <= 0 || SystemConfig.longitude <= 0) {
                        PermisionUtils.showContacts(mainActivity) //权限申请
                        initLocationOption()
                    }
                }
                pageNo = 1
                getHomeMerchant()
            }
        })
    }

    /**
     * Only inflates the layout, without attaching it. The synthetic view properties used in
     * onViewCreated resolve against the view returned here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        return view
    }

    /**
     * Page 1 resets list on the caller's thread before the task starts. On the pool thread, the
     * call always uses sortType 1 and the current pageNo. Example: on page 3, with 40 items held
     * and 20 returned, merged holds 60 items and code 0 is posted. If page 3 fails, pageNo drops
     * to 2 so the next load-more asks for page 3 again.
     */
    private fun getHomeMerchant() {
        if (pageNo == 1)
            list = ArrayList<ContractMarketDto>()
        object : AsyncTask<Void, Void, Int>() {
            override fun doInBackground(vararg voids: Void): Int {
                try {
                    pageQuery!!.pageNumber = pageNo
                    contractSearchDto!!.sortType = 1
                    val result = contractService!!.mall(
                        contractSearchDto,
                        reqDto, pageQuery
                    )
                    isPost = false
                    if (result.success != null && result.success) {
                        // Assumes the service returns an ArrayList; any other list type throws
                        // here and goes down the exception path, stepping pageNo back.
                        val listNo = result.getData().list as ArrayList<ContractMarketDto>
                        if (pageNo == 1)
                            list = listNo
                        else {
                            // Copies into a new list instead of appending to the current one, so
                            // the list the adapter is reading on the main thread is not changed
                            // under it.
                            val merged = ArrayList<ContractMarketDto>(list!!)
                            merged.addAll(listNo)
                            list = merged
                        }
                        // Only a successful result posts message 0. On failure or an exception the
                        // list and the view stay as they were, and a later page is stepped back.
                        handler!!.sendEmptyMessage(0)
                    } else if (pageNo > 1)
                        pageNo -= 1
                } catch (e: java.lang.Exception) {
                    isPost = false
                    if (pageNo > 1)
                        pageNo -= 1
                    e.printStackTrace()
                }
                return 0
            }

            override fun onPostExecute(result: Int) {}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    //设置banner
    private fun setBanner() {
        this.banner.setBannerStyle(1);
        this.banner.setImageLoader(GlideImageLoader());
        val list = ArrayList<Any?>()
        for (nav in listBanner!!) {
            list.add(Waiter.getFileUrlS3(getActivity(), nav.icon))
        }
        banner.setImages(list)
        Log.e("banner", JSON.toJSONString(list))
        this.banner.setBannerAnimation(Transformer.Default);
        this.banner.isAutoPlay(true)
        this.banner.setDelayTime(5000)
        this.banner.setIndicatorGravity(6)
        this.banner.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // 圆角裁剪
                outline.setRoundRect(0, 0, view.width, view.height, 20f)
            }
        }
        // Without clipToOutline the outline only shapes the shadow, and the images would keep
        // square corners.
        this.banner.clipToOutline = true
        this.banner.start()
    }

    /**
     * Each time the host marks this fragment visible, the "isGood" preference is reset to false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            //已经成为可见状态
            SPUtil.put("isGood", false)
        }
    }

    /**
     * moudle
     */
    private fun getHomeModule() {
        // Writes the current app language into the shared reqDto, which the hot and selected
        // loaders then reuse. On failure nothing is posted, so the type grid keeps its last
        // content.
        object : AsyncTask<Void, Void, Int>() {
            override fun doInBackground(vararg voids: Void): Int {
                try {
                    reqDto!!.lang = Waiter.getlanguageType(SystemConfig.appLanguage)
                    var nav: Nav = Nav()
                    nav.commondType = IndexCommondType.MOUDLE.value
                    val result = contractTemplateService!!.enabledTabs(
                        reqDto,
                        nav
                    )
                    if (result.success != null && result.success) {
                        listType = result.data
                        handler!!.sendEmptyMessage(2)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return 0
            }

            override fun onPostExecute(result: Int) {}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * banner
     */
    private fun getHomeBanner() {
        // Called only from onViewCreated, so pull-to-refresh and onResume do not reload the
        // banner.
        object : AsyncTask<Void, Void, Int>() {
            override fun doInBackground(vararg voids: Void): Int {
                try {
                    reqDto!!.lang = Waiter.getlanguageType(SystemConfig.appLanguage)
                    var nav: Nav = Nav()
                    nav.commondType = IndexCommondType.BANNER.value
                    val result = contractTemplateService!!.enabledTabs(
                        reqDto,
                        nav
                    )
                    if (result.success != null && result.success) {
                        listBanner = result.data
                        handler!!.sendEmptyMessage(BANNERCOMMENT)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return 0
            }

            override fun onPostExecute(result: Int) {}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }


    /**
     * top10
     */
    private fun getHomeTop10() {
        // Starts the selected and hot loaders before its own, so three tasks run in parallel on
        // the pool. Their results arrive in no fixed order, and each posts only its own code.
        getHomeSelectedCommend() // 精选推荐
        getHomeHotCommend() // 热度
        object : AsyncTask<Void, Void, Int>() {
            override fun doInBackground(vararg voids: Void): Int {
                try {
                    // Asks for ranks 1 to 10 in one page of 10.
                    val dto = TopNSearchDto()
                    dto.topN = 10
                    dto.pageSize = 10
                    dto.pageNumber = 1
                    val result = reportService!!.salesRanking(
                        dto
                    )
                    if (result.success != null && result.success) {
                        listTop10 = result.data.list
                        handler!!.sendEmptyMessage(TOP10)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return 0
            }

            override fun onPostExecute(result: Int) {}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * hotcommond
     */
    private fun getHomeHotCommend() {
        // Sends reqDto without setting lang. It carries whatever the module or banner loader last
        // wrote, or no language after the radio group has reset it.
        object : AsyncTask<Void, Void, Int>() {
            override fun doInBackground(vararg voids: Void): Int {
                try {
                    var nav: Nav? = Nav()
                    nav!!.commondType = IndexCommondType.HOTCOMMOND.value
                    val result = contractTemplateService!!.recommondList(
                        reqDto,
                        nav
                    )
                    if (result.success != null && result.success) {
                        listHotCommend = result.data.list
                        handler!!.sendEmptyMessage(HOTCOMMENT)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return 0
            }

            override fun onPostExecute(result: Int) {}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * selectcommond
     */
    private fun getHomeSelectedCommend() {
        // Same flow as the hot row, but with the SELECTEDCOMMOND type; it posts code 6 on success.
        object : AsyncTask<Void, Void, Int>() {
            override fun doInBackground(vararg voids: Void): Int {
                try {
                    var nav: Nav? = Nav()
                    nav!!.commondType = IndexCommondType.SELECTEDCOMMOND.value
                    val result = contractTemplateService!!.recommondList(
                        reqDto,
                        nav
                    )
                    if (result.success != null && result.success) {
                        listSelectCommend = result.data.list
                        handler!!.sendEmptyMessage(SELECTEDCOMMENT)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return 0
            }

            override fun onPostExecute(result: Int) {}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onClick(v: View) {
        val message: Message
        when (v.id) {
            R.id.lin_city -> {
                // 城市
                val intent = Intent(mainActivity, ChooseActivity::class.java)
                intent.putExtra("source", 2)
                startActivityForResult(intent, 4)
            }
            R.id.tv_card -> {
                // Forwards these codes to MainActivity's handler, where their meaning is handled.
                // MainActivity.instance must already be set, or this throws.
                message = Message()
                message.what = 19
                message.arg1 = 4
                MainActivity.instance.handlermain.sendMessage(message)
            }
            R.id.tv_bank, R.id.iv_avatar -> {
                // Opens search with an empty filter, then swaps in another fresh instance. The
                // Bundle already holds the first one, and the main list filter is left cleared.
                contractSearchDto = ContractSearchDto()
                val intent = Intent(mainActivity, SearchActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("obj", contractSearchDto)
                intent.putExtras(bundle)
                mainActivity!!.startActivity(intent)
                contractSearchDto = ContractSearchDto()
            }
            R.id.btn_menu -> {
                val intent = Intent(mainActivity, SysnewsListActivity::class.java)
                mainActivity!!.startActivity(intent)
            }
            R.id.lin_integral_header -> {
                // Without a stored address the user is sent to LoginActivity; with one, the score
                // task screen opens.
                if (StringUtils.isEmpty(SystemConfig.address)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                } else {
                    val intent = Intent(mainActivity, ScoreTaskActivity::class.java)
                    mainActivity!!.startActivity(intent)
                }
            }
            R.id.tv_all -> {
                // Unlike tv_bank, the empty filter stays in place after the search opens, so the
                // next main list load is unfiltered.
                contractSearchDto = ContractSearchDto()
                val intent = Intent(mainActivity, SearchActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("obj", contractSearchDto)
                intent.putExtras(bundle)
                mainActivity!!.startActivity(intent)
            }
            R.id.lin_addlayout_top -> {
                if (applyStartDialog != null) {
                    applyStartDialog!!.show()
                }
            }
        }
    }

    /**
     * Branches on resultCode, not requestCode, so the child screen decides which branch runs. In
     * both branches a result with a null name is ignored, and an id of 0 means no template or
     * position filter is set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            3 -> {
                // 模板
                if (data != null) {
                    var obj: ChooseTemplate? =
                        data.extras!!.getSerializable("obj") as ChooseTemplate?
                    if (obj != null && obj.name != null) {
                        contractSearchDto = ContractSearchDto()
                        if (obj.id != 0L)
                            contractSearchDto!!.templateId = obj.id
                        // A template choice opens SearchActivity through message 1 rather than
                        // filtering the home list.
                        handler!!.sendEmptyMessage(1)
                    }
                }
            }
            4 -> {
                // 城市
                if (data != null) {
                    var obj: ChooseTemplate? =
                        data.extras!!.getSerializable("obj") as ChooseTemplate?
                    if (obj != null && obj.name != null) {
                        contractSearchDto = ContractSearchDto()
                        if (obj.id != 0L)
                            contractSearchDto!!.positionId = obj.id
                        // A city choice filters the home list itself by positionId and reloads
                        // from page 1.
                        pageNo = 1
                        getHomeMerchant()
                    }
                }
            }
        }
    }


    /**
     * 设置gridview
     */
    private fun setHorizontalGridView(size: Int, gridView: GridView) {
        // Example: if dip2px returns 220 and there are 5 items, the grid is 1100 px wide. The gap
        // term adds nothing because the spacing is 0, which matches horizontalSpacing below.
        val itemWidth = Waiter.dip2px(mainActivity, 110f)
        val gridviewWidth = size * (itemWidth) + (size - 1) * 0
        val params = LinearLayout.LayoutParams(
            gridviewWidth,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        gridView.layoutParams = params // 设置GirdView布局参数,横向布局的关键
        gridView.columnWidth = itemWidth // 设置列表项宽
        gridView.horizontalSpacing = 0 // 设置列表项水平间距
        // NO_STRETCH keeps every column exactly itemWidth wide, so the columns fill the computed
        // width exactly.
        gridView.stretchMode = GridView.NO_STRETCH
        gridView.numColumns = size // 设置列数量=列表集合数
    }


    /**
     * 定位相关
     */
    private var myListener: MyLocationListener? = null

    /**
     * Stops any earlier client and starts a new one on every call, reusing the fragment's
     * listener. The listener stops the client after its first fix, so each call gives one
     * location update.
     */
    private fun initLocationOption() {
        locationClient?.unRegisterLocationListener(myListener!!)
        locationClient?.stop()
        locationClient = LocationClient(mainActivity)
        var option = LocationClientOption()
        // Relies on onViewCreated having set myListener first; called earlier, this throws.
        val listener = myListener!!
        locationClient!!.registerLocationListener(listener) //注册监听函数
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("gcj02") //可选，默认gcj02，设置返回的定位结果坐标系
        // This scan span would keep reporting, but MyLocationListener stops the client on its
        // first callback.
        option.setScanSpan(1000) //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.isNeedAddress = true //可选，设置是否需要地址信息，默认不需要
        option.isNeedLocationDescribe = true //可选，设置是否需要地址描述
        option.setNeedDeviceDirect(false) //可选，设置是否需要设备方向结果
        option.setLocationNotify(true) //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true) //可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.isNeedLocationDescribe = true //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.isNeedLocationPoiList = true //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.SetIgnoreCacheException(false) //可选，默认false，设置是否收集CRASH信息，默认收集
        option.setOpenGps(true) //可选，默认false，设置是否开启Gps定位
        option.isNeedAltitude = false //可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
        option.setOpenAutoNotifyMode() //可选，设置打开自动回调位置模式
        option.setOpenAutoNotifyMode(3000, 1, 1) //可选，设置自动回调的最短时间间隔、最短距离和灵敏度
        locationClient!!.setLocOption(option)
        locationClient!!.start()
    }


    /**
     * Stores each fix both in the fragment and in SystemConfig, so the next radio_location check
     * sees positive coordinates and skips the permission and location request. The values pass
     * through the two locals crosswise, so latitude still receives location.latitude and longitude
     * receives location.longitude.
     */
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            val strLongitude = location.latitude
            val strLatitude = location.longitude
            latitude = strLongitude
            longitude = strLatitude
            SystemConfig.latitude = strLongitude
            SystemConfig.longitude = strLatitude
            // Assumes the client created by initLocationOption is still set when the callback
            // arrives.
            locationClient!!.stop()
        }
    }

    /**
     * handler is a single field shared by all instances and read by background tasks when they
     * finish. A result can therefore reach the handler of a newer view, or meet null after
     * onDestroyView; then the `handler!!` throws inside the loader's try and the result is
     * dropped.
     */
    companion object {
        var handler: Handler? = null
        const val SELECTEDCOMMENT = 6
        const val BANNERCOMMENT = 5
        const val HOTCOMMENT = 4
        const val TOP10 = 3
        const val POINT_SUCCESS = 9
    }

    /**
     * Stops location updates for this view. A loader that finishes later finds no handler and
     * drops its result; getHomeMerchant also steps pageNo back in that case.
     */
    override fun onDestroyView() {
        if (handler === ownHandler) handler = null
        ownHandler = null
        if (myListener != null) locationClient?.unRegisterLocationListener(myListener!!)
        locationClient?.stop()
        super.onDestroyView()
    }

    /**
     * Reloads only when the shared counter is positive and even, halving it each time. Example: 4
     * reloads and becomes 2; 2 reloads and becomes 1; 1 is odd and stays, so no further reloads
     * happen. The banner and type grid are not reloaded here.
     */
    override fun onResume() {
        super.onResume()
        if (SystemConfig.refreshHomeAndMarket > 0) {
            if (SystemConfig.refreshHomeAndMarket % 2 == 0) {
                SystemConfig.refreshHomeAndMarket = SystemConfig.refreshHomeAndMarket / 2
                pageNo = 1
                getHomeMerchant()
                getHomeTop10()
            }
        }
    }

    // 定时扫描
    fun timer_scan() {
        timerscan = Timer()
        var scantask = ScanTask()
        timerscan!!.schedule(scantask, 30000, 30000)
    }

    /**
     * Runs on the Timer's background thread. handler?. skips the post while no handler is set, for
     * example after onDestroyView.
     */
    inner class ScanTask : TimerTask() {
        override fun run() {
            handler?.sendEmptyMessage(POINT_SUCCESS)
        }
    }

}
