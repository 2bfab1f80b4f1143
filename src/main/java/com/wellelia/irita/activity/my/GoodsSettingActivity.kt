/*
 * Uploads a cover through ImageUploader into imgUrl, then posts the collection's cover, name and
 * description to HttpService.subject. The lowercased MD5Util.MD5 of the stored password is added
 * when one is set. On success it reads subjectId from the reply and opens GoodsListActivity with
 * that id, the cover and the name, then closes; isPost blocks a second send meanwhile.
 */
package com.wellelia.irita.activity.my

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.luck.picture.lib.config.PictureConfig
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.activity.merchant.ImageUploader
import com.wellelia.irita.activity.merchant.inBackground
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.model.send.GoodCardSetInfo
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.util.MD5Util
import kotlinx.android.synthetic.main.activity_goods_setting.*

/**
 * Creates a goods collection (subject): cover, name and description. Its goods cards are then
 * added in GoodsListActivity, which opens on success.
 */
class GoodsSettingActivity : BaseActivity() {
    private var imgUrl = ""
    private var isPost = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_setting)
        topbar_back.setOnClickListener { finish() }
        img_subject.setOnClickListener { Waiter.selectPhoto(this, true, 1, 1) }
        btn_subject_sure.setOnClickListener { submit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            ImageUploader.upload(this, data) {
                imgUrl = it
                Waiter.getNewFileUrl(this, it, img_subject)
            }
        }
    }

    private fun submit() {
        if (isPost) return
        // The cover is checked before the name, so when both are missing need_cover shows first.
        if (imgUrl.isEmpty()) return Waiter.alertErrorMessageCenter(getString(R.string.need_cover), this)
        if (!Waiter.checkEditText(edit_subject_name)) return
        val name = edit_subject_name.text.toString()
        val params = JSON.parseObject(JSON.toJSONString(GoodCardSetInfo(imgUrl, name, edit_subject_synopsis.text.toString())))
        // With no stored password the key is left out entirely rather than sent empty.
        if (!SystemConfig.pwd.isNullOrEmpty()) params["password"] = MD5Util.MD5(SystemConfig.pwd).lowercase()
        isPost = true
        inBackground({ HttpService.subject(params) }) { result ->
            isPost = false
            if (result != null && result.success == true) {
                // The reply's data is round-tripped through JSON to read its fields. subjectId
                // falls back to 0 when the parsed object is null, and getIntValue gives 0 when the
                // key is missing.
                val subject = JSON.parseObject(JSON.toJSONString(result.data))
                val intent = Intent(this, GoodsListActivity::class.java)
                intent.putExtra("subjectId", subject?.getIntValue("subjectId") ?: 0)
                intent.putExtra("img_small", imgUrl)
                intent.putExtra("name", name)
                startActivity(intent)
                finish()
            } else {
                Waiter.alertErrorMessageCenter(result?.msg ?: getString(R.string.commit_fail), this)
            }
        }
    }
}
