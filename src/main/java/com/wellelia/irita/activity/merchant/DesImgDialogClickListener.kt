/*
 * Handles clicks in the image source dialog through PermissionGen, using the create-card screen's
 * shared context, which must be an Activity at click time. Item 0 asks for storage permissions,
 * and item 1 asks for storage plus camera.
 */
package com.wellelia.irita.activity.merchant

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import kr.co.namee.permissiongen.PermissionGen

/**
 * desImg选择对话框的点击监听
 */
internal object DesImgDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Any other index does nothing. The distinct request codes let the two requests be told
        // apart when their results come back.
        when (i) {
            // 图库
            0 -> PermissionGen.needPermission(EventsCreateCardActivity.mContext as Activity, 10002, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            // 相机
            1 -> PermissionGen.with(EventsCreateCardActivity.mContext as Activity)
                    .addRequestCode(10001)
                    .permissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .request()
        }
    }
}
