/*
 * Attaches click handlers to the buttons of one product-release row, giving most buttons a
 * dedicated listener built from the fragment and the row position. Each handler reads the row's
 * data through fragment.mAdapter when it is clicked, not when it is attached, and uses the first
 * entry of goodsList. The listing button either opens PutOnActivity directly for activity-type
 * items, or shows a SaleDialog whose left button opens PutOnActivity and whose right button
 * switches to an AuctionDialog.
 */
package com.wellelia.irita.fragement.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.wellelia.irita.R
import com.wellelia.irita.activity.my.PutOnActivity
import com.wellelia.irita.dialog.AuctionDialog
import com.wellelia.irita.dialog.SaleDialog
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.utility.denum.DenomType

internal class ItemClickListener(private val fragment: ProductReleaseFragment) : OnItemClickListener {
   override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
      // ProduceReleaseAdapter runs this for each row it binds, so the row's buttons work at once.
      view.findViewById<View>(R.id.go_goods).setOnClickListener(ProductReleaseGoodsClickListener(fragment, position))

      // The burn, deal and delete buttons each get their own listener, bound to the same fragment
      // and row position as the goods button.
      view.findViewById<ImageView>(R.id.img_burn).setOnClickListener(ProductReleaseBurnClickListener(fragment, position))

      view.findViewById<TextView>(R.id.btn_deal).setOnClickListener(ProductReleaseAuctionClickListener(fragment, position))

      // 删除
      view.findViewById<ImageView>(R.id.img_del).setOnClickListener(ProductReleaseDesClickListener(fragment, position))

      // 上架
      view.findViewById<ImageView>(R.id.img_sj).setOnClickListener(object : View.OnClickListener {
         override fun onClick(v: View) {
            // A half-transparent icon means the action is disabled
            if (view.findViewById<ImageView>(R.id.img_sj).alpha == 0.5f) {
               return
            }
            // Items whose first goods entry has the ACTIVITY denom type skip the sale dialog and
            // go straight to the listing screen; all extras come from goodsList[0] except name,
            // which is taken from the row itself.
            if (fragment.mAdapter?.data!![position].goodsList.get(0).denomType == DenomType.ACTIVITY.value) {
               val intent = Intent(fragment.context, PutOnActivity::class.java)
               intent.putExtra("type", fragment.mAdapter?.data!![position].goodsList.get(0).denomType)
               intent.putExtra("address", fragment.mAdapter?.data!![position].goodsList.get(0).address)
               intent.putExtra("name", fragment.mAdapter?.data!![position].name)
               intent.putExtra("total", fragment.mAdapter?.data!![position].goodsList.get(0).total)
               // The expressPrice extra is sent only for GOODS-type entries with a non-null price,
               // and it is sent as a string.
               if (fragment.mAdapter?.data!![position].goodsList.get(0).denomType == DenomTypeDto.GOODS.getAttr() && fragment.mAdapter?.data!![position].goodsList.get(0).expressPrice != null) {
                  intent.putExtra("expressPrice", fragment.mAdapter?.data!![position].goodsList.get(0).expressPrice.toString())
               }
               fragment.context?.startActivity(intent)
            } else if (fragment.mAdapter?.data!![position].goodsList.get(0).denomType != DenomType.ACTIVITY.value) {
               val dialog = SaleDialog()
               // The dialog is greyed when the first entry's total is above one. For example, a
               // total of 3 gives true and a total of 1 gives false.
               dialog.isGray = if (fragment.mAdapter?.data!![position].goodsList.get(0).total > 1) true else false
               dialog.show(fragment.fragmentManager)
               dialog.leftClickListener = (object : SaleDialog.LeftClickListener {
                  override fun onClick() {
                     val intent = Intent(fragment.context, PutOnActivity::class.java)
                     intent.putExtra("type", fragment.mAdapter?.data!![position].goodsList.get(0).denomType)
                     intent.putExtra("address", fragment.mAdapter?.data!![position].goodsList.get(0).address)
                     // Unlike the activity branch, the name extra here comes from the goods entry
                     // rather than from the row.
                     intent.putExtra("name", fragment.mAdapter?.data!![position].goodsList.get(0).name)
                     intent.putExtra("total", fragment.mAdapter?.data!![position].goodsList.get(0).total)
                     if (fragment.mAdapter?.data!![position].goodsList.get(0).denomType == DenomTypeDto.GOODS.getAttr() && fragment.mAdapter?.data!![position].goodsList.get(0).expressPrice != null) {
                        intent.putExtra("expressPrice", fragment.mAdapter?.data!![position].goodsList.get(0).expressPrice.toString())
                     }
                     fragment.context!!.startActivity(intent)
                  }
               })
               dialog.rightClickListener = (object : SaleDialog.RightClickListener {
                  override fun onClick() {
                     // The sale dialog is closed before the auction dialog opens, so only one
                     // dialog is on screen at a time.
                     dialog.dismiss()
                     val auctionDialog = AuctionDialog()
                     auctionDialog.show(fragment.fragmentManager)
                     auctionDialog.titleTxt = fragment.mAdapter?.data!![position].goodsList.get(0).name
                     auctionDialog.denomType = 3
                     // The auction dialog's left button is handled by a listener that receives
                     // this dialog instance along with the row position.
                     auctionDialog.leftClickListener = ProductReleaseAuctionDialogListener(fragment, position, auctionDialog)
                  }
               })
            }
         }
      })
   }
}
