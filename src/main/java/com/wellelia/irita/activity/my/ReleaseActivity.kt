/*
 * Hosts four tabbed lists of released items in a ViewPager with a MagicIndicator tab bar above it,
 * plus a top-right button that opens ChooseContractTypeActivity. onCreate sets up the bar, then
 * the pager and tabs, then the listeners and EventBus registration. A sticky HomepageEvent can
 * switch the visible tab, and because EventBus hands over a stored sticky event during register,
 * the pager and indicator must exist before initListener runs. onDestroy unregisters from EventBus
 * to pair with that registration.
 */
package com.wellelia.irita.activity.my

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.merchant.ChooseContractTypeActivity
import com.wellelia.irita.adapter.VpFragmentAdapter
import com.wellelia.irita.entity.event.HomepageEvent
import com.wellelia.irita.fragement.home.ProductReleaseFragment
import com.wellelia.irita.fragement.my.CollectionReleaseFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReleaseActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release)
        initView()
        initMagicTitle()
        initListener()
    }

    /**
     * Registration comes after initMagicTitle because a pending sticky HomepageEvent is delivered
     * here and its handler looks up the pager and indicator.
     */
    private fun initListener() {
        EventBus.getDefault().register(this);
        findViewById<LinearLayout>(R.id.topbar_back).setOnClickListener(this)
        findViewById<TextView>(R.id.rightbtn_text).setOnClickListener(this)
    }

    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        findViewById<TextView>(R.id.topbar_title).text = getString(R.string.title_my_create_asset)
        findViewById<LinearLayout>(R.id.rightbtn).visibility = View.VISIBLE
        findViewById<TextView>(R.id.rightbtn_text).text = getString(R.string.button_activity_create)
    }

    /**
     * Fragments and titles are matched by index, so the two lists must keep the same order and
     * length. For example, index 1 is ProductReleaseFragment under the goods title, and index 3 is
     * CollectionReleaseFragment(1) under the ticket title.
     */
    private fun initMagicTitle() {


        val fragmentList = ArrayList<Fragment>().apply {
            add(CollectionReleaseFragment(2))
            add(ProductReleaseFragment())
            add(CollectionReleaseFragment(4))
            add(CollectionReleaseFragment(1))
        }

        // getCount takes its size from this list, so it sets the number of tabs; it must stay
        // equal to the four fragments or a tab would have no page.
        val mDataList: List<String> =
            arrayListOf<String>(
                getString(R.string.collection_card),
                getString(R.string.goods),
                getString(R.string.equity),
                getString(R.string.card_type_ticket)
            )
        //创建ViewPager适配器
        val myAdapter =
            VpFragmentAdapter(
                supportFragmentManager,
                fragmentList
            )


        //绑定适配器
        findViewById<ViewPager>(R.id.mViewPager).adapter = myAdapter
        // Opens on the first tab, the CollectionReleaseFragment(2) list.
        findViewById<ViewPager>(R.id.mViewPager).currentItem = 0

        //初始化magicIndicator
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            // Each tab inflates fragment_release_title, and its text view is captured by the
            // listener below so selection can restyle that same view.
            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                //自定义布局必须继承CommonPagerTitleView
                val commonPagerTitleView =
                    CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.fragment_release_title)
                val text = commonPagerTitleView.findViewById<TextView>(R.id.text)
                text.text = mDataList.get(index)
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(
                        index: Int,
                        totalCount: Int
                    ) {
                        // The selected tab turns blue_7d68e8 and bold, and a deselected tab goes
                        // back to black and normal. onLeave and onEnter are empty, so the colour
                        // switches at once instead of fading with the swipe.
                        text.setTextColor(ContextCompat.getColor(context, R.color.blue_7d68e8))
                        text.setTypeface(null,Typeface.BOLD)
                    }

                    override fun onDeselected(
                        index: Int,
                        totalCount: Int
                    ) {
                        text.setTextColor(ContextCompat.getColor(context, R.color.black_010101))
                        text.setTypeface(null,Typeface.NORMAL)
                    }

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
                })
                // 点击切换ViewPager
                commonPagerTitleView.setOnClickListener {
                    // Only the pager is moved here; the ViewPagerHelper binding below passes the
                    // change on to the indicator.
                    findViewById<ViewPager>(R.id.mViewPager).currentItem = index

                }
                return commonPagerTitleView
            }

            // MODE_EXACTLY keeps the line at a fixed 26dp width whatever the title length, 3dp
            // tall with 3dp rounded ends, in the same blue as the selected text. The two
            // interpolators make the line's ends move at different rates while sliding.
            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 26.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2f)
                indicator.setColors(ContextCompat.getColor(context, R.color.blue_7d68e8))
                return indicator
            }
        }

        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Forwards the pager's scroll and selection callbacks to the indicator, keeping swipes and
        // the tab bar in step.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager>(R.id.mViewPager))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initListener so the bus does not keep this finished activity.
        EventBus.getDefault().unregister(this);

    }


    /**
     * Because the event is sticky, the last posted HomepageEvent reaches this activity even if it
     * was posted before registration, and it runs on the main thread. Clearing event.boolean stops
     * the same stored object from switching tabs again on a later delivery. pos must lie within
     * 0..3; for example, pos 2 selects the equity tab.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: HomepageEvent) {

        if (event.boolean){
            event.boolean = false
            // The indicator is told about the selection before the pager moves to the same index.
            findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(event.pos)
            findViewById<ViewPager>(R.id.mViewPager).currentItem = event.pos
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.topbar_back -> finish()

            R.id.rightbtn_text -> {

                // The new screen opens on top, and this list stays in the back stack.
                startActivity(Intent(this, ChooseContractTypeActivity::class.java))
            }

        }
    }

}
