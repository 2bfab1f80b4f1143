/*
 * Opens GoodsListActivity for the tapped item through the fragment's context. It passes the item's
 * id as Int under subjectId, its imgUrl as img_small and its name under name.
 */
package com.wellelia.irita.fragement.home

import android.content.Intent
import android.view.View

import com.wellelia.irita.activity.my.GoodsListActivity

//商品卡列表的Item点击事件
class ProductReleaseGoodsClickListener(private val fragment: ProductReleaseFragment, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(fragment.context, GoodsListActivity::class.java)
        intent.putExtra("subjectId", fragment.mAdapter?.data!![position].id.toInt())
        intent.putExtra("img_small", fragment.mAdapter?.data!![position].imgUrl)
        intent.putExtra("name", fragment.mAdapter?.data!![position].name)
        fragment.context?.startActivity(intent)
    }

}
