/*
 * Collects a recipient name, phone, street address and city for the souvenir asset passed in the
 * intent, and sends a pick-up request for it on a worker thread. When the server returns an order
 * number, the screen opens the payment screen with that number and the express price, then closes.
 * The city is set either from a ChooseActivity result or from a PoiInfo posted to the shared
 * handler. The worker thread never touches views after the request; it stores orderNo and posts
 * message 1 or 0, which the handler acts on.
 */
package com.wellelia.irita.activity.card

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.baidu.mapapi.search.core.PoiInfo
import com.gyf.immersionbar.ImmersionBar
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.assets.ChooseActivity
import com.wellelia.irita.activity.assets.PayActivity
import com.wellelia.irita.entity.ChooseTemplate
import com.wellelia.irita.model.send.PickGoodsInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.SouvenirAssetDto
import com.wellelia.irita.view.rounded.RoundedImageView

// 填写物流信息
class PickGoodsActivity : BaseActivity(), View.OnClickListener {
    
    /**
     * Kept in the companion so it can be reached without an instance of this activity; it is
     * non-null only between initView and onDestroy, and every send uses a null-safe call, so
     * messages posted outside that window are dropped.
     */
    companion object {
        var handler: Handler? = null
    }
    
    /**
     * City part of the address; it cannot be typed, only set by message 9 or the ChooseActivity
     * result, and submitting is blocked while it is empty.
     */
    var addressCity = ""
    
    /**
     * Asset read from the "obj" extra; views read it null-safely, but the request and message 1
     * dereference its fields with !!.
     */
    var obj: SouvenirAssetDto? = null

    /**
     * Written by the worker thread before it posts message 1, so the handler sees the order number
     * returned by the server.
     */
    var orderNo = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_goods)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        initView()
        initListener()
    }

    private fun initListener(){
        findViewById<LinearLayout>(R.id.topbar_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_position_country).setOnClickListener(this)
    }

    private fun initView(){
        obj = intent.getSerializableExtra("obj") as SouvenirAssetDto?
        Waiter.getNewFileUrl(this, obj?.imgUrl,findViewById<RoundedImageView>(R.id.img))
        findViewById<TextView>(R.id.name).setText(obj?.name)
        findViewById<TextView>(R.id.subtitle).setText(obj?.subtitle)
        findViewById<TextView>(R.id.des).setText(obj?.describe)
        // The th_7 text holds a "$" placeholder that is replaced with the express price; with no
        // asset it reads "null".
        findViewById<TextView>(R.id.price).setText(getString(R.string.th_7).replace("$",obj?.expressPrice.toString()))
        findViewById<TextView>(R.id.topbar_title).setText(getString(R.string.th_text))

        handler = @SuppressLint("HandlerLeak")
        object : Handler(){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when(msg.what){
                    1 -> {
                        val intent = Intent(this@PickGoodsActivity, PayActivity::class.java)
                        intent.putExtra("orderNo",orderNo)
                        intent.putExtra("price",obj?.expressPrice!!.toDouble())
                        intent.putExtra("level",1)
                        startActivity(intent)
                        finish()
                    }
                    // Carries a PoiInfo: its city fills both the label and addressCity, and its
                    // place name fills the address field.
                    9 -> {
                        if (msg.obj != null){
                            val data = msg.obj as PoiInfo
                            val city = findViewById<TextView>(R.id.tv_position_country)
                            city.setText(data.city)
                            addressCity = data.city!!
                            findViewById<EditText>(R.id.edit_address).setText(data.name)
                        }
                    }
                    0 -> finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_sure ->{
                // Fields are checked in order and the first failing one stops the submit.
                if (!Waiter.checkEditText(findViewById(R.id.edit_name))) return
                if (!Waiter.checkEditText(findViewById(R.id.edit_phone))) return
                if (!Waiter.checkEditText(findViewById(R.id.edit_address))) return
                if (addressCity.isEmpty()){
                    Waiter.alertErrorMessageCenter(getString(R.string.activity_location_input),this)
                    return
                }
                netWork()
            }
            R.id.topbar_back -> finish()
            R.id.tv_position_country -> {
                //选择地址
                val intent = Intent(this, ChooseActivity::class.java)
                intent.putExtra("source",5)
                // Request code 5 is the one handled in onActivityResult.
                startActivityForResult(intent,5)
            }
        }
    }

    fun netWork(){
        Thread{
            //请求
            val res = HttpService.pickGoods(JSON.parseObject(JSON.toJSONString(PickGoodsInfo(obj?.contractAddress!!,"1",addressCity+findViewById<EditText>(R.id.edit_address).text.toString(),
                    findViewById<EditText>(R.id.edit_phone).text.toString(),findViewById<EditText>(R.id.edit_name).text.toString(),obj?.tokenId.toString()))))
            // On a null or unsuccessful response nothing is posted and the form stays open for
            // another try.
            if(res != null){
               if (res.success){
                   if (res.data != null){
                       orderNo = res.data.toString()
                       handler?.sendEmptyMessage(1)
                   }else{
                       //失败
                       handler?.sendEmptyMessage(0)
                   }
               }
            }
        }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker closed without returning data leaves the current city unchanged.
        if (data == null) return
        when(requestCode){
            5 -> {
                val bundle = data?.extras
                // The ChooseTemplate only decides whether a choice was made; the label and
                // addressCity come from the "positionName" extra, and only the label gets a
                // trailing space.
                val obj = bundle!!.getSerializable("obj") as ChooseTemplate?
                val positionNameString = data.getStringExtra("positionName")
                if (obj != null && obj.name != null) {
                    val city = findViewById<TextView>(R.id.tv_position_country)
                    city.setText("${positionNameString} ")
                    addressCity = positionNameString!!
                }
            }
        }
    }

    override fun onDestroy() {
        // Clearing the shared handler makes later posts from a still-running request do nothing.
        if (handler != null){
            handler = null
        }
        super.onDestroy()
    }
}
