/*
 * Binds a list of image URL strings, one per row, loading each through Waiter.getNewFileUrl into
 * the row's img view.
 */
package com.wellelia.irita.adapter.home

import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.tool.Waiter
import kotlinx.android.synthetic.main.adapter_img_home_detail.view.*

class HomeDetailImgAdapter : BaseRVAdapter<String>(R.layout.adapter_img_home_detail) {
    override fun onBindVH(holder: BaseRVHolder, data: String, position: Int) {
        Waiter.getNewFileUrl(context, data, holder?.itemView!!.img)
    }
}
