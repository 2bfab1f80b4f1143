/*
 * Binds a DidUser into a brand row: a background image, an avatar, the nickname and a verification
 * badge. Views are looked up on the recycled item view at each bind, and every image path goes to
 * Waiter.getNewFileUrl together with the context and the target view.
 */
package com.wellelia.irita.adapter.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.GradeType
import com.wellelia.irita.utility.entity.DidUser
import com.wellelia.irita.view.rounded.RoundedImageView

/**
 * des:品牌
 */
class BrandAdapter : BaseRVAdapter<DidUser>(R.layout.adapter_brand) {
    override fun onBindVH(holder: BaseRVHolder, data: DidUser, position: Int) {
        holder.itemView.apply {
            // A null or empty homeBackground falls back to profilePhoto, so such a row passes the
            // same source to both img_bg and img_head.
            if (data.homeBackground!=null&&data.homeBackground.isNotEmpty()) {
                Waiter.getNewFileUrl(
                    this@BrandAdapter.context,
                    data.homeBackground,
                    findViewById<RoundedImageView>(R.id.img_bg)
                )
            }else{
                Waiter.getNewFileUrl(
                    this@BrandAdapter.context,
                    data.profilePhoto,
                    findViewById<RoundedImageView>(R.id.img_bg)
                )
            }

            Waiter.getNewFileUrl(
                this@BrandAdapter.context,
                data.profilePhoto,
                findViewById<RoundedImageView>(R.id.img_head)
            )
            findViewById<TextView>(R.id.name).text = data.nickName
            // Both branches set visibility because item views are reused; setting only one would
            // leave the previous row's badge state behind.
            if (data.grade==GradeType.authentication.type){
                findViewById<ImageView>(R.id.img_v).visibility=View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.img_v).visibility=View.GONE
            }

        }
    }
}
