/*
 * Shows a profile page for the address passed in the launching intent. netWork loads that user's
 * data on a worker thread, stores it in obj and posts what-code 0 so the handler fills the header
 * on the UI thread. A ViewPager holds five NewHomePageFragment tabs and one H5Fragment, and it is
 * bound to a MagicIndicator tab strip. Clicks cover going back, copying the address, following or
 * unfollowing, messaging, a complaint menu and sharing. obj and errorMsg are written by worker
 * threads and then read by the handler, so each worker sets them before it sends its message.
 */
package com.wellelia.irita.activity.my

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.gyf.immersionbar.ImmersionBar
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.LoginActivity
import com.wellelia.irita.activity.complain.ComplainActivity
import com.wellelia.irita.activity.message.LeaveMsgDetailActivity
import com.wellelia.irita.adapter.VpFragmentAdapter
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.ShareDialog
import com.wellelia.irita.dialog.TokenDetailMenuDialog
import com.wellelia.irita.fragement.H5Fragment
import com.wellelia.irita.fragement.my.NewHomePageFragment
import com.wellelia.irita.model.send.HomeOnInfo
import com.wellelia.irita.service.storage.assetManagement.MemberStorage
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.GradeType
import com.wellelia.irita.utility.dto.DidUserDto
import com.wellelia.irita.utility.util.JsonResult
import com.wellelia.irita.utility.util.StringUtils
import com.wellelia.irita.view.rounded.RoundedImageView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 新的个人主页
 */
class NewHomePageActivity : BaseActivity(), View.OnClickListener {

