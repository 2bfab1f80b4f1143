/*
 * Opens the description dialog for the tapped item, passing its id converted to Int along with its
 * position.
 */
package com.wellelia.irita.fragement.home

import android.view.View

/**
 * 显示Des弹窗的点击事件
 */
class ProductReleaseDesClickListener(private val fragment: ProductReleaseFragment, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showDesDialog(fragment.mAdapter!!.data!![position].id.toInt(), position)
    }
}
