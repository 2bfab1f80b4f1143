package com.wellelia.irita.activity.merchant

import android.os.Message
import com.wellelia.irita.service.storage.assetManagement.FeeStorage
import com.wellelia.irita.utility.util.JsonResult

object CopyRightRunnable : Runnable {

    override fun run() {
        try {
            val result = FeeStorage.copyRight() as JsonResult<Map<String, String>>
            // success is a nullable Boolean, so it is null-checked before being used as a
            // condition.
            if ( result.success != null && result.success && null != result.data) {
                val map = result.data as Map<String, Any>
                val copyRightStr = map["value"] as String
                val msg = Message()
                msg.obj = copyRightStr
                msg.what = 11
                EventsCreateCardActivity.handler!!.sendMessage(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
