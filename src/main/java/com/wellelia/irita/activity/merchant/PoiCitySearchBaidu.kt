package com.wellelia.irita.activity.merchant

import android.content.Intent
import android.os.Bundle
import android.os.Message
import com.baidu.mapapi.search.core.PoiInfo
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.card.PickGoodsActivity
import com.wellelia.irita.tool.Waiter
import kotlinx.android.synthetic.main.activity_poi_city_search.*

/**
 * The address in the city picked in ChooseActivity (extras "city", "positonID"). The map's place
 * search is a device service, so the place is typed. Done sends it to PickGoodsActivity as message
 * 9 (a PoiInfo) and back as the result "positionName" / "name".
 */
class PoiCitySearchBaidu : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poi_city_search)
        val city = intent.getStringExtra("city") ?: ""
        tv_city.text = city
        lin_back.setOnClickListener { finish() }
        tv_done.setOnClickListener {
            if (!Waiter.checkEditText(edt_address)) return@setOnClickListener
            val poi = PoiInfo()
            poi.city = city
            poi.name = edt_address.text.toString().trim()
            PickGoodsActivity.handler?.sendMessage(Message.obtain(null, 9, poi))
            setResult(RESULT_OK, Intent().putExtra("positionName", city).putExtra("name", poi.name))
            finish()
        }
    }
}
