/*
 * Loads the user record for the configured address in the background and stores it in
 * SystemConfig.didUser. Before storing, it clears haveNew when a gas type 1 payment reaches the
 * creatDenomNum fee. The task returns 1 when a record is stored and 0 otherwise, including on any
 * exception.
 */
package com.wellelia.irita.activity.merchant

import android.os.AsyncTask
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.service.storage.assetManagement.UserStorage
import com.wellelia.irita.utility.dto.DidUserDto

class DidUserTask : AsyncTask<Void, Void, Int>() {
    override fun doInBackground(vararg p0: Void): Int {
        try {
            val didUser = DidUserDto()
            didUser.address = SystemConfig.address
            val restResult = UserStorage().findByAcetoken(didUser)
            if (null != restResult && null != restResult.getData()) {
                var user = restResult.getData() as DidUserDto
                if (null != user.haveNew && user.haveNew) {
                    // 要判断payment 是否异常
                    if (null != user.payment) {
                        for (paymentDto in user.payment) {
                            // 找到创建denom的 支出 进行判断 是否异常
                            if (paymentDto.gasType == 1 && paymentDto.logNum != null) {
                                if (SystemConfig.fee_map.get("creatDenomNum") != null) {
                                    // With creatDenomNum "3", a logNum of 3 or 5 clears the flag
                                    // and 2 leaves it. Non-numeric text makes toInt throw, so the
                                    // task returns 0 and stores nothing.
                                    if (paymentDto.logNum >= SystemConfig.fee_map.get("creatDenomNum")!!.toInt()) {
                                        user.haveNew = false
                                    }
                                }
                            }
                        }
                    }
                }
                SystemConfig.didUser = user
                return 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    override fun onPostExecute(returnJson: Int) {}
}
