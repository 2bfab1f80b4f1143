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
        activity.inBackground({ HttpUtils.uploadFile(File(path)) }) { url -> if (!url.isNullOrEmpty()) onUrl(url) }
    }
}

/** Runs the call off the main thread and hands its result (null when it threw) back on the main thread. */
internal fun <R> Activity.inBackground(call: () -> R?, onResult: (R?) -> Unit) {
    Thread {
        val result = try {
            call()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        runOnUiThread { onResult(result) }
    }.start()
}
