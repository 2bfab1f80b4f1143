package com.wellelia.irita.activity.merchant

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import com.baidu.mapapi.search.core.PoiInfo
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.card.PickGoodsActivity
import kotlinx.android.synthetic.main.activity_poi_city_search.*

/**
 * The place search in the city picked in ChooseActivity (extras "city", "positonID"). The map's
 * place search is a device service, so the rows are the city and the place typed in it. The pick
 * goes to PickGoodsActivity as message 9 (a PoiInfo) and back as the result "positionName".
 */
class PoiCitySearchBaidu : BaseActivity() {
    private var city = ""
    private val rows = ArrayList<String>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poi_city_search)
        city = intent.getStringExtra("city") ?: ""
        topbar_title.text = city
        topbar_back.setOnClickListener { finish() }
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
        list_poi.adapter = adapter
        edit_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = filter()
        })
        list_poi.setOnItemClickListener { _, _, position, _ -> pick(if (position == 0) "" else rows[position]) }
        filter()
    }

    private fun filter() {
        rows.clear()
        rows.add(city)
        val key = edit_search.text.toString().trim()
        if (key.isNotEmpty()) rows.add(key)
        adapter.notifyDataSetChanged()
    }

    private fun pick(place: String) {
        val poi = PoiInfo()
        poi.city = city
        poi.name = place
        PickGoodsActivity.handler?.sendMessage(Message.obtain(null, 9, poi))
        setResult(RESULT_OK, Intent().putExtra("positionName", city).putExtra("name", place))
        finish()
    }
}
