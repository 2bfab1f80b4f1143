package com.wellelia.irita.activity.merchant

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.luck.picture.lib.config.PictureConfig
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.model.send.GoodCardInfo
import com.wellelia.irita.model.send.SouvenirInfo
import com.wellelia.irita.model.send.VipCardInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.util.JsonResult
import com.wellelia.irita.utility.util.MD5Util
import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess
import kotlinx.android.synthetic.main.activity_events_create_card.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Creates (deploys) a card: extra "type" is a DenomTypeDto value, souvenircard, equity, goods (with
 * extra "subjectId", the goods collection) or activity (EventsCreateActivity). The cover image is
 * picked through DesImgDialogClickListener and uploaded; the copyright notice (CopyRightRunnable,
 * message 11) must be accepted.
 */
open class EventsCreateCardActivity : BaseActivity() {
    companion object {
        var mContext: Context? = null
        var handler: Handler? = null
        /**
         * The same constant goes into each of the three payload types.
         */
        private const val IMAGE_ATTRIBUTE = 1
    }

    private var type = ""
    private var subjectId = 0L
    private var imgUrl = ""
    private val start: Calendar = Calendar.getInstance()
    /**
     * The window defaults to now through 30 days ahead, so submit's end-after-start check passes
     * if the dates are left untouched.
     */
    private val end: Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 30) }
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events_create_card)
        mContext = this
        // Without "type" the screen behaves as a souvenir card.
        type = intent.getStringExtra("type") ?: DenomTypeDto.SOUVENIRCARD.value
        subjectId = intent.getLongExtra("subjectId", 0L)
        // Every type but souvenircard carries a start and end date.
        val timed = type != DenomTypeDto.SOUVENIRCARD.value
        topbar_title.text = getString(when (type) {
            DenomTypeDto.ACTIVITY.value -> R.string.create_event
            DenomTypeDto.EQUITY.value -> R.string.create_equity
            DenomTypeDto.GOODS.value -> R.string.create_goods
            else -> R.string.create_card
        })
        lin_souvenir.visibility = if (timed) View.GONE else View.VISIBLE
        lin_goods.visibility = if (type == DenomTypeDto.GOODS.value) View.VISIBLE else View.GONE
        lin_place.visibility = if (type == DenomTypeDto.EQUITY.value || type == DenomTypeDto.ACTIVITY.value) View.VISIBLE else View.GONE
        lin_time.visibility = if (timed) View.VISIBLE else View.GONE
        showDates()
        handler = Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 11) tv_copyright.text = msg.obj as String
            true
        }
        Thread(CopyRightRunnable).start()
        topbar_back.setOnClickListener { finish() }
        img_cover.setOnClickListener {
            AlertDialog.Builder(this).setTitle(R.string.photo_soruce)
                .setItems(arrayOf(getString(R.string.photo_local), getString(R.string.photo_camera)), DesImgDialogClickListener)
                .setNegativeButton(R.string.wallet_cancel, DesImgDismissListener).show()
        }
        tv_start.setOnClickListener { pickDate(start) }
        tv_end.setOnClickListener { pickDate(end) }
        btn_sure.setOnClickListener { submit() }
    }

    /**
     * PermissionGen calls these once the permission request with the matching code is granted:
     * 10002 opens the gallery, 10001 the camera.
     */
    @PermissionSuccess(requestCode = 10002)
    protected fun selectPhoto() = Waiter.selectPhoto(this, true, 1, 1)

    @PermissionSuccess(requestCode = 10001)
    protected fun takePhoto() = Waiter.takePhoto(this, true, 1, 1)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the grant result to PermissionGen, which invokes the @PermissionSuccess method
        // with that code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // The upload runs off the main thread, and imgUrl changes only when a non-empty URL
            // comes back, so a failed upload keeps the previous cover.
            ImageUploader.upload(this, data) {
                imgUrl = it
                Waiter.getNewFileUrl(this, it, img_cover)
            }
        }
    }

    private fun pickDate(day: Calendar) {
        DatePickerDialog(this, { _, y, m, d ->
            day.set(y, m, d)
            showDates()
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun showDates() {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        tv_start.text = format.format(start.time)
        tv_end.text = format.format(end.time)
    }

    private fun submit() {
        if (imgUrl.isEmpty()) return Waiter.alertErrorMessageCenter(getString(R.string.need_cover), this)
        if (!Waiter.checkEditText(edit_name) || !Waiter.checkEditText(edit_total)) return
        // Non-numeric input, such as "abc" or a value beyond Int range, becomes 0 and is rejected
        // below.
        val total = edit_total.text.toString().toIntOrNull() ?: 0
        if (total <= 0) return Waiter.alertErrorMessageCenter(getString(R.string.input_confirm_num), this)
        // The dates are checked only when their block is visible, which means any type but
        // souvenircard.
        if (lin_time.visibility == View.VISIBLE && !end.after(start)) {
            return Waiter.alertErrorMessageCenter(getString(R.string.end_before_start), this)
        }
        if (!check_copyright.isChecked) return Waiter.alertErrorMessageCenter(getString(R.string.need_copyright), this)
        val name = edit_name.text.toString()
        val synopsis = edit_synopsis.text.toString()
        val adult = switch_adult.isChecked
        // The stored password goes out as the lowercased MD5Util.MD5 result; when none is set an
        // empty string is sent.
        val password = if (SystemConfig.pwd.isNullOrEmpty()) "" else MD5Util.MD5(SystemConfig.pwd).lowercase()
        val location = edit_location.text.toString()
        // A blank or non-numeric uses-per-ticket value defaults to 1.
        val useCount = edit_use_count.text.toString().toLongOrNull() ?: 1L
        val info: Any = when (type) {
            // Goods send the total as a string and the collection id as an Int, while equity and
            // activity share VipCardInfo with an Int total.
            DenomTypeDto.GOODS.value -> GoodCardInfo(adult, imgUrl, imgUrl, "", "", location, "", start.timeInMillis,
                end.timeInMillis, name, password, synopsis, total.toString(), IMAGE_ATTRIBUTE, useCount, subjectId.toInt(),
                edit_subtitle.text.toString(), edit_subdescribe.text.toString())
            DenomTypeDto.EQUITY.value, DenomTypeDto.ACTIVITY.value -> VipCardInfo(adult, imgUrl, imgUrl, "", "", location, "",
                start.timeInMillis, end.timeInMillis, name, password, synopsis, total, IMAGE_ATTRIBUTE, useCount)
            else -> SouvenirInfo(adult, imgUrl, imgUrl, name, password, synopsis, edit_tags.text.toString(), total, IMAGE_ATTRIBUTE)
        }
        dialog = Waiter.initProgressDialog(this, getString(R.string.title_loading))
        dialog?.setOnKeyListener(CryptoDialogKeyListener())
        dialog?.show()
        inBackground<JsonResult<*>>({
            // Serializing and reparsing turns the payload into the JSON object the HttpService
            // calls take.
            val params = JSON.parseObject(JSON.toJSONString(info))
            when (type) {
                DenomTypeDto.ACTIVITY.value -> HttpService.activity(params)
                DenomTypeDto.EQUITY.value -> HttpService.vipcard(params)
                DenomTypeDto.GOODS.value -> HttpService.goodscard(params)
                else -> HttpService.souvenir(params)
            }
        }, ::onDeployed)
    }

    private fun onDeployed(result: JsonResult<*>?) {
        dialog?.dismiss()
        if (result != null && result.success == true) {
            DidUserTask().execute()
            Waiter.alertErrorMessageCenter(getString(R.string.commit_success), this)
            finish()
        } else {
            // A null msg falls back to commit_fail; an empty msg is shown as it is.
            Waiter.alertErrorMessageCenter(result?.msg ?: getString(R.string.commit_fail), this)
        }
    }

    override fun onDestroy() {
        dialog?.dismiss()
        // A newer instance may already have replaced the companion fields, so only this instance's
        // own values are cleared.
        if (mContext === this) {
            mContext = null
            handler = null
        }
        super.onDestroy()
    }
}