    /**
     * Starts as an empty DidUserDto, so clicks made before netWork succeeds act on its default
     * values. netWork replaces the whole object, and collectSave only flips hasCollect.
     */
    private var obj = DidUserDto()
    /**
     * Set once in initView from the intent extra. Every fragment and each request is keyed by this
     * value.
     */
    var address = ""
    /**
     * Written by collectSave on its worker thread just before it sends what-code 2, which shows
     * this text.
     */
    var errorMsg = ""

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so these
     * cases run on the UI thread. Code 0 renders the profile, code 1 reloads the profile and
     * restyles the follow button, and code 2 shows errorMsg. Any exception inside a case is caught
     * and dropped silently.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                when (msg.what) {
                    0 -> {
                        // When the profile is the signed-in user's own, the follow, message and
                        // more buttons are hidden. The verification badge is then left as the
                        // layout sets it.
                        if(obj.address == SystemConfig.address){
                            findViewById<LinearLayout>(R.id.lin_attention).visibility = View.GONE
                            findViewById<ImageView>(R.id.btn_message).visibility = View.GONE
                            findViewById<ImageView>(R.id.btn_more).visibility = View.GONE
                        }else{
                            // The badge shows only when grade equals the authentication type.
                            // Otherwise it is hidden again, so a reused view cannot keep a stale
                            // badge.
                            if (obj.grade == GradeType.authentication.type) {
                                findViewById<ImageView>(R.id.img_v).visibility = View.VISIBLE
                            } else {
                                findViewById<ImageView>(R.id.img_v).visibility = View.GONE
                            }

                            findViewById<LinearLayout>(R.id.lin_attention).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.btn_message).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.btn_more).visibility = View.VISIBLE
                            // These three views use the same styling as case 1, so a follow change
                            // and a full reload end up looking the same.
                            if (obj.hasCollect) {
                                findViewById<ImageView>(R.id.img_attention).setImageDrawable(resources.getDrawable(R.drawable.icon_subscried))
                                findViewById<TextView>(R.id.text_attention).setText(getString(R.string.my_home_concerneded))
                                findViewById<LinearLayout>(R.id.lin_attention).setBackground(resources.getDrawable(R.drawable.shape_attention_bg_a))
                            } else {
                                findViewById<ImageView>(R.id.img_attention).setImageDrawable(resources.getDrawable(R.drawable.icon_subscribe))
                                findViewById<TextView>(R.id.text_attention).setText(getString(R.string.my_home_concerned))
                                findViewById<LinearLayout>(R.id.lin_attention).setBackground(resources.getDrawable(R.drawable.shape_attention_bg))
                            }
                        }
                        // If homeBackground is null or empty, the profile photo is used as the
                        // background image instead.
                        if(obj.getHomeBackground() != null && obj.getHomeBackground().isNotEmpty())
                            Waiter.getNewFileUrl(
                                this@NewHomePageActivity,
                                obj.homeBackground,
                                findViewById<ImageView>(R.id.img_bg)
                            )
                        else
                            Waiter.getNewFileUrl(
                                this@NewHomePageActivity,
                                obj.profilePhoto,
                                findViewById<ImageView>(R.id.img_bg)
                            )
                        // The avatar always loads from profilePhoto, whatever background was
                        // chosen.
                        Waiter.getNewFileUrl(
                            this@NewHomePageActivity,
                            obj.profilePhoto,
                            findViewById<RoundedImageView>(R.id.img_head)
                        )
                        findViewById<TextView>(R.id.name).setText(obj.nickName)
                        findViewById<TextView>(R.id.address_t).setText(obj.address)
                        // The label and the count are joined directly. For example, the label plus
                        // a fansNumber of 12 gives the label followed by "12", with no separator
                        // added here.
                        findViewById<TextView>(R.id.fans).setText(
                            getString(R.string.my_home_fans) + obj.fansNumber
                        )
                    }
                    // Sent after a successful follow or unfollow. The button is restyled at once
                    // from the hasCollect value collectSave set, and netWork later sends code 0 to
                    // reload the fan count and other fields from the server.
                    1 -> {
                        netWork()
                        if (obj.hasCollect) {
                            findViewById<ImageView>(R.id.img_attention).setImageDrawable(resources.getDrawable(R.drawable.icon_subscried))
                            findViewById<TextView>(R.id.text_attention).setText(getString(R.string.my_home_concerneded))
                            findViewById<LinearLayout>(R.id.lin_attention).setBackground(resources.getDrawable(R.drawable.shape_attention_bg_a))
                        } else {
                            findViewById<ImageView>(R.id.img_attention).setImageDrawable(resources.getDrawable(R.drawable.icon_subscribe))
                            findViewById<TextView>(R.id.text_attention).setText(getString(R.string.my_home_concerned))
                            findViewById<LinearLayout>(R.id.lin_attention).setBackground(resources.getDrawable(R.drawable.shape_attention_bg))
                        }
                    }
                    // errorMsg must already hold the server message. collectSave sets it before
                    // sending this code.
                    2 -> {
                        Waiter.alertErrorMessageCenter(errorMsg, this@NewHomePageActivity)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * initView must run before initMagicTitle and netWork, because both read address, which
     * initView fills in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page_new)

        initView()
        initListener()
        initMagicTitle()
        netWork()
    }

    private fun initListener() {
        // Every clickable view uses this activity as its listener, and onClick tells them apart by
        // view id.
        findViewById<LinearLayout>(R.id.btn_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.copy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_attention).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_message).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_more).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_share).setOnClickListener(this)
    }

    private fun initView() {
        ImmersionBar.with(this).init()
        // The string template turns a missing extra into the text "null" rather than a null value.
        address = "${intent.getStringExtra("address")}"

    }

    private fun initMagicTitle() {
        // Fragments and titles are paired by index, six of each, so the two lists must keep the
        // same order and length. The first tab passes an empty type string and the next four pass
        // "2", "3", "4" and "1". The sixth tab is an H5Fragment for the same address.
        val list = ArrayList<Fragment>()
        var mTitleList = listOf<String>()
        list.add(NewHomePageFragment("", address))
        list.add(NewHomePageFragment("2", address))
        list.add(NewHomePageFragment("3", address))
        list.add(NewHomePageFragment("4", address))
        list.add(NewHomePageFragment("1", address))

        list.add(H5Fragment(address))

        // This order must match the fragment list above: the first title labels the tab with the
        // empty type, and the last title labels the H5Fragment tab.
        mTitleList = arrayListOf(
            this@NewHomePageActivity.getString(R.string.activity_index_all_label),
            this@NewHomePageActivity.getString(R.string.collection_card),
            this@NewHomePageActivity.getString(R.string.goods),
            this@NewHomePageActivity.getString(R.string.equity),
            this@NewHomePageActivity.getString(R.string.card_type_ticket),
            this@NewHomePageActivity.getString(R.string.title_desc)
        )
        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        // The adapter receives the whole fragment list at once, so every tab is built up front
        // with the same address.
        mViewPager.adapter = VpFragmentAdapter(supportFragmentManager, list)
        mViewPager.currentItem = 0

        val commonNavigator = CommonNavigator(this)

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from the titles, not the fragments. A title with no matching
                // fragment would send setCurrentItem to an index the pager does not have.
                return mTitleList.size
            }

            @SuppressLint("StringFormatInvalid")
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Each tab inflates its own title layout. Its listener switches the text between
                // blue bold when selected and black normal when not.
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.fragment_release_title)
                val textView = commonPagerTitleView.findViewById<TextView>(R.id.text)
                textView.text = mTitleList[index]
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            textView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.blue_7d68e8
                                )
                            )
                            textView.setTypeface(null, Typeface.BOLD) //粗体显示
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            textView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.black_010101
                                )
                            )
                            textView.setTypeface(null, Typeface.NORMAL) //正常显示
                        }

                        // No change is made while swiping between tabs, so colour and weight
                        // switch only when selection settles through onSelected or onDeselected.
                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {


                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {


                        }
                    }

                // Tapping a title moves the pager to that index. The binding made at the end of
                // this method then moves the indicator to match.
                commonPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(index)
                    }

                })
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws a line of fixed lineWidth, here 26dp, instead of matching the
                // title width. The line is 3dp tall with 3dp rounded ends.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 26.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                // The start edge accelerates and the end edge decelerates, so the line stretches
                // and then shrinks as it slides between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(
                    ContextCompat.getColor(
                        context,
                        R.color.blue_7d68e8
                    )
                )
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // This forwards the pager's scroll and selection events to the indicator, keeping the tab
        // strip in step with swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager>(R.id.mViewPager))
    }

    /**
     * The HomeOnInfo is turned into a JSON string and parsed back into a JSON object for
     * passport_info, and the request runs off the UI thread. If the result is null, unsuccessful
     * or has no data, nothing is posted and the page keeps its current values.
     */
    fun netWork() {
        Thread(Runnable {
            val result = HttpService.passport_info(
                JSON.parseObject(
                    JSON.toJSONString(HomeOnInfo(address))
                )
            )
            if (result != null && result!!.success && result!!.getData() != null) {
                // obj is replaced before the message is sent, so the handler reads the new data
                // when it runs case 0.
                obj = result.getData() as DidUserDto
                handler.sendEmptyMessage(0)
            }
        }).start()
    }

    /**
     * The action is "add" or "remove", chosen by onClick. A thrown exception is printed and leaves
     * result null. A null result then posts nothing, and so does a failed result that has no
     * message.
     */
    private fun collectSave(action: String) {
        Thread(Runnable {
            var result: JsonResult<*>? = null
            try {
                result =
                    MemberStorage.followFansSave(address, SystemConfig.address, action)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // success is checked for null before it is read as a boolean.
            if (result != null && result!!.success!=null && result!!.success) {
                // The local flag is derived from the action, not read back from the server. For
                // example, "add" gives true and "remove" gives false.
                obj.hasCollect=(!(action == "remove"))
                handler.sendEmptyMessage(1)
            } else if (result != null && result!!.msg != null) {
                errorMsg = result!!.getMsg().toString()
                handler.sendEmptyMessage(2)
            }
        }).start()
    }


    override fun onClick(p0: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (p0?.getId()) {
            R.id.btn_back -> finish()
            R.id.copy -> {
                val myClipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // This copies the address from the loaded profile, not the intent extra. Before
                // netWork succeeds, it copies the empty DidUserDto's address.
                myClipboard.setText(obj.address)
                Waiter.alertErrorMessage(
                    getString(R.string.copy_success), applicationContext
                )

            }
            R.id.lin_attention -> {
                // The action is chosen from the current hasCollect, so repeated taps alternate
                // between "remove" and "add" once each call succeeds.
                if (obj.hasCollect) {
                    collectSave("remove")
                } else {
                    collectSave("add")
                }
            }
            R.id.btn_message -> {
                // Sending a message needs an access token. Without one, the login screen opens and
                // this branch stops.
                if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(
                        Intent(
                            this,
                            LoginActivity::class.java,
                        )
                    )
                    return
                }
                val intent = Intent(
                    this, LeaveMsgDetailActivity::class.java,
                )
                intent.putExtra("receiver", obj?.getAddress())
                intent.putExtra("receiverName", obj?.getNickName())
                startActivity(intent)
            }
            R.id.btn_more -> {
                // Signed-in users whose grade is 1 or 4 see a tip and do not get the menu.
                // Everyone else, including when no user or grade is set, gets the menu.
                if (SystemConfig.didUser != null && SystemConfig.didUser.grade != null) {
                    if (SystemConfig.didUser.grade != null && SystemConfig.didUser.grade == 1) {
                        Waiter.showTipsDialog(
                            this,
                            getString(R.string.complain_merchant_notice1)
                        )
                            .show()
                        return
                    } else if (SystemConfig.didUser.grade != null && SystemConfig.didUser.grade == 4) {
                        Waiter.showTipsDialog(
                            this,
                            getString(R.string.complain_merchant_notice1)
                        )
                            .show()
                        return
                    }
                }
                showMenuDialog()
            }
            R.id.btn_share -> {
                // The share dialog gets the profile photo's file URL, the nickname and the address
                // from the loaded profile. Both confirm and cancel only close it.
                val dialog = ShareDialog(
                    this,
                    Waiter.getFileUrl(obj.getProfilePhoto()),
                    "",
                    obj?.getNickName(),
                    "",
                    obj?.getAddress(), true
                )
                dialog.setClicklistener(object : ShareDialog.ClickListenerInterface {
                    override fun doConfirm() {
                        if (dialog.isShowing()) dialog.dismiss()
                    }

                    override fun doCancel() {
                        if (dialog.isShowing()) dialog.dismiss()
                    }

                })
                dialog.show()

            }
        }
    }


    /**
     * The menu has three callbacks, and each one dismisses the dialog first. doConfirm opens the
     * complaint screen, leaveMsg opens messaging the same way as the message button, and doCancel
     * only closes. Both screen-opening paths send the user to login first when there is no access
     * token.
     */
    fun showMenuDialog() {
        var normalDialog =
            TokenDetailMenuDialog(this, getString(R.string.title_compain_account), true)
        normalDialog!!.setClicklistener(object : TokenDetailMenuDialog.ClickListenerInterface {
            override fun doConfirm() {

                normalDialog.dismiss()

                if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                    startActivity(
                        Intent(this@NewHomePageActivity, LoginActivity::class.java)
                    )
                    return
                }
                val intent = Intent(this@NewHomePageActivity, ComplainActivity::class.java)
                val bundle = Bundle()
                // The whole loaded profile is passed as a serializable extra named "merchant",
                // together with the action "create_merchant".
                bundle.putSerializable("merchant", obj)
                intent.putExtras(bundle)
                intent.putExtra("action", "create_merchant")
                startActivity(intent)

            }

            override fun leaveMsg() {

                normalDialog.dismiss()
                if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                    val intent = Intent(
                        this@NewHomePageActivity,
                        LoginActivity::class.java,
                    )
                    startActivity(intent)
                    return
                }
                val intent = Intent(
                    this@NewHomePageActivity, LeaveMsgDetailActivity::class.java,
                )
                // These extras match the ones sent by the message button, so both paths open the
                // same conversation.
                intent.putExtra("receiver", obj?.getAddress())
                intent.putExtra("receiverName", obj?.getNickName())
                startActivity(intent)
            }

            override fun doCancel() {
                normalDialog.dismiss()
            }
        })
        normalDialog.show()

    }


}
