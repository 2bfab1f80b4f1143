package com.wellelia.irita.activity.merchant

import android.app.Activity
import android.content.Intent
import com.luck.picture.lib.PictureSelector
import com.wellelia.irita.service.utility.HttpUtils
import java.io.File

/**
 * Uploads the image picked by PictureSelector (a PictureConfig.CHOOSE_REQUEST result) to the file
 * service, for the screens that create cards, goods and applications.
 */
internal object ImageUploader {
    fun upload(activity: Activity, data: Intent?, onUrl: (String) -> Unit) {
        val media = PictureSelector.obtainMultipleResult(data).firstOrNull() ?: return
        val path = media.cutPath ?: media.path ?: return
        Thread {
            val url = try {
                HttpUtils.uploadFile(File(path))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (!url.isNullOrEmpty()) activity.runOnUiThread { onUrl(url) }
        }.start()
    }
}
