/*
 * Binds a DidUser into a creator row: the avatar path goes with the img_head view to
 * Waiter.getNewFileUrl, and the nickname fills the name text. The row has no background image, and
 * its layout is adapter_creator.
 */
package com.wellelia.irita.adapter.home

import android.view.View
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.GradeType
import com.wellelia.irita.utility.entity.DidUser
import com.wellelia.irita.view.rounded.RoundedImageView

class CreatorAdapter :
    BaseRVAdapter<DidUser>(R.layout.adapter_creator) {
    override fun onBindVH(holder: BaseRVHolder, data: DidUser, position: Int) {
        holder.itemView.apply {

            Waiter.getNewFileUrl(
                this@CreatorAdapter.context,
                data.profilePhoto,
                findViewById<RoundedImageView>(R.id.img_head)
            )
            // The name is written on every bind, so a recycled row always shows the current user's
            // nickname.
            findViewById<TextView>(R.id.name).text = data.nickName
            if (data.grade==GradeType.authentication.type){
                findViewById<RoundedImageView>(R.id.img_head).visibility=View.VISIBLE
            }else{
                findViewById<RoundedImageView>(R.id.img_head).visibility=View.VISIBLE
            }


        }
    }
}
