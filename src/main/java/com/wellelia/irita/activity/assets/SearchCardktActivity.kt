/*
 * A search screen that shows two pages, works and issuers, in a ViewPager under a MagicIndicator
 * tab strip, and sends the typed query to them through sticky EventBus events. onCreate builds the
 * tabs first, then init wires the back button, the done button and the keyboard action. It then
 * focuses the text field and opens the keyboard after a delay. Because the events are sticky, a
 * page that subscribes later still gets the latest query. A Handler takes message 0 to put two
 * results in the adapter and message 1 to show the empty view.
 */
package com.wellelia.irita.activity.assets

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.adapter.VpFragmentAdapter
import com.wellelia.irita.adapter.my.SearchLeftAdapter
import com.wellelia.irita.entity.event.SearchTxtEvent
import com.wellelia.irita.entity.event.SearchTxtEvent2
import com.wellelia.irita.fragement.SearchIssuerFragment
import com.wellelia.irita.fragement.SearchWorksFragment
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.dto.ReqDto

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_searchcard_kt.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus

class SearchCardktActivity : BaseActivity() {
    var reqDto: ReqDto? = null
    var adapter: SearchLeftAdapter? = null
    /**
     * Message 0 reads entries 0 and 1 of this list, so it needs at least two entries when that
     * message arrives.
     */
    var list = ArrayList<ContractMarketDto>()
    var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_searchcard_kt)
        initMagicTitle()
        init()
        edt_words.setFocusable(true);
        edt_words.setFocusableInTouchMode(true);
        edt_words.requestFocus();
        // Open the soft keyboard shortly after the screen is shown
        val timer = Timer()
        // The task runs once on the Timer's own thread after 200 ms, giving the focused field time
        // to be laid out. It then cancels the Timer so the thread does not linger.
        timer.schedule(object: TimerTask() {
            override fun run() {
                val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(edt_words, 0)
                timer.cancel()
            }
        }, 200)

        // Starts subscribers of SearchTxtEvent with an empty query. SearchTxtEvent2 is only posted
        // once the user submits.
        EventBus.getDefault().postSticky(SearchTxtEvent(true,""))
    }

    private fun initMagicTitle() {
        val lstFrag = ArrayList<Fragment>()

        val lstTitle = ArrayList<String>()
        val fragment1=SearchWorksFragment()
        val fragment2=SearchIssuerFragment()
        // Page order is fixed here: page 0 is works and page 1 is issuers. The titles below must
        // be added in the same order, because getTitleView looks up lstTitle by page index.
        lstFrag.add(0,fragment1);
        lstFrag.add(1,fragment2);

        lstTitle.add(0,getString(R.string.sp_txt));
        lstTitle.add(1,getString(R.string.card_issue_minter));


        val mAdapter = VpFragmentAdapter(supportFragmentManager, lstFrag)
        mViewPager.setAdapter(mAdapter)
        mViewPager.setCurrentItem(0)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            // The tab count comes from lstTitle, so it must match the number of fragments in
            // lstFrag.
            override fun getCount(): Int {
                return lstTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CommonPagerTitleView(context)
                simplePagerTitleView.setContentView(R.layout.simple_pager_title_layout_main_live)
                val tv=simplePagerTitleView.findViewById<TextView>(R.id.tv_choice)
                tv.text=lstTitle[index]
                // Only selection changes the title colour, purple when selected and gray
                // otherwise. onLeave and onEnter are empty, so the colour switches at once rather
                // than fading during a swipe.
                simplePagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener{
                    override fun onSelected(index: Int, totalCount: Int) {
                        tv.setTextColor(ContextCompat.getColor(context,R.color.purple_a492fe))
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tv.setTextColor(ContextCompat.getColor(context,R.color.gray))
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                    }

                })
                // Tapping a title moves the pager. Swipes reach the tab strip through
                // ViewPagerHelper.bind at the end of initMagicTitle.
                simplePagerTitleView.setOnClickListener {
                    mViewPager.setCurrentItem(index)
                }

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                // The indicator is a 3 dp high line with 3 dp rounded ends and a 40 dp width
                // setting. The accelerating start and decelerating end make the line stretch
                // toward the next tab and then catch up.
                val indicator = LinePagerIndicator(context)
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0).toFloat())
                indicator.setLineWidth(UIUtil.dip2px(context, 40.0).toFloat())
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0).toFloat())
                indicator.setStartInterpolator(AccelerateInterpolator())
                indicator.setEndInterpolator(DecelerateInterpolator(2.0f))
                indicator.setColors(ContextCompat.getColor(this@SearchCardktActivity,R.color.purple_a492fe))
                return indicator
            }
        })
        magic_indicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(magic_indicator, mViewPager)
    }

    fun init(){
        reqDto = ReqDto()
        topbar_back.setOnClickListener {
            finish()
        }
        // Posts both event types with the current text, so both pages search for the same query.
        // It then hides the keyboard, shows the results area and hides the empty view.
        home_done.setOnClickListener {
            EventBus.getDefault().postSticky(SearchTxtEvent(true,edt_words.text.toString()))
            EventBus.getDefault().postSticky(SearchTxtEvent2(true,edt_words.text.toString()))
            Waiter.hideSoftKeyboard(this)
            two_layout.visibility= View.VISIBLE
            empty_layout.visibility=View.GONE
        }
        // Does the same as the done button for any editor action, because actionId is not checked.
        // Returning true consumes the action.
        edt_words.setOnEditorActionListener { v, actionId, event ->
            EventBus.getDefault().postSticky(SearchTxtEvent(true,edt_words.text.toString()))
            EventBus.getDefault().postSticky(SearchTxtEvent2(true,edt_words.text.toString()))
            Waiter.hideSoftKeyboard(this)
            two_layout.visibility= View.VISIBLE
            empty_layout.visibility=View.GONE
            true
        }
        adapter = SearchLeftAdapter()
        // 0: show the first two results, 1: show the empty view
        handler = object:Handler(){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when(msg.what){
                    0->{
                        // With five entries in list, the adapter gets a new list holding only
                        // entries 0 and 1, which replaces its previous data.
                        val listData = ArrayList<ContractMarketDto>()
                        listData.add(list[0])
                        listData.add(list[1])
                        adapter?.setNewData(listData)
                    }
                    1->{
                        // This shows the empty view but does not hide two_layout. Only the done
                        // button and the editor action hide the empty view again.
                        empty_layout.visibility=View.VISIBLE
                    }
                }
            }
        }
    }
}
