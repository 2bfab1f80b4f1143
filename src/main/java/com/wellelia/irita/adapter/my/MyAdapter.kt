/*
 * Binds menu rows, each with an icon, a label and a dot indicator that appears when the item's
 * boolean flag is true. A tap on a row passes its position to the listener set through
 * setOnItemListener.
 */
package com.wellelia.irita.adapter.my

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.entity.MyImgInfo

class MyAdapter : BaseRVAdapter<MyImgInfo>(R.layout.item_my) {

    override fun onBindVH(holder: BaseRVHolder, data: MyImgInfo, position: Int) {
        with(holder.itemView) {
            findViewById<ImageView>(R.id.img).setImageDrawable(data.drawable)
            findViewById<TextView>(R.id.text).text = data.text
            if (data.boolean) {
                findViewById<TextView>(R.id.tv_dian).visibility = View.VISIBLE
            } else {
                // GONE removes the dot's space, so rows without it lay out as if it were absent.
                findViewById<TextView>(R.id.tv_dian).visibility = View.GONE
            }
            setOnClickListener {
                mListener?.onClick(position)
            }
        }
    }

    /**
     * Stays null until setOnItemListener is called, and row taps are ignored until then.
     */
    private var mListener: ClickListener? = null
    fun setOnItemListener(mListener: ClickListener) {
        this.mListener = mListener
    }

    interface ClickListener {
        fun onClick(position: Int)
    }

}
