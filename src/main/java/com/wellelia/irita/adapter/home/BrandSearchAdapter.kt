/*
 * Binds a DidUser into a brand search result row with the same steps as the brand list
 * (background, avatar, nickname and badge) but inflates adapter_brand_search. Views are looked up
 * on the recycled item view at each bind, and every image path goes to Waiter.getNewFileUrl with
 * the context and the target view.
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

class BrandSearchAdapter :
    BaseRVAdapter<DidUser>(R.layout.adapter_brand_search) {
    override fun onBindVH(holder: BaseRVHolder, data: DidUser, position: Int) {
        holder.itemView.apply {
            // A null or empty homeBackground makes the background reuse profilePhoto, the same
            // source img_head receives below.
            if (data.homeBackground!=null&&data.homeBackground.isNotEmpty()) {
                Waiter.getNewFileUrl(
                    this@BrandSearchAdapter.context,
                    data.homeBackground,
                    findViewById<RoundedImageView>(R.id.img_bg)
                )
            }else{
                Waiter.getNewFileUrl(
                    this@BrandSearchAdapter.context,
                    data.profilePhoto,
                    findViewById<RoundedImageView>(R.id.img_bg)
                )
            }

            Waiter.getNewFileUrl(
                this@BrandSearchAdapter.context,
                data.profilePhoto,
                findViewById<RoundedImageView>(R.id.img_head)
            )
            findViewById<TextView>(R.id.name).text = data.nickName
            // Only a grade equal to GradeType.authentication.type shows img_v. Every other value
            // hides it, and both branches are needed so a recycled row does not keep the last
            // badge state.
            if (data.grade==GradeType.authentication.type){
                findViewById<ImageView>(R.id.img_v).visibility=View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.img_v).visibility=View.GONE
            }

        }
    }
}
