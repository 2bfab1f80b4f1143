/*
 * Shows a swipeable pager of detail pages, one for each contract market entry passed in the
 * intent. The extras are read only after the layout is set, so the view pager already exists when
 * the adapter is attached. Pages follow the order of the list.
 */
package com.wellelia.irita.activity.home

import android.os.Bundle
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.adapter.VpFragmentAdapter
import com.wellelia.irita.utility.dto.ContractMarketDto
import kotlinx.android.synthetic.main.activity_home_detail_list.*

class HomeDetailListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_detail_list)
        initMagicTitle()
    }

    /***
     * home的详情页
     */
    private fun initMagicTitle() {
        val intent = intent
        val bundle = intent.extras
        val dto = bundle?.getSerializable("listObj") as ArrayList<ContractMarketDto>
        // This is the page to show first. When the extra is missing it is 0, so the pager opens on
        // the first entry.
        val position = this.intent.getIntExtra("position", 0)
        val mFragmentList = ArrayList<HomeDetailActivity>()
        for (contractDto in dto) {
            val mFragment = HomeDetailActivity(contractDto.contractAddress)
            mFragmentList.add(mFragment)
        }

        val mVPFragmentAdapter = VpFragmentAdapter(supportFragmentManager, mFragmentList)
        mViewPager.adapter = mVPFragmentAdapter
        mViewPager.currentItem = position
    }
}
