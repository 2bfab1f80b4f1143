/*
 * Shows the user's account page: a nine-item menu grid, a header with nickname, avatar, badges and
 * score, and shortcuts that open other screens. onCreateView keeps the host activity, and
 * onViewCreated wires the grid and the click listeners and creates the main-thread Handler.
 * onResume and pull-to-refresh start background AsyncTasks that fetch the profile and a
 * new-message count. Those tasks touch no views; they post results as Messages whose what code
 * picks a branch in the Handler, which updates the header, the grid and shared SystemConfig
 * fields. Most navigation first checks SystemConfig.address and aceToken and sends the user to
 * LoginActivity when either is empty.
 */
package com.wellelia.irita.fragement.my

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.wellelia.irita.R
import com.wellelia.irita.activity.BrowserActivity
import com.wellelia.irita.activity.LoginActivity
import com.wellelia.irita.activity.MainActivity
import com.wellelia.irita.activity.assets.FollowFansListActivity
import com.wellelia.irita.activity.assets.FollowListActivity
import com.wellelia.irita.activity.assets.OrderListActivity
import com.wellelia.irita.activity.complain.ComplainActivity
import com.wellelia.irita.activity.log.ScoreTaskActivity
import com.wellelia.irita.activity.message.LeaveMsgListActivity
import com.wellelia.irita.activity.message.SysnewsListActivity
import com.wellelia.irita.activity.my.ApplyActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.activity.my.ReleaseActivity
import com.wellelia.irita.activity.setting.InviteDownloadActivity
import com.wellelia.irita.activity.setting.ProfileActivity
import com.wellelia.irita.activity.setting.SettingActivity
import com.wellelia.irita.activity.wallet.AddressActivity
import com.wellelia.irita.adapter.my.MyAdapter
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.NormalDialog
import com.wellelia.irita.entity.MyImgInfo
import com.wellelia.irita.service.NativeDataService
import com.wellelia.irita.service.storage.assetManagement.MemberStorage
import com.wellelia.irita.service.storage.assetManagement.UserStorage
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.DidUserDto
import com.wellelia.irita.utility.util.JsonResult
import com.wellelia.irita.utility.util.StringUtils
import com.wellelia.irita.view.rounded.RoundedImageView

/**
 * Serves as the single OnClickListener for the header and shortcut views registered in init; grid
 * taps go through onClickMenu instead.
 */
class MyFragment : Fragment(), View.OnClickListener {
    /**
     * Message what codes shared by the background tasks and the handler; each value selects one
     * branch in handleMessage. 6 is posted when the profile request answers without data; 4, 5 and
     * 7 carry reply data.
     */
    private val GET_INFO_SUCCESS = 4
    private val GET_INFO_FAIL = 6
    private val GET_NEWLEAVE_MSG_SUCCESS = 5
    private val CHECK_LIMITED_SUCCESS = 7

    /**
     * Current profile. It starts null, becomes an address-only DTO in getDidUser_2, then becomes
     * the server copy in the GET_INFO_SUCCESS branch; several actions return early or go to login
     * while it is null.
     */
    var didUser: DidUserDto? = null
    /**
     * Created in init. The background tasks dereference it with !!, so a fetch started before
     * onViewCreated fails inside its try block and posts nothing.
     */
    var handler: Handler? = null
    /**
     * Holds the latest dialog from showNormalDialog so its button callbacks can dismiss it; each
     * call replaces it.
     */
    var normalDialog: NormalDialog? = null
    /**
     * Backing rows for the grid; onClickMenu resolves a tapped position against this list, so its
     * order has to match the adapter's rows.
     */
    private var myImgInfoList = arrayListOf<MyImgInfo>()

    private var adapter: MyAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Host activity captured in onCreateView and used as the Intent context and for
     * NativeDataService calls; several calls dereference it with !!.
     */
    private var mainActivity: Activity? = null

