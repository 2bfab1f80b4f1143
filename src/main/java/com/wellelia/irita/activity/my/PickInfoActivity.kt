/*
 * Shows the shipping details of an asset-owner record passed in through the intent. It lets the
 * user copy the receiver fields to the clipboard and enter or scan a tracking number to submit.
 * initView reads the "obj" extra, fills the views and picks either a read-only number row or the
 * number editor. The scan button starts a ZXing scan whose result onActivityResult writes into the
 * editor. The confirm button posts the record id and the editor text on a new thread and closes
 * the screen when the response reports success.
 */
package com.wellelia.irita.activity.my

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.google.zxing.integration.android.IntentIntegrator
import com.gyf.immersionbar.ImmersionBar
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.CustomScanActivity
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.AssetOwnerDto

class PickInfoActivity : BaseActivity(), View.OnClickListener {


    /**
     * Replaced in initView by the record from the intent; btn_sure later reads its expressInfo id
     * from here.
     */
    private  var  obj : AssetOwnerDto =  AssetOwnerDto()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_info)
        initView()
    }

    private fun initView(){
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        findViewById<LinearLayout>(R.id.topbar_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_scan).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_sure).setOnClickListener(this)
        findViewById<ImageView>(R.id.copy_name).setOnClickListener(this)
        findViewById<ImageView>(R.id.copy_phone).setOnClickListener(this)
        findViewById<ImageView>(R.id.copy_address).setOnClickListener(this)
        findViewById<TextView>(R.id.topbar_title).text = getString(R.string.pick_info)

        // The cast needs an "obj" extra of type AssetOwnerDto, and every following line asserts
        // that expressInfo is non-null.
        obj = intent.getSerializableExtra("obj") as AssetOwnerDto

        findViewById<TextView>(R.id.name).text = obj.expressInfo!!.receiverName
        findViewById<TextView>(R.id.phone).text = obj.expressInfo!!.phoneNumber
        findViewById<TextView>(R.id.address).text = obj.expressInfo!!.location

        // The pattern gives a four-digit year, dot-separated date parts and 24-hour time with
        // seconds.
        findViewById<TextView>(R.id.time).text = Waiter.date2String(obj.expressInfo!!.createTime,"yyyy.MM.dd HH:mm:ss" )
        // Only status 2 selects t_dfh; every other value, including unknown ones, selects t_yfh.
        if (obj.expressInfo!!.status == 2){
            findViewById<TextView>(R.id.state).text = getString(R.string.t_dfh)
        }else{
            findViewById<TextView>(R.id.state).text = getString(R.string.t_yfh)
        }

        // A stored number is shown read-only and the editor is hidden; without one, the editor row
        // that btn_scan and btn_sure fill is shown.
        if (obj.expressInfo!!.expressNumber!=null){
            findViewById<LinearLayout>(R.id.kd_layout_edit).visibility = View.GONE
            findViewById<LinearLayout>(R.id.kd_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.kd_number).text = obj.expressInfo!!.expressNumber
        }else{
            findViewById<LinearLayout>(R.id.kd_layout_edit).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.kd_layout).visibility = View.GONE
        }
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.topbar_back -> finish()
            // Accepts every barcode type with orientation unlocked and uses CustomScanActivity as
            // the capture screen; the result comes back in onActivityResult under
            // IntentIntegrator.REQUEST_CODE.
            R.id.btn_scan ->{
                val intentIntegrator = IntentIntegrator(this)
                intentIntegrator.run {
                    setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                    setPrompt(getString(R.string.title_sys_qrcode))
                    setOrientationLocked(false)
                    setCaptureActivity(CustomScanActivity::class.java) // 设置自定义的扫码activity
                    initiateScan()
                }
            }
            R.id.btn_sure ->{
                Thread(Runnable {

                    // ExpressInfo holds the record id as a string and the typed number; it is
                    // serialized to a JSON string and parsed back into the JSON object that
                    // express_send takes.
                    val post  = HttpService.express_send(
                        JSON.parseObject(
                            JSON.toJSONString(
                                com.wellelia.irita.model.send.ExpressInfo(
                                    obj.expressInfo!!.id.toString(),
                                    findViewById<EditText>(R.id.edit_kd).text.toString()
                                )
                            )))
                    // A null response or a false success leaves the screen open with no message.
                    if (post != null) {
                        if (post.success){
                            finish()
                        }
                    }

                }).start()

            }
            // The three copy branches share one pattern: the clipboard content is replaced by the
            // displayed text, then copy_success is shown through Waiter.
            R.id.copy_name -> {
                val manager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                manager.text = findViewById<TextView>(R.id.name).text.toString()

                Waiter.alertErrorMessageCenter(getString(R.string.copy_success),this)
            }
            R.id.copy_phone -> {
                val manager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                manager.text = findViewById<TextView>(R.id.phone).text.toString()

                Waiter.alertErrorMessageCenter(getString(R.string.copy_success),this)
            }
            R.id.copy_address -> {
                val manager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                manager.text = findViewById<TextView>(R.id.address).text.toString()

                Waiter.alertErrorMessageCenter(getString(R.string.copy_success),this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            IntentIntegrator.REQUEST_CODE -> {
                val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

                if (result != null) {

                    // ZXing gives null contents when the scan ends without a code, such as on
                    // cancel; the editor then keeps its text.
                    if (result.contents == null) {
                        return
                    }
                    // The scanned text overwrites anything typed, but nothing is sent until
                    // btn_sure is pressed.
                    findViewById<EditText>(R.id.edit_kd).setText(result.contents)
                }
            }
            else -> {
            }
        }
    }

}
