/*
 * Shows one seller's goods page: it reads a subject id from the launching intent, fetches that
 * subject's data on a background thread and fills in the header and a two-column goods grid. The
 * worker thread stores the result in contractMarketGoodsDto and sends message 0 to the handler,
 * which binds the views on the main thread. initView must run before initListener, because the
 * item click listener is attached to the adapter that initView creates. Pull-to-refresh repeats
 * the same fetch, and the click targets read whatever data the last successful fetch stored.
 */
package com.wellelia.irita.activity.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.LoginActivity
import com.wellelia.irita.activity.message.LeaveMsgDetailActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.adapter.home.GoodsDesAdapter
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.model.send.GoodsDesInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.GradeType
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.dto.ContractMarketGoodsDto
import com.wellelia.irita.utility.util.JsonResult
import com.wellelia.irita.utility.util.StringUtils
import com.wellelia.irita.view.line.SpaceItemDecoration
import com.wellelia.irita.view.rounded.RoundedImageView

class GoodsDesActivity : BaseActivity() {

    var aboutAdapter: GoodsDesAdapter? = null
    /**
     * Null until a fetch succeeds. It is written on the worker thread and read by the handler and
     * the click listeners.
     */
    var contractMarketGoodsDto: ContractMarketGoodsDto? = null
    /**
     * Set only from the required "subjectId" extra, and sent as the request parameter on every
     * fetch.
     */
    var subjectId:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_des)
        initView()
        // Runs after initView: if it ran first, aboutAdapter would still be null and the safe call
        // would silently skip attaching the item click listener.
        initListener()
        initNertWork()
    }

    private fun initListener()
    {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            finish()
         }
        aboutAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, HomeDetailListActivity::class.java)
            val tempList: ArrayList<ContractMarketDto> =
                aboutAdapter?.data as ArrayList<ContractMarketDto>
            intent.putExtra("listObj", tempList)
            intent.putExtra("position", position)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.img_message).setOnClickListener {

            // Without a stored token the user is sent to log in. Otherwise a message screen opens,
            // addressed to the issuer, with the goods name as its source.
            if(StringUtils.isEmpty(SystemConfig.aceToken)){
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }else{
                val intent = Intent(this, LeaveMsgDetailActivity::class.java)
                intent.putExtra("receiver", contractMarketGoodsDto?.issuer)
                intent.putExtra("receiverName", contractMarketGoodsDto?.issuerName)
                intent.putExtra("sourceName", contractMarketGoodsDto?.name)
                startActivity(intent)
            }
        }
        findViewById<View>(R.id.btn_head).setOnClickListener {
            val intent = Intent(this, NewHomePageActivity::class.java)
            intent.putExtra("address", contractMarketGoodsDto?.issuer)
            startActivity(intent)
        }
    }

    private fun initView()
    {
        ImmersionBar.with(this).init();
        // The `!!` makes the activity crash on start if it was launched without this extra.
        subjectId =  intent.getStringExtra("subjectId")!!
        if (findViewById<SmartRefreshLayout?>(R.id.refreshLayout) != null) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenRefresh(true)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {    //刷新

                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // finishRefresh is called at once, so the spinner stops before the background request
            // has answered.
            initNertWork()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        this.aboutAdapter = GoodsDesAdapter()
        // The grid sits inside the page's own scrolling, so it does not scroll by itself
        val layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }

        }
        findViewById<RecyclerView>(R.id.recyclerView_about).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView_about).addItemDecoration(SpaceItemDecoration(this).setSpace(20f))
        findViewById<RecyclerView>(R.id.recyclerView_about).adapter = aboutAdapter

    }
    /**
     * A Handler built with no arguments uses the looper of the thread that creates it. As a field
     * initializer that is the activity's main thread, so view updates from here are allowed.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                Waiter.getNewFileUrl(this@GoodsDesActivity,
                    contractMarketGoodsDto?.imgUrl,
                    findViewById<ImageView>(R.id.img_bg))
                Waiter.getNewFileUrl(this@GoodsDesActivity,
                    contractMarketGoodsDto?.issuerPhoto,
                    findViewById<RoundedImageView>(R.id.img_head))
                findViewById<TextView>(R.id.name).setText(contractMarketGoodsDto?.issuerName)
                findViewById<TextView>(R.id.title_text).setText(contractMarketGoodsDto?.name)
                findViewById<TextView>(R.id.des).setText(contractMarketGoodsDto?.synopsis)
                // The verified badge shows only when the issuer's grade equals the authentication
                // grade type.
                if(contractMarketGoodsDto?.grade == GradeType.authentication.type){
                    findViewById<ImageView>(R.id.img_v).visibility = View.VISIBLE
                }else{
                    findViewById<ImageView>(R.id.img_v).visibility = View.GONE
                }
                // The message button is hidden when the issuer is the current user's own address,
                // so users cannot message themselves.
                if(SystemConfig.address == contractMarketGoodsDto?.issuer) {
                    findViewById<ImageView>(R.id.img_message).visibility = View.GONE
                }else {
                    findViewById<ImageView>(R.id.img_message).visibility = View.VISIBLE
                }
                aboutAdapter?.setList(contractMarketGoodsDto?.goodsList)

            }
        }
    }
    private fun initNertWork()
    {
        Thread {

            // The request object is serialized to a JSON string and parsed back into a JSON
            // object, which is the form goodsBySubjectId is given.
            val jsonResult: JsonResult<ContractMarketGoodsDto>? = HttpService.goodsBySubjectId( JSON.parseObject(JSON.toJSONString(GoodsDesInfo(subjectId))));
            // A failed call, a null result or missing data is ignored: nothing is posted, and the
            // screen keeps whatever it showed before.
            if (null != jsonResult && jsonResult.success && null != jsonResult.data) {
                contractMarketGoodsDto = jsonResult.data
                handler.sendEmptyMessage(0)
            }

        }.start()
    }

}
