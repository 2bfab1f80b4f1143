/*
 * Binds user entries into search rows, showing nickname, address, profile photo, a grade-3 badge
 * and a number, and reports row clicks to the ClickListener as the user's address.
 */
package com.wellelia.irita.adapter.my

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.DidUserDto

class SearchRightAdapter : BaseRVAdapter<DidUserDto>(R.layout.item_adapter_search_right) {
    override fun onBindVH(holder: BaseRVHolder, data: DidUserDto, position: Int) {
        holder.itemView!!.findViewById<TextView>(R.id.tv_name).text=data.nickName
        holder.itemView!!.findViewById<TextView>(R.id.tv_address).text=data.address
        // A null photo loads the my_photo drawable, which also replaces any image left in a
        // recycled row.
        if (data.profilePhoto!=null){
            Waiter.getNewFileUrl(context,data.profilePhoto,holder.itemView!!.findViewById<ImageView>(R.id.img_assets))
        }else{
            holder.itemView!!.findViewById<ImageView>(R.id.img_assets).setImageResource(R.drawable.my_photo)
        }
        // The badge shows only for grade 3; any other grade, null included, hides it.
        if (data.grade!=null&& data.grade==3){
            holder.itemView!!.findViewById<ImageView>(R.id.img_v).visibility=View.VISIBLE
        }else{
            holder.itemView!!.findViewById<ImageView>(R.id.img_v).visibility=View.GONE
        }
        if (data.number!=null){
            // The number is shown in its toInt form; a null number blanks the field.
            holder.itemView!!.findViewById<TextView>(R.id.tv_num).text=data.number.toInt().toString()
        }else{
            holder.itemView!!.findViewById<TextView>(R.id.tv_num).text=""
        }
        // Passes the address captured at bind time, and only when a listener has been set.
        holder.itemView!!.setOnClickListener({
            if (mListener != null) {
                mListener?.onClick(data.address)
            }
        })
    }
    /**
     * Receives the address of the clicked user.
     */
    interface ClickListener {
        fun onClick(address:String)
    }

    private var mListener: ClickListener? = null
    fun setOnItemListener(mListener: ClickListener) {
        this.mListener = mListener
    }
}
