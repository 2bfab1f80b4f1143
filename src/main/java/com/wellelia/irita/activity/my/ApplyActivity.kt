/*
 * Two image slots share one photo picker: pick records which ImageView asked, and onActivityResult
 * uploads the chosen image and stores its URL as front or back by that view. submit checks the
 * text fields and both URLs, maps the radio choices to codes and posts ApplyInfo in the
 * background. isPost blocks a second send until the reply arrives.
 */
package com.wellelia.irita.activity.my

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.luck.picture.lib.config.PictureConfig
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.merchant.ImageUploader
import com.wellelia.irita.activity.merchant.inBackground
import com.wellelia.irita.model.send.ApplyInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import kotlinx.android.synthetic.main.activity_apply.*

/**
 * Applies for creator rights: person or organization, what they create, an identity document
 * (type and both sides, uploaded) and an introduction, sent to passport/apply.
 */
class ApplyActivity : BaseActivity() {
    private var front = ""
    private var back = ""
    // The slot whose picker result is awaited; while it is null, no pick has started and results
    // are ignored.
    private var picking: ImageView? = null
    private var isPost = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply)
        topbar_back.setOnClickListener { finish() }
        img_front.setOnClickListener { pick(img_front) }
        img_back.setOnClickListener { pick(img_back) }
        btn_apply.setOnClickListener { submit() }
    }

    private fun pick(view: ImageView) {
        picking = view
        Waiter.selectPhoto(this, true, 0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val view = picking ?: return
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            ImageUploader.upload(this, data) {
                // The slot is compared by identity with img_front, and any other slot is the back
                // side. It is captured before the upload, so a later pick of the other side can't
                // redirect this URL.
                if (view === img_front) front = it else back = it
                Waiter.getNewFileUrl(this, it, view)
            }
        }
    }

    private fun submit() {
        if (isPost || !Waiter.checkEditText(edit_tops) || !Waiter.checkEditText(edit_apply_content)) return
        if (front.isEmpty() || back.isEmpty()) return Waiter.alertErrorMessageCenter(getString(R.string.apply_need_images), this)
        // Organization sends "2"; anything else, including no choice, sends "1".
        val types = if (group_types.checkedRadioButtonId == R.id.radio_organization) "2" else "1"
        // Passport is 2 and license is 3; any other button, or none, is 1.
        val certificatesType = when (group_certificates.checkedRadioButtonId) {
            R.id.radio_passport -> 2
            R.id.radio_license -> 3
            else -> 1
        }
        val info = ApplyInfo(edit_tops.text.toString(), types, certificatesType, front, back, edit_apply_content.text.toString(), "")
        isPost = true
        inBackground({ HttpService.passport_apply(JSON.parseObject(JSON.toJSONString(info))) }) { result ->
            isPost = false
            if (result != null && result.success == true) {
                Waiter.alertErrorMessageCenter(getString(R.string.commit_success), this)
                finish()
            } else {
                Waiter.alertErrorMessageCenter(result?.msg ?: getString(R.string.commit_fail), this)
            }
        }
    }
}
