/*
 * Shows up to three image slots for picking images. A non-empty entry loads its image and shows a
 * delete icon. An empty string stands for the "add image" placeholder, with the delete icon
 * hidden. Taps on the delete icon and on the whole slot report the slot position to two separately
 * set listeners.
 */
package com.wellelia.irita.adapter.my

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.wellelia.irita.R
import com.wellelia.irita.adapter.base.BaseRVAdapter
import com.wellelia.irita.adapter.base.BaseRVHolder
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.view.rounded.RoundedImageView

class ImgAddAdapter : BaseRVAdapter<String>(R.layout.item_img_add) {

    // Shows at most three images
    override fun getDefItemCount(): Int {
        // Entries past the third stay in data but are never bound: five entries show three slots.
        return if (data.size <= 3) data.size else 3
    }

    override fun onBindVH(holder: BaseRVHolder, data: String, position: Int) {
        with(holder.itemView) {
            // An empty string is the marker for the add-image slot.
            if (data.isNotEmpty()) {
                // Local storage paths are loaded directly, other values are resolved to a file URL
                if (data.contains("storage")) {
                    Glide.with(this@ImgAddAdapter.context).load(data)
                        .into(findViewById<RoundedImageView>(R.id.img))
                } else {
                    Waiter.getNewFileUrl(
                        this@ImgAddAdapter.context,
                        data,
                        findViewById<RoundedImageView>(R.id.img)
                    )
                }
                findViewById<ImageView>(R.id.img_del).visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so placeholder slots stay the
                // same size as image slots.
                findViewById<ImageView>(R.id.img_del).visibility = View.INVISIBLE
                findViewById<RoundedImageView>(R.id.img)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ImgAddAdapter.context,
                            R.drawable.add_image_s
                        )
                    )

            }
            // The position is captured at bind time, and the listener is read only when tapped, so
            // one set after binding still receives taps.
            findViewById<ImageView>(R.id.img_del).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onClick(position)
                }
            })
            setOnClickListener {
                itemListener?.onClick(position)
            }
        }
    }

    /**
     * Stays null until set; delete taps are ignored until then.
     */
    private var listener: DelClickListener? = null
    fun setDelClickListener(listener: DelClickListener) {
        this.listener = listener
    }

    interface DelClickListener {
        fun onClick(position: Int)
    }

    /**
     * Stays null until set; slot taps are ignored until then.
     */
    private var itemListener: ItemClickListener? = null
    fun setItemClickListener(itemListener: ItemClickListener) {
        this.itemListener = itemListener
    }

    interface ItemClickListener {
        fun onClick(position: Int)
    }

}
