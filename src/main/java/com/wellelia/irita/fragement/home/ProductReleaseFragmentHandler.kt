/*
 * Applies ProductReleaseFragment UI updates on the looper thread this Handler was created on, with
 * msg.what choosing the update. It reads list, erroMsg, delPos and assetVerifyDto from the
 * fragment, so those must be set before a code is sent. Depending on the code it refreshes the
 * adapter, reloads page 1, shows verification dialogs, removes a row or shows an error alert.
 */
package com.wellelia.irita.fragement.home

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout

import com.wellelia.irita.R
import com.wellelia.irita.dialog.VerifyDialog
import com.wellelia.irita.tool.Waiter

class ProductReleaseFragmentHandler(private val fragment: ProductReleaseFragment) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Any exception in a branch is caught and dropped, so that message simply has no effect.
        // One example is requireView throwing once the fragment has no view.
        try {
            when (msg.what) {
                0 -> {
                    // Code 0 shows or hides the empty placeholder based on the list size, then
                    // loads the list; code 1 only reloads the list.
                    if (fragment.list.size > 0) {
                        fragment.requireView().findViewById<RelativeLayout>(R.id.empty_layout).visibility =
                            View.GONE
                    } else {
                        fragment.requireView().findViewById<RelativeLayout>(R.id.empty_layout).visibility =
                            View.VISIBLE
                    }
                    fragment.mAdapter!!.setList(fragment.list)
                }
                1 -> {
                    fragment.mAdapter!!.setList(fragment.list)
                }
                2 -> {
                    // Code 2 resets paging to page 1 before requesting it.
                    fragment.page = 1
                    fragment.network(fragment.page)
                }
                3 -> {
                    VerifyDialog().apply {
                        show(fragment.childFragmentManager)
                        // VerifyStatus 0 shows the t_dialog prompt with a cancel option and a
                        // confirm that starts validate_goodscard. Null or any other status shows
                        // t_dialog_1 without cancel and without a confirm listener.
                        if (fragment.assetVerifyDto.verifyStatus != null && fragment.assetVerifyDto.verifyStatus == 0) {
                            tit = fragment.getString(R.string.t_dialog)
                            no = fragment.assetVerifyDto.name
                            isCancel = true
                            sureClickListener =
                                ProductReleaseHandlerSureClickListener(fragment)
                        } else {
                            tit = fragment.getString(R.string.t_dialog_1)
                            no = fragment.assetVerifyDto.name
                            isCancel = false
                        }
                    }
                }
                4 -> {
                    VerifyDialog().apply {
                        show(fragment.childFragmentManager)
                        tit =
                            fragment.getString(R.string.t_dialog_4)
                        no = fragment.erroMsg
                        isCancel = false
                    }
                }
                5 -> {
                    // Code 5 removes the row at delPos; code 11 shows erroMsg as an alert.
                    if (fragment.mAdapter != null) {
                        fragment.mAdapter!!.removeAt(fragment.delPos)
                    }
                }
                11 -> {
                    Waiter.alertErrorMessageCenter(fragment.erroMsg, fragment.context)
                }
            }
        } catch (e: Exception) {
        }
    }
}