    /**
     * init must run before initMenu, because initMenu hands rows to the adapter through a safe
     * call that does nothing while adapter is still null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initMenu()
    }


    private fun initMenu(){
        // The three lists are paired by index, so they must keep the same length and order: index
        // i gives the icon, title and flag of row i. getDrawable returns null for a missing
        // resource, and the !! below turns that into an exception.
        val imgList = listOf(
            ContextCompat.getDrawable(requireContext(), R.drawable.my_sc),
            ContextCompat.getDrawable(requireContext(), R.drawable.my_concerned),
            ContextCompat.getDrawable(requireContext(), R.drawable.my_fans),
            ContextCompat.getDrawable(requireContext(), R.drawable.my_news),
            ContextCompat.getDrawable(requireContext(), R.drawable.my_xx),
            ContextCompat.getDrawable(requireContext(), R.drawable.my_message),
            ContextCompat.getDrawable(requireContext(), R.drawable.my_download),
            ContextCompat.getDrawable(requireContext(), R.drawable.my_set),
            ContextCompat.getDrawable(requireContext(), R.drawable.my_sj)
        )
        // These titles also act as keys: onClickMenu and the handler find rows by comparing
        // against these strings, so changing a string changes how its row is found.
        val strList  = listOf(
            getString(R.string.title_my_collection),
            getString(R.string.my_home_concerned),
            getString(R.string.my_home_fans),
            getString(R.string.message),
            getString(R.string.title_user_profile),
            getString(R.string.my_f_leave_msg),
            getString(R.string.my_invite),
            getString(R.string.sys_setting),
            getString(R.string.sj_t)
        )
        // Initial flag of each row; only the leave-message row's flag changes later, in the
        // handler's new-message branch.
        val boolList  = listOf(
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false
        )
        // Clearing first stops a repeated call from appending a second set of nine rows.
        myImgInfoList.clear()
        // The loop bound comes from boolList, so a shorter imgList or strList would throw an index
        // error.
        for(i in 0..(boolList.size-1)){
            myImgInfoList.add(MyImgInfo(imgList[i]!!,strList[i],boolList[i]))
        }
        adapter?.setNewInstance(myImgInfoList)
    }


    private fun init() {
        adapter = MyAdapter()
        // Three vertical columns, so the nine entries lay out as three rows of three.
        val gridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter?.setOnItemListener(object : MyAdapter.ClickListener {
            override fun onClick(position: Int) {
                onClickMenu(position)
            }

        })


        // Placeholder until a profile arrives; GET_INFO_SUCCESS replaces it with the nickname, or
        // with the address when the nickname is empty.
        requireView().findViewById<TextView>(R.id.tv_nickname).setText(getString(R.string.title_login))

        // Each view registered here goes to onClick below, which branches on the view id.
        requireView().findViewById<LinearLayout>(R.id.tr_wallet_nickname)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tr_message).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tr_concerned).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tr_fans).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tr_wallet_collection).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_my_balance_dma).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_address_qrcode).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_apply_testcoin).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_name_limited).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_mycreate).setOnClickListener(this)
        requireView().findViewById<RoundedImageView>(R.id.img_avatar).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_my_home).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tr_setting).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tr_invite).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tr_leave_msg).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_myorders).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_score).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_nickname).setOnClickListener(this)

        linearLayoutManager = LinearLayoutManager(getActivity())
        linearLayoutManager!!.orientation = RecyclerView.VERTICAL
        // The test-coin entry starts hidden, and nothing in this class shows it again.
        requireView().findViewById<LinearLayout>(R.id.lin_apply_testcoin).visibility = View.GONE
        // After a 2000 ms delay both fetches start and the spinner is cleared at once, so it stops
        // before their results reach the handler. The null-safe view lookup inside the delayed
        // runnable avoids requireView throwing if the view is gone when the delay ends.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            .setOnRefreshListener {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).postDelayed(Runnable {
                    getDidUser_2()
                    getLeaveMsgNew()
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                }, 2000)
            }
        // Handler() binds to the Looper of the thread that builds it. init runs on the main
        // thread, so every branch below may touch views even though the messages come from
        // AsyncTask worker threads.
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Any exception in a branch is caught by the outer catch and dropped, which leaves
                // the rest of that branch undone. Examples are requireView throwing after the view
                // is destroyed, or a failed cast of msg.obj.
                try{

                // Only checkLimit sends this code. The reply's text is searched for "true", so a
                // Boolean true or any text containing it matches. On a match the complaint screen
                // opens with the current profile as the merchant extra and the appeal_merchant
                // action. The early return keeps the later branches from running.
                if (msg.what == CHECK_LIMITED_SUCCESS) {
                    if (msg.obj != null) {
                        val returnJson = msg.obj.toString()
                        if (returnJson.contains("true")) {
                            val intent = Intent(mainActivity, ComplainActivity::class.java)
                            val bundle = Bundle()
                            bundle.putSerializable("merchant", didUser)
                            intent.putExtras(bundle)
                            intent.putExtra("action", "appeal_merchant")
                            startActivity(intent)
                        }
                    }
                    return
                }
                if (msg.what == GET_INFO_SUCCESS) {
                    if (msg.obj != null) {
                        // Replaces the placeholder set by getDidUser_2 and publishes the same
                        // object through SystemConfig.didUser, so other code reading that field
                        // sees the edits made below.
                        didUser = msg.obj as DidUserDto
                        SystemConfig.didUser = didUser
                        // An empty nickname is overwritten on the DTO itself: nickName "" with
                        // address A displays A, and A is also what saveDidUptade stores at the
                        // end.
                        if (StringUtils.isEmpty(didUser!!.nickName)) {
                            didUser!!.nickName = didUser!!.address
                            if (requireView().findViewById<TextView>(R.id.tv_nickname) != null) {
                                requireView().findViewById<TextView>(R.id.tv_nickname).setText(
                                    didUser!!.nickName
                                )
                            }
                        }
                        if (requireView().findViewById<TextView>(R.id.tv_nickname) != null) {
                            requireView().findViewById<TextView>(R.id.tv_nickname).setText(
                                didUser!!.nickName
                            )
                        }
                        // The verify badge follows the mobile field first. The grade branches
                        // below can then override it: it is hidden for grades 1 and 4 and shown
                        // for grades outside 1 to 4.
                        if (StringUtils.isNotEmpty(didUser!!.mobile)) {
                            if (requireView().findViewById<TextView>(R.id.tv_name_verify) != null) {
                                requireView().findViewById<TextView>(R.id.tv_name_verify).visibility = View.VISIBLE
                            }
                        } else {
                            if (requireView().findViewById<TextView>(R.id.tv_name_verify) != null) {
                                requireView().findViewById<TextView>(R.id.tv_name_verify).visibility = View.GONE
                            }
                        }
                        // The remote photo is loaded only when a path is set and the host activity
                        // is not destroyed; otherwise the default my_photo image is shown.
                        if (StringUtils.isNotEmpty(didUser!!.profilePhoto) && !Waiter.isDestroy(mainActivity)) {

                            Waiter.getNewFileUrl(
                                context, didUser!!.profilePhoto,
                                requireView().findViewById<RoundedImageView>(R.id.img_avatar)
                            )

                        } else {
                            if (requireView().findViewById<RoundedImageView>(R.id.img_avatar) != null) {
                                requireView().findViewById<RoundedImageView>(R.id.img_avatar)
                                    .setImageResource(
                                        R.drawable.my_photo
                                    )
                            }
                        }
                        // Grade 1 shows the limited banner with myaccount_state2 in white on red
                        // and hides the verify badge. Grade 4 shows the same banner with
                        // myaccount_state4 in purple on white. Grade 2 shows the home icon, and
                        // grade 3 shows img_v and the home icon. Any other non-null value removes
                        // the sj_t row, hides img_v, the banner and the home icon, and shows the
                        // badge. A null grade changes none of these.
                        if (didUser!!.grade != null) {
                            val grade = didUser!!.grade
                            // Views not named in a branch keep whatever an earlier message set; a
                            // change from grade 3 to grade 2, for example, leaves img_v visible.
                            if (grade == null || grade != 1) {
                                if (grade == null || grade != 4) {
                                    if (grade == null || grade != 2) {
                                        if (grade == null || grade != 3) {
                                            // Removes the grid row titled with the sj_t string;
                                            // the row comes back only when the view is created
                                            // again and initMenu rebuilds the rows.
                                            for (i in 0 until adapter?.data!!.size) {
                                                if (adapter?.data?.get(i)!!.text == getString(R.string.sj_t)) {
                                                    adapter?.removeAt(i)
                                                }
                                            }
                                            if (requireView().findViewById<ImageView>(R.id.img_v) != null) {
                                                requireView().findViewById<ImageView>(R.id.img_v).visibility =
                                                    View.GONE
                                            }

                                            if (requireView().findViewById<LinearLayout>(R.id.lin_name_limited) != null) {
                                                requireView().findViewById<LinearLayout>(R.id.lin_name_limited).visibility =
                                                    View.GONE
                                            }
                                            if (requireView().findViewById<TextView>(R.id.tv_name_verify) != null) {
                                                requireView().findViewById<TextView>(R.id.tv_name_verify).visibility =
                                                    View.VISIBLE
                                            }
                                            if (requireView().findViewById<ImageView>(R.id.img_my_home) != null) {
                                                requireView().findViewById<ImageView>(R.id.img_my_home).visibility =
                                                    View.GONE
                                            }
                                        } else {
                                            if (requireView().findViewById<ImageView>(R.id.img_v) != null) {
                                                requireView().findViewById<ImageView>(R.id.img_v).visibility =
                                                    View.VISIBLE
                                            }
                                            if (requireView().findViewById<ImageView>(R.id.img_my_home) != null) {
                                                requireView().findViewById<ImageView>(R.id.img_my_home).visibility =
                                                    View.VISIBLE
                                            }
                                        }
                                    } else {
                                        if (requireView().findViewById<ImageView>(R.id.img_my_home) != null) {
                                            requireView().findViewById<ImageView>(R.id.img_my_home).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                } else {
                                    if (requireView().findViewById<LinearLayout>(R.id.lin_name_limited) != null) {
                                        requireView().findViewById<LinearLayout>(R.id.lin_name_limited).visibility =
                                            View.VISIBLE
                                    }
                                    if (requireView().findViewById<TextView>(R.id.tv_name_verify) != null) {
                                        requireView().findViewById<TextView>(R.id.tv_name_verify).visibility =
                                            View.GONE
                                    }
                                    if (requireView().findViewById<TextView>(R.id.text_limited) != null) {
                                        requireView().findViewById<TextView>(R.id.text_limited)
                                            .setText(getString(R.string.myaccount_state4))
                                    }
                                    if (requireView().findViewById<TextView>(R.id.text_limited) != null) {
                                        requireView().findViewById<TextView>(R.id.text_limited)
                                            .setTextColor(
                                                ContextCompat.getColor(
                                                    getContext()!!,
                                                    R.color.purple_a492fe
                                                )
                                            )
                                    }
                                    if (requireView().findViewById<TextView>(R.id.text_limited) != null) {
                                        requireView().findViewById<TextView>(R.id.text_limited)
                                            .setBackground(
                                                ContextCompat.getDrawable(
                                                    getContext()!!,
                                                    R.drawable.bg_shap_white25
                                                )
                                            )
                                    }
                                }
                            } else {
                                if (requireView().findViewById<LinearLayout>(R.id.lin_name_limited) != null) {
                                    requireView().findViewById<LinearLayout>(R.id.lin_name_limited).visibility =
                                        View.VISIBLE
                                }
                                if (requireView().findViewById<TextView>(R.id.tv_name_verify) != null) {
                                    requireView().findViewById<TextView>(R.id.tv_name_verify).visibility =
                                        View.GONE
                                }
                                if (requireView().findViewById<TextView>(R.id.text_limited) != null) {
                                    requireView().findViewById<TextView>(R.id.text_limited)
                                        .setText(getString(R.string.myaccount_state2))
                                }
                                if (requireView().findViewById<TextView>(R.id.text_limited) != null) {
                                    requireView().findViewById<TextView>(R.id.text_limited)
                                        .setTextColor(
                                            ContextCompat.getColor(
                                                getContext()!!,
                                                R.color.white
                                            )
                                        )
                                }
                                if (requireView().findViewById<TextView>(R.id.text_limited) != null) {
                                    requireView().findViewById<TextView>(R.id.text_limited)
                                        .setBackground(
                                            ContextCompat.getDrawable(
                                                getContext()!!,
                                                R.drawable.bg_shap_red_25
                                            )
                                        )
                                }
                            }
                        }
                        // 分
                        if (didUser!!.totalScore != null) {
                            // The total is cut to three decimal places, trailing zeros are
                            // stripped, and it prints without an exponent, so 2.500 shows as 2.5
                            // and 10.000 as 10. A null total shows 0.
                            if (requireView().findViewById<TextView>(R.id.tv_point) != null) {
                                requireView().findViewById<TextView>(R.id.tv_point)
                                    .setText(didUser!!.totalScore.setScale(3, 1).stripTrailingZeros().toPlainString())
                            }
                        } else {
                            if (requireView().findViewById<TextView>(R.id.tv_point) != null) {
                                requireView().findViewById<TextView>(R.id.tv_point).setText("0")
                            }
                        }
                        // Stores the displayed nickname and photo path through NativeDataService.
                        // It runs after the view updates, so an exception in any of them skips
                        // this save.
                        NativeDataService.getInstance().saveDidUptade(
                            mainActivity,
                            didUser!!.nickName,
                            didUser!!.profilePhoto
                        )


                    }
                } else if (msg.what == GET_NEWLEAVE_MSG_SUCCESS) {
                    // Only getLeaveMsgNew sends this code, with the count as an Int. A positive
                    // count sets SystemConfig.newMsg and raises the leave-message row's flag; zero
                    // or a negative count clears both. In both cases MainActivity's handler gets
                    // empty message 20, first in the positive path and last in the other.
                    if (msg.obj != null) {
                        if (msg.obj as Int > 0) {
                            try {
                                SystemConfig.newMsg = true
                                MainActivity.instance.handlermain.sendEmptyMessage(20)
                                for (index in 0 until adapter?.data!!.size - 1) {
                                    if (adapter?.data?.get(index)!!.text == getString(R.string.my_f_leave_msg)) {
                                        // The new flag only shows once notifyItemChanged makes the
                                        // adapter rebind that position.
                                        adapter?.data?.get(index)!!.boolean=true
                                        adapter?.notifyItemChanged(index)
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            try {
                                for (index in 0 until adapter?.data!!.size - 1) {
                                    if (adapter?.data?.get(index)!!.text == getString(R.string.my_f_leave_msg)) {
                                        adapter?.data?.get(index)!!.boolean=false
                                        adapter?.notifyItemChanged(index)
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                            SystemConfig.newMsg = false
                            MainActivity.instance.handlermain.sendEmptyMessage(20)
                        }
                    }
                } else if (msg.what == GET_INFO_FAIL) {
                    // Reached when the profile request answers but carries no data; the wallet
                    // stored for the host activity is then deleted through NativeDataService. A
                    // null response or a request exception sends no message, so neither reaches
                    // this branch.
                    NativeDataService.getInstance().deleteWallet(mainActivity)
                }

            } catch (e: Exception) {

            }
            }
        }
    }

    /**
     * Dispatches on the title stored at that position of myImgInfoList, and the first branch whose
     * string matches wins. Most branches send the user to LoginActivity when address or aceToken
     * is empty; settings and sj_t skip that check.
     */
    private fun onClickMenu(position: Int){
        when(myImgInfoList[position].text){
            getString(R.string.title_my_collection) ->{
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(mainActivity, FollowListActivity::class.java))
            }
            getString(R.string.message) ->{
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                val intent = Intent(mainActivity, SysnewsListActivity::class.java)
                mainActivity!!.startActivity(intent)
            }
            getString(R.string.title_user_profile) ->{
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                // The profile, followed and fans entries also need didUser and silently do nothing
                // while it is null.
                if (didUser == null) return
                val intent = Intent(mainActivity, ProfileActivity::class.java)
                intent.putExtra("action", "name")
                intent.putExtra("address", SystemConfig.address)
                startActivity(intent)
            }
            getString(R.string.my_home_concerned) ->{
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                if (didUser == null) return
                val intent = Intent(mainActivity, FollowFansListActivity::class.java)
                // The same activity is used by the fans branch below, which passes followtype 1
                // instead of 2.
                intent.putExtra("followtype", 2)
                startActivity(intent)
            }
            getString(R.string.my_home_fans) ->{
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                if (didUser == null) return
                val intent = Intent(mainActivity, FollowFansListActivity::class.java)
                intent.putExtra("followtype", 1)
                startActivity(intent)
            }
            getString(R.string.my_f_leave_msg) ->{
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                val intent = Intent(mainActivity, LeaveMsgListActivity::class.java)
                mainActivity!!.startActivity(intent)
            }
            getString(R.string.my_invite) ->{
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                val intent = Intent(mainActivity, InviteDownloadActivity::class.java)
                mainActivity!!.startActivity(intent)
            }
            // Settings opens without the session check and passes the address even when it is
            // empty.
            getString(R.string.sys_setting) ->{
                val intent = Intent(mainActivity, SettingActivity::class.java)
                intent.putExtra("address", SystemConfig.address)
                mainActivity!!.startActivity(intent)
            }
            getString(R.string.sj_t) ->{
                // The browser address depends on SystemConfig.appLanguage: the value 1 picks the
                // first address and any other value picks the second.
                val stringUrl = if (SystemConfig.appLanguage==1){
                    "http://www.merchant-portal.example/merchanten"
                }else{
                    "http://www.merchant-portal.example/merchantzh"
                }
                // Goes through getContext() with a safe call, so a tap while detached starts
                // nothing.
                val intent = Intent(getContext(),BrowserActivity::class.java)
                intent.putExtra("url",stringUrl)
                intent.putExtra("title",getString(R.string.sj_t))
                getContext()?.startActivity(intent)
            }
        }
    }

    /**
     * Only inflates the layout and captures the host activity; the view lookups wait for
     * onViewCreated, when requireView is available.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(
            R.layout.fragment_my,
            container,
            false
        )
        mainActivity = activity
        return rootView
    }

    /**
     * Calls UserStorage.complainUserCheck for the current address on a pool thread and hands the
     * reply data to the handler under CHECK_LIMITED_SUCCESS; with an empty address nothing runs.
     */
    private fun checkLimit() {
        if (StringUtils.isEmpty(SystemConfig.address)) return
        object : AsyncTask<Void?, Void?, Int?>() {
            override fun doInBackground(vararg voids: Void?): Int? {
                try {
                    val returnJson = UserStorage.complainUserCheck(SystemConfig.address)
                    // The message goes out whenever success is non-null, whatever its value, and
                    // the handler then decides from the data's text alone. A null reply or an
                    // exception sends nothing.
                    if (returnJson != null && returnJson.success != null) {
                        val message = Message()
                        message.obj = returnJson.data
                        message.what = CHECK_LIMITED_SUCCESS
                        handler!!.sendMessage(message)
                        return 1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return 0
            }

            /**
             * The returned code is ignored; every effect goes through the handler.
             */
            override fun onPostExecute(returnJson: Int?) {}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Ids registered in init that have no branch here, such as lin_my_balance_dma and
     * lin_apply_testcoin, fall into else and do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tr_wallet_nickname, R.id.img_avatar, R.id.tv_nickname -> {
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                if (didUser == null) return
                val intent = Intent(mainActivity, ProfileActivity::class.java)
                intent.putExtra("action", "name")
                intent.putExtra("address", SystemConfig.address)
                startActivity(intent)
            }
            R.id.btn_mycreate -> {
                // Unlike the profile branch, which just returns, this branch also sends a null
                // didUser to login.
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken) || didUser == null) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                // Only grades 2 and 3 open ReleaseActivity; any other grade or a null grade gets
                // the dialog whose confirm button opens ApplyActivity.
                if (didUser!!.grade != null && (didUser!!.grade == 2 || didUser!!.grade == 3)) {
                    val intent = Intent(mainActivity, ReleaseActivity::class.java)
                    mainActivity!!.startActivity(intent)
                    return
                }
                showNormalDialog(getString(R.string.profile_activate_desc))
            }
            R.id.lin_address_qrcode -> {
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                val intent2 = Intent(mainActivity, AddressActivity::class.java)
                intent2.putExtra("address", SystemConfig.address)
                mainActivity!!.startActivity(intent2)
            }
            R.id.tr_wallet_collection -> {
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(mainActivity, FollowListActivity::class.java))
            }
            R.id.lin_name_limited -> {
                // Needs only the address, not aceToken; checkLimit repeats the same check.
                if (StringUtils.isEmpty(SystemConfig.address)) return
                checkLimit()
            }
            R.id.lin_myorders -> {
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                val intent = Intent(mainActivity, OrderListActivity::class.java)
                mainActivity!!.startActivity(intent)
            }
            R.id.lin_score -> {
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(mainActivity, ScoreTaskActivity::class.java))
            }
            R.id.tr_message -> {
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                val intent = Intent(mainActivity, SysnewsListActivity::class.java)
                mainActivity!!.startActivity(intent)
            }
            R.id.tr_setting -> {
                val intent = Intent(mainActivity, SettingActivity::class.java)
                intent.putExtra("address", SystemConfig.address)
                mainActivity!!.startActivity(intent)
            }
            R.id.tr_invite -> {
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                val intent = Intent(mainActivity, InviteDownloadActivity::class.java)
                mainActivity!!.startActivity(intent)
            }
            // Opens without any session check, so the extra may carry an empty address.
            R.id.img_my_home -> {
                val intent2 = Intent(mainActivity, NewHomePageActivity::class.java)
                intent2.putExtra("address", SystemConfig.address)
                startActivity(intent2)
            }
            R.id.tr_leave_msg -> {
                if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(Intent(mainActivity, LoginActivity::class.java))
                    return
                }
                val intent = Intent(mainActivity, LeaveMsgListActivity::class.java)
                mainActivity!!.startActivity(intent)
            }
            else -> {
            }
        }
    }

    /**
     * Reloads the profile on a pool thread. It is skipped when address or aceToken is empty, and
     * then the header keeps its last state.
     */
    fun getDidUser_2() {
        if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) return
        // Until a first profile arrives, a bare DTO holding only the address stands in for it, set
        // here on the main thread. A loaded profile is kept while the reload runs.
        if (didUser == null) {
            didUser = DidUserDto()
            didUser!!.address = SystemConfig.address
        }
        object : AsyncTask<Void?, Void?, Int?>() {
            override fun doInBackground(vararg voids: Void?): Int? {
                try {
                    // A bare DTO that holds only the address is sent as the query. The field is
                    // set only by the handler on the main thread, once server data arrives.
                    val query = DidUserDto()
                    query.address = SystemConfig.address
                    val returnJson: JsonResult<DidUserDto?>? =
                        UserStorage().findByAcetoken(query)
                    // Three outcomes: data present posts GET_INFO_SUCCESS, a reply without data
                    // posts GET_INFO_FAIL, which deletes the local wallet, and a null reply or an
                    // exception posts nothing and returns 0.
                    if (returnJson != null) {
                        if (returnJson.data != null) {
                            val message = Message()
                            message.obj = returnJson.data
                            message.what = GET_INFO_SUCCESS
                            handler!!.sendMessage(message)
                        } else {
                            val message = Message()
                            message.obj = null
                            message.what = GET_INFO_FAIL
                            handler!!.sendMessage(message)
                        }
                        return 1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return 0
            }

            override fun onPostExecute(returnJson: Int?) {}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Fetches the new leave-message count on a pool thread. It runs in parallel with getDidUser_2,
     * so the two replies can reach the handler in either order.
     */
    fun getLeaveMsgNew() {
        if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) return
        object : AsyncTask<Void?, Void?, Int?>() {
            override fun doInBackground(vararg voids: Void?): Int? {
                try {
                    val returnJson: JsonResult<Int>? =
                        MemberStorage.leaveMsgNew()
                    // Only a reply with a non-null count posts a message; otherwise the row flag
                    // and SystemConfig.newMsg keep their previous values.
                    if (returnJson != null && returnJson.data != null) {
                        val message = Message()
                        message.obj = returnJson.data
                        message.what = GET_NEWLEAVE_MSG_SUCCESS
                        handler!!.sendMessage(message)
                        return 1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return 0
            }

            override fun onPostExecute(returnJson: Int?) {}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Builds a tips dialog whose button labels are listed confirm first, then cancel. Confirm
     * dismisses the dialog and opens ApplyActivity; cancel only dismisses it.
     */
    fun showNormalDialog(content: String?) {
        val list = ArrayList<String>()
        list.add(getString(R.string.permision_create_confirm))
        list.add(getString(R.string.wallet_cancel))
        normalDialog = NormalDialog(
            mainActivity,
            getString(R.string.title_tips),
            content,
            list
        )
        normalDialog!!.setClicklistener(object : NormalDialog.ClickListenerInterface {
            override fun doConfirm() {
                normalDialog!!.dismiss()
                startActivity(Intent(getContext(), ApplyActivity::class.java))
            }

            override fun doCancel() {
                normalDialog!!.dismiss()
            }
        })
        normalDialog!!.show()
    }

    /**
     * Refreshes the profile and the message count every time the page resumes. onViewCreated has
     * already run by then, so handler exists when the results are posted.
     */
    override fun onResume() {
        super.onResume()
        getDidUser_2()
        getLeaveMsgNew()
    }
}
