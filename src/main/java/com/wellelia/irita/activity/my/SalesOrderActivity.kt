/*
 * Lists sales orders for one contract address, with the orders split into status tabs. onCreate
 * first copies the launching intent's extras into the fields. It then builds one
 * SalesOrderFragment per tab according to denomtype and gives them to the ViewPager through
 * VpFragmentAdapter. A MagicIndicator CommonNavigator draws one title per label and is bound to
 * the pager, so swipes and taps stay in step. The message icon opens LeaveMsgGroupActivity for the
 * same contract.
 */
package com.wellelia.irita.activity.my

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.message.LeaveMsgGroupActivity
import com.wellelia.irita.adapter.VpFragmentAdapter
import com.wellelia.irita.fragement.my.SalesOrderFragment

import kotlinx.android.synthetic.main.activity_sales_order.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class SalesOrderActivity : BaseActivity(), View.OnClickListener {


     /**
      * Passed unchanged to every SalesOrderFragment as its third argument. It defaults to 0 when
      * the intent has no "nums" extra.
      */
     var nums = 0
     /**
      * Chooses the page set in initMagicTitle, where 1, 2, 3 and 4 each give a different layout.
      * It is also 2 when the extra is missing.
      */
     var denomtype = 2
     var contractAddress: String = ""
     var title_text: String = ""


     override fun onCreate(savedInstanceState: Bundle?) {
          super.onCreate(savedInstanceState)
          setContentView(R.layout.activity_sales_order)
          initView()
          initListener()
          initMagicTitle()
     }

     private fun initListener() {
          topbar_back.setOnClickListener(this)
          rightbtn_text.setOnClickListener(this)
          btn_add.setOnClickListener(this)
     }

     private fun initView() {
          ImmersionBar.with(this).statusBarDarkFont(true).init();
          btn_add.setImageResource(R.drawable.icon_message_all)
          btn_add.visibility = View.VISIBLE
          // Must run before initMagicTitle, which reads denomtype, nums and contractAddress to
          // build the pages.
          denomtype = intent.getIntExtra("denomType", 2)
          nums = intent.getIntExtra("nums", 0)
          // The caller must supply both the "contractAddress" and "name" string extras. If either
          // is missing, the non-null assertion throws and onCreate fails.
          contractAddress = intent.getStringExtra("contractAddress")!!
          title_text = intent.getStringExtra("name")!!
          topbar_title.text = title_text
     }

     private fun initMagicTitle() {
          val context = this@SalesOrderActivity
          // Any denomtype other than 1 to 4 leaves both lists empty, so the pager and the tab
          // strip get no pages.
          var fragment_list: List<Fragment> = ArrayList()
          var dataList: List<String> = ArrayList()
          // Each branch keeps dataList in the same order as fragment_list, so tab i always shows
          // page i. Only the second SalesOrderFragment argument differs between the pages.
          if (denomtype == 2) {
               fragment_list = arrayListOf(SalesOrderFragment(contractAddress, 0, nums))
               // A single page needs no tabs, so its one label stays empty and the strip is
               // hidden.
               dataList = arrayListOf("")
               magic_indicator.visibility = View.GONE

          } else if (denomtype == 3) {
               // Example: denomtype 3 gives four pages with second arguments 0, 3, 4 and 2, and
               // four labels starting with the "all" label.
               fragment_list = arrayListOf(
                   SalesOrderFragment(contractAddress, 0, nums),
                   SalesOrderFragment(contractAddress, 3, nums),
                   SalesOrderFragment(contractAddress, 4, nums),
                   SalesOrderFragment(contractAddress, 2, nums)
               )
               dataList = arrayListOf(getString(R.string.activity_index_all_label), getString(R.string.t_dfh), getString(R.string.t_yfh), getString(R.string.t_djl))
          } else if (denomtype == 4) {
               fragment_list = arrayListOf(
                   SalesOrderFragment(contractAddress, 0, nums),
                   SalesOrderFragment(contractAddress, 2, nums)
               )
               dataList = arrayListOf(getString(R.string.activity_index_all_label), getString(R.string.t_djl))
          }else if (denomtype == 1) {
               fragment_list = arrayListOf(
                   SalesOrderFragment(contractAddress, 0, nums),
                   SalesOrderFragment(contractAddress, 1, nums),
                   SalesOrderFragment(contractAddress, 2, nums)
               )
               dataList = arrayListOf(getString(R.string.activity_index_all_label), getString(R.string.t_dyz), getString(R.string.t_djl))
          }
          val adapter = VpFragmentAdapter(supportFragmentManager, fragment_list)
          mViewPager.adapter = adapter
          // Opens on the first page. For every denomtype this is the fragment built with second
          // argument 0.
          mViewPager.currentItem = 0
          //设置标题
          val commonNavigator = CommonNavigator(context)
          commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
               override fun getCount(): Int {
                    // The tab count comes from dataList, so it must stay the same length as
                    // fragment_list.
                    return dataList.size
               }

               override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val commonPagerTitleView = CommonPagerTitleView(context)
                    commonPagerTitleView.setContentView(R.layout.fragment_order_title)

                    //在自定义中 简单修改下状态
                    val titleText = commonPagerTitleView.findViewById<TextView>(R.id.text)
                    titleText.text = dataList[index]
                    // A selected title turns bold blue, and a deselected one returns to normal
                    // black. The swipe-progress callbacks below are empty, so colours change only
                    // on selection.
                    commonPagerTitleView.onPagerTitleChangeListener =
                        object : CommonPagerTitleView.OnPagerTitleChangeListener {
                             override fun onSelected(index: Int, totalCount: Int) {
                                  titleText.setTextColor(ContextCompat.getColor(context, R.color.blue_7d68e8))
                                  titleText.setTypeface(null, Typeface.BOLD);
                             }

                             override fun onDeselected(index: Int, totalCount: Int) {
                                  titleText.setTextColor(ContextCompat.getColor(context, R.color.black_010101))
                                  titleText.setTypeface(null, Typeface.NORMAL);
                             }

                             override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
                             override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
                        }
                    // Tapping a title moves the pager to the page with the same index.
                    commonPagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                    return commonPagerTitleView
               }

               override fun getIndicator(context: Context?): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    // MODE_EXACTLY draws the underline at the fixed lineWidth of 26dp rather than
                    // the title's width, 3dp tall with 3dp rounded ends.
                    indicator.mode = LinePagerIndicator.MODE_EXACTLY
                    indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                    indicator.lineWidth = UIUtil.dip2px(context, 26.0).toFloat()
                    indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                    indicator.startInterpolator = AccelerateInterpolator()
                    indicator.endInterpolator = DecelerateInterpolator(2.0f)
                    //底下横线
                    indicator.setColors(ContextCompat.getColor(context!!, R.color.blue_7d68e8))
                    return indicator
               }
          })
          // The bind below makes pager scroll and selection events reach this navigator through
          // the indicator.
          magic_indicator.navigator = commonNavigator
          //这里设置了联动
          ViewPagerHelper.bind(magic_indicator, mViewPager)
     }

     override fun onClick(v: View?) {
          when (v?.id) {
               R.id.topbar_back -> finish()
               // Opens the message screen for the same contract and passes the top bar title as
               // "name".
               R.id.btn_add -> {
                    val intent = Intent(this, LeaveMsgGroupActivity::class.java)
                    intent.putExtra("contractAddress", contractAddress)
                    intent.putExtra("name", title_text)
                    startActivity(intent)
               }
          }
     }
}
