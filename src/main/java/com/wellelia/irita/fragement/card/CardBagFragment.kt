/*
 * Shows a four-page swipeable card pager under a tab strip, and lets other code switch tabs
 * through a sticky event. initMagicTitle builds the pages and their titles in matching order and
 * attaches the pages to mViewPager. It gives magic_indicator a navigator whose tabs and underline
 * are built from the title list. ViewPagerHelper carries swipes to the strip, while tab taps move
 * the pager. The fragment listens on EventBus only between onStart and onStop, and a CardBagEvent
 * moves both widgets to event.pos once.
 */
package com.wellelia.irita.fragement.card

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.wellelia.irita.R
import com.wellelia.irita.adapter.VpFragmentAdapter
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.entity.event.CardBagEvent
import kotlinx.android.synthetic.main.fragment_card_bag.*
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

class CardBagFragment : Fragment() {


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_card_bag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        // Runs here rather than in onCreateView because mViewPager and magic_indicator are looked
        // up from the view this fragment has already returned.
        initMagicTitle()
    }


    private fun initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
    }


    private fun initListener() {}
    private fun initMagicTitle() {
        // Titles and pages are paired by position, so title i labels page i and the two lists must
        // keep the same length and order. The tab count comes from this list alone.
        val mMagicTitleList: ArrayList<String> = ArrayList()
        // The first three pages are CardBagItemFragment instances, each given one DenomTypeDto
        // attribute, and the fourth is CardBagItemActivityFragment.
        var mFragmentsList: List<Fragment> = arrayListOf(
                CardBagItemFragment(DenomTypeDto.SOUVENIRCARD.attr),
                CardBagItemFragment(DenomTypeDto.GOODS.attr),
                CardBagItemFragment(DenomTypeDto.EQUITY.attr),
                CardBagItemActivityFragment()
        )
        mMagicTitleList.addAll(
                arrayListOf(
                getString(R.string.collection_card),
                getString(R.string.goods),
                getString(R.string.equity),
                getString(R.string.card_type_ticket)
                ))

        // childFragmentManager is used because the pages are nested inside this fragment.
        val mAdapter = VpFragmentAdapter(childFragmentManager, mFragmentsList)
        mViewPager.adapter = mAdapter
        mViewPager.currentItem = 0

        val commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mMagicTitleList.size
            }

            // Each tab inflates fragment_card_bag_title. Its text_title turns white and bold when
            // selected, and home_new_color with normal weight when deselected.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.fragment_card_bag_title)
                val textView = commonPagerTitleView.findViewById<TextView>(R.id.text_title)
                textView.text = mMagicTitleList[index]
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
                        textView.setTypeface(null, Typeface.BOLD)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.home_new_color))
                        textView.setTypeface(null, Typeface.NORMAL)
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}

                }
                // A tap sets the pager to this tab's index, and ViewPagerHelper then passes the
                // change back to the strip.
                commonPagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed lineWidth instead of the tab's
                // width; at a density of 3, the 26 dp width is about 78 px and the 3 dp height
                // about 9 px.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 26.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(context!!, R.color.home_new_line_color))
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, mViewPager)

    }

    override fun onStart() {
        super.onStart()
        // Registering here delivers the latest sticky CardBagEvent at once, so every restart of
        // the fragment sees the most recent event again.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    /**
     * MAIN delivery is needed because the handler changes views. Clearing event.boolean marks the
     * sticky event as used, so re-delivery on a later onStart does not switch tabs again; pos 2
     * selects the third tab only the first time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: CardBagEvent) {
        if (event.boolean) {
            event.boolean = false
            // The strip is told directly, so its selection updates even when mViewPager is already
            // at event.pos and reports no page change.
            magic_indicator.onPageSelected(event.pos)
            mViewPager.currentItem = event.pos
        }
    }

}
