/*
 * Shows the details of one card or ticket asset and the actions the user can take on it. A caller
 * hands in a SouvenirAssetDto through setSouvenirAssetDto. When the view is created, when the
 * fragment resumes, and when it becomes visible, getContract fetches the full detail on a worker
 * thread into `contract` and posts GET_CONTRACT_SUCCESS to `handler`. On the main thread, dealObj
 * then copies that detail into `obj` and sets the visibility of the sale, transfer, goods-delivery
 * and equity sections. Worker threads started by getContract, SureSh and doRework reach the UI
 * only through integer messages to `handler`.
 */
package com.wellelia.irita.fragement

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.google.zxing.integration.android.IntentIntegrator
import com.wellelia.irita.R
import com.wellelia.irita.activity.CustomScanActivity
import com.wellelia.irita.activity.MediaControllerActivity
import com.wellelia.irita.activity.assets.TokenOnsaleCardActivity
import com.wellelia.irita.activity.assets.TransferCardActivity
import com.wellelia.irita.activity.card.PickGoodsActivity
import com.wellelia.irita.activity.message.LeaveMsgDetailActivity
import com.wellelia.irita.activity.my.NewHomePageActivity
import com.wellelia.irita.activity.setting.ProfileActivity
import com.wellelia.irita.adapter.home.HomeDetailImgAdapter
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.LogisticsDialog
import com.wellelia.irita.dialog.MyImageDialog
import com.wellelia.irita.dialog.NormalDialog
import com.wellelia.irita.dialog.ShareDialog
import com.wellelia.irita.entity.QrcodeObj
import com.wellelia.irita.entity.denum.DenomTypeDto
import com.wellelia.irita.model.send.CardDetailInfo
import com.wellelia.irita.service.storage.assetManagement.ContractStorage
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.denum.DenomType
import com.wellelia.irita.utility.denum.SaleStatus
import com.wellelia.irita.utility.dto.SouvenirAssetDto
import com.wellelia.irita.utility.entity.Asset
import com.wellelia.irita.utility.entity.GoodsCard
import com.wellelia.irita.view.line.SpaceItemDecoration
import java.math.BigDecimal
import java.util.ArrayList
import org.apache.commons.lang3.StringUtils

/**
 * Implements View.OnClickListener so a single onClick can dispatch on view id for every view that
 * initListener registers.
 */
class CardTicketFragment : Fragment(), View.OnClickListener {

    /**
     * The asset being shown. The caller sets it, and dealObj replaces it with `contract` after
     * each successful load. Its tokenId and contractAddress drive every request, and the whole
     * object is passed as a Serializable extra to the on-sale, transfer and pick-goods screens.
     */
    var obj: SouvenirAssetDto? = null
    /**
     * Latest detail response. getContract writes it on a worker thread and the main thread reads
     * it after GET_CONTRACT_SUCCESS. It starts as an empty DTO from onViewCreated, so click
     * handlers see that empty object until the first response arrives.
     */
    var contract: SouvenirAssetDto? = null
    /**
     * Progress dialog created by handler message 1 and dismissed by messages GET_INFO_SUCCESS, 2
     * and TRANSFER_FAIL.
     */
    private var dialog: Dialog? = null
    /**
     * Feeds recyclerView_des with the image URLs that dealObj parses from describeUrl.
     */
    var imgAdapter: HomeDetailImgAdapter? = null
    var inflater: LayoutInflater? = null
    /**
     * Copied from obj.address in dealObj. getInfo returns at once when it is empty, and doRework
     * sends obj.address as the denom argument of the revoke call.
     */
    var denomId: String = ""
    /**
     * Copied from obj.tokenId in dealObj. It keeps its previous value when the loaded tokenId is
     * null.
     */
    var tokenId: String = ""
    /**
     * Records the last action the user started: "onsale" from the on-sale button and from
     * REWORK_SUCCESS, "transfer" from the transfer button.
     */
    var action = ""

    /**
     * Host activity captured in onCreateView. It is the context for intents, dialogs, Glide and
     * the Waiter.isDestroy checks, and topbar_back and handler messages 2 and 22 finish it.
     */
    private var mContext: Activity? = null

    /**
     * Must be called before onViewCreated for the first load to happen, and before the fragment
     * becomes visible, because setUserVisibleHint dereferences obj with !!.
     */
    fun setSouvenirAssetDto(souvenirAssetDto: SouvenirAssetDto?) {
        obj = souvenirAssetDto
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.activity_tickets_card, container, false)
        mContext = activity
        return rootView
    }

    /**
     * Routes each clickable view to onClick. It needs a created view, since every lookup goes
     * through requireView(), so onViewCreated calls it only after the list is set up.
     */
    fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.topbar_share)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.topbar_back)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_link)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_video_play)
            .setOnClickListener(this)
        requireView().findViewById<View>(R.id.empty_layout)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.topbar_back)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.wallet_send_sys)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.wallet_send_sure)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.wallet_send_commit)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_commit_back)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_next)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_commit)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_sure)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_ewm_hide)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.refresh_img)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_transfer)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_onsale)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_offsale)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_address_qrcode)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_disable)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_asset_ewm)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_minter)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_leavemsg)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lin_home_page)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_assets)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_wl)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_th)
            .setOnClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives `contract` a non-null empty value before any request, so click handlers that test
        // it for null pass and read empty fields instead.
        contract = SouvenirAssetDto()
        imgAdapter = HomeDetailImgAdapter()


        // With vertical scrolling disabled, the description image list does not scroll on its own.
        val layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        requireView().findViewById<RecyclerView>(R.id.recyclerView_des)
            .layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView_des)
            .addItemDecoration(SpaceItemDecoration(activity).setSpace(10f))
        requireView().findViewById<RecyclerView>(R.id.recyclerView_des)
            .adapter = imgAdapter

        // Listeners are attached after the view exists and before the first load, so buttons
        // respond while the request is in flight.
        initListener()

        // The first load runs only when the caller supplied an asset with a non-empty contract
        // address. onResume runs right after this and issues the same request again.
        if (obj != null && StringUtils.isNotEmpty(obj!!.contractAddress))
            getContract(obj!!.contractAddress)


    }

    /**
     * Runs on the main thread from GET_CONTRACT_SUCCESS. Visibility is decided in sequence, and
     * later steps override earlier ones. For example, lin_transfer is set first by saleStatus,
     * then hidden when usedCount is present, then rewritten by the GOODS or EQUITY branch. In the
     * GOODS branch, a pickup-type asset returns early and skips the delivery-status handling.
     */
    private fun dealObj() {
        // the loaded asset detail replaces the shown asset
        obj = contract
        if (obj != null) {

            // btn_th starts hidden. Only the GOODS branch shows it again, for the GOODS_EXPRESS
            // and GOODS_UN_PICKED statuses.
            requireView().findViewById<TextView>(R.id.btn_th).visibility = View.GONE

            // A null urlAttribute hides the play icon. A non-null value other than VIDEO leaves
            // the icon at whatever visibility it already had.
            if (obj!!.urlAttribute != null) {
                if (obj!!.urlAttribute == DenomTypeDto.VIDEO.attr) {
                    requireView().findViewById<ImageView>(R.id.img_video_play).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<ImageView>(R.id.img_video_play).visibility = View.GONE
            }

            // A disabled asset swaps the action bar for lin_disable, whose click shows the
            // complaint notice.
            if (obj!!.disable) {
                requireView().findViewById<LinearLayout>(R.id.lin_action).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lin_disable).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.lin_action).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lin_disable).visibility = View.GONE
            }

            // The issuer photo is loaded only while Waiter.isDestroy reports the host activity as
            // still usable.
            if (StringUtils.isNotEmpty(obj!!.issuerPhoto) && !Waiter.isDestroy(mContext))
                Waiter.getNewFileUrl(mContext, obj!!.issuerPhoto, requireView().findViewById<ImageView>(R.id.img_minter))

            if (obj!!.name != null)
                requireView().findViewById<TextView>(R.id.tv_name).text = obj!!.name

            if (obj!!.urlAttribute != null) {
                if (obj!!.urlAttribute == DenomTypeDto.VIDEO.attr) {
                    requireView().findViewById<ImageView>(R.id.img_video_play).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<ImageView>(R.id.img_video_play).visibility = View.GONE
            }

            if (obj!!.issuesTime != null) {
                requireView().findViewById<TextView>(R.id.tv_card_time).text = Waiter.timestamp2StringForTime(obj!!.issuesTime)
            }
            // The owner check runs only when issuerName is present. When the issuer address equals
            // SystemConfig.address, both the leave-message and home-page entries are hidden.
            if (obj!!.issuerName != null) {

                requireView().findViewById<TextView>(R.id.tv_card_minter).text = obj!!.issuerName
                if (obj!!.issuerAddr != null) {
                    if (obj!!.issuerAddr == SystemConfig.address) {
                        requireView().findViewById<LinearLayout>(R.id.lin_leavemsg).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.lin_home_page).visibility = View.GONE
                    }
                }
            }

            if (obj?.synopsis != null) {
                requireView().findViewById<TextView>(R.id.tv_desc).text =
                    obj?.synopsis
            }

            // The copies into denomId and tokenId are skipped for null fields, so the previous
            // values stay.
            if (obj!!.address != null) {
                denomId = obj!!.address
            }
            if (obj!!.tokenId != null) {
                tokenId = obj!!.tokenId
            }
            if (obj!!.grade != null) {
                // Grade 3 shows the img_v badge. Other grades leave the badge as it was.
                if (obj!!.grade == 3) {
                    requireView().findViewById<ImageView>(R.id.img_v).visibility = View.VISIBLE
                }
            }

            // The on-sale banner is reset before the status check. IN_SALE shows the banner and
            // off-sale button and hides on-sale and transfer. OFF_SALE shows on-sale and transfer.
            // Any other value leaves the buttons untouched.
            requireView().findViewById<LinearLayout>(R.id.lin_onsale_ing).visibility = View.GONE
            if (obj!!.saleStatus != null) {

                if (obj!!.saleStatus == SaleStatus.IN_SALE.intValue()) {
                    requireView().findViewById<LinearLayout>(R.id.lin_onsale_ing).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_offsale).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_onsale).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility = View.GONE
                }
                if (obj!!.saleStatus == SaleStatus.OFF_SALE.intValue()) {
                    requireView().findViewById<TextView>(R.id.tv_offsale).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_onsale).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility = View.VISIBLE
                }
            }

            // Any non-null usedCount, including 0, hides transfer here. The EQUITY branch below
            // may show it again.
            if (obj!!.usedCount != null) {
                requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility = View.GONE
            }


            if (obj!!.imgUrl != null && !Waiter.isDestroy(mContext))
                Waiter.getNewFileUrl(mContext, obj!!.imgUrl, requireView().findViewById<ImageView>(R.id.img_assets))

            if (StringUtils.isNotEmpty(obj!!.issuerPhoto)) {
                Waiter.getNewFileUrl(mContext, obj!!.issuerPhoto, requireView().findViewById<ImageView>(R.id.img_minter))
            }

            requireView().findViewById<TextView>(R.id.tv_token_no).text = "NO." + obj?.tokenId

            // The QR image is rebuilt on every load, so it carries a fresh refreshTime.
            setQrcode()

            if (obj!!.synopsis == null) {

                getInfo(tokenId)
            }


            if (obj!!.disable) {
                requireView().findViewById<LinearLayout>(R.id.lin_action).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lin_disable).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.lin_action).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lin_disable).visibility = View.GONE
            }



            // GOODS assets show bri_layout with subtitle, description and image list, then a
            // delivery or pickup line and a status label chosen by expressType and orderStatus.
            if (obj?.denomType != null && obj?.denomType == DenomTypeDto.GOODS.attr) {

                requireView().findViewById<TextView>(R.id.tv_desc).text = obj?.synopsis

                requireView().findViewById<ConstraintLayout>(R.id.bri_layout).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.subtitle).text = obj?.subtitle

                requireView().findViewById<TextView>(R.id.subtitle_des).text = obj?.describe
                val list: MutableList<String> = java.util.ArrayList()
                // describeUrl holds a JSON array string. Each element's toString is added, so
                // ["a.png","b.png"] yields two entries. A null or empty string leaves the
                // adapter's list unchanged.
                if (obj?.describeUrl != null && obj?.describeUrl!!.length > 0) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView_des)
                        .adapter = imgAdapter
                    for (t in JSON.parseArray(
                        obj?.describeUrl
                    )) {

                        list.add(t.toString())
                    }
                    imgAdapter?.setList(list)
                }

                if (obj?.expressType != null) {
                    // Pickup type: goods_des shows the pickup text plus storeAddress and btn_th
                    // stays hidden. A picked-up order also hides transfer and logistics and shows
                    // status 4. The return leaves dealObj, so goods_des keeps its layout
                    // visibility and the status chain below is not reached.
                    if (obj?.expressType == GoodsCard.ExpressType.TAKE.type) {
                        requireView().findViewById<TextView>(R.id.goods_des).text =
                            getString(R.string.zi_ti_des) + obj?.storeAddress
                        requireView().findViewById<TextView>(R.id.btn_th).visibility = View.GONE

                        if (obj?.orderStatus == Asset.TicketsOrderStatus.GOODS_PICKED.status) {
                            requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.expressStatus_text)
                                .visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.expressStatus_text)
                                .text = getString(R.string.good_status_4)
                            requireView().findViewById<TextView>(R.id.expressStatus_text)
                                .setTextColor(resources.getColor(R.color.good_color_4))
                            requireView().findViewById<TextView>(R.id.btn_wl).visibility = View.GONE
                        }

                        return
                    }
                }
                // The price is truncated, not rounded, to two decimals. For example, 12.349 is
                // shown as 12.34. With a null price, goods_des keeps its previous text but is
                // still made visible.
                if (obj?.expressPrice != null)
                    requireView().findViewById<TextView>(R.id.goods_des).text =
                        getString(R.string.kuai_di_des) + obj?.expressPrice?.setScale(2, BigDecimal.ROUND_DOWN)
                requireView().findViewById<TextView>(R.id.goods_des).visibility = View.VISIBLE
                // Delivery goods start with transfer hidden. Only GOODS_UN_PICKED below shows it
                // again.
                requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                    View.GONE

                // Status chain. GOODS_PICKED shows status 4 and hides logistics. GOODS_EXPRESS
                // shows status 3, logistics and btn_th labelled qr_text. GOODS_UN_EXPRESS shows
                // status 1. GOODS_UN_PICKED shows transfer and btn_th labelled th_text. Any other
                // status changes nothing.
                if (obj?.orderStatus == Asset.TicketsOrderStatus.GOODS_PICKED.status) {
                    requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.expressStatus_text)
                        .visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.expressStatus_text)
                        .text =
                        getString(R.string.good_status_4)
                    requireView().findViewById<TextView>(R.id.expressStatus_text)
                        .setTextColor(
                            resources.getColor(
                                R.color.good_color_4
                            )
                        )
                    requireView().findViewById<TextView>(R.id.btn_wl).visibility = View.GONE
                } else if (obj?.orderStatus == Asset.TicketsOrderStatus.GOODS_EXPRESS.status) {
                    requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.expressStatus_text)
                        .visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.expressStatus_text)
                        .text =
                        getString(R.string.good_status_3)
                    requireView().findViewById<TextView>(R.id.expressStatus_text)
                        .setTextColor(
                            resources.getColor(
                                R.color.good_color_3
                            )
                        )
                    requireView().findViewById<TextView>(R.id.btn_th).visibility =
                        View.VISIBLE
                    // onClick compares btn_th's text against this label to choose between
                    // confirming receipt (SureSh) and opening the pick-goods screen.
                    requireView().findViewById<TextView>(R.id.btn_th).text = getString(
                        R.string.qr_text
                    )
                    requireView().findViewById<TextView>(R.id.btn_wl).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.goods_des).visibility =
                        View.GONE
                } else if (obj?.orderStatus == Asset.TicketsOrderStatus.GOODS_UN_EXPRESS.status) {
                    requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.expressStatus_text)
                        .visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.expressStatus_text)
                        .text =
                        getString(R.string.good_status_1)
                    requireView().findViewById<TextView>(R.id.expressStatus_text)
                        .setTextColor(
                            resources.getColor(
                                R.color.good_color_1
                            )
                        )
                } else if (obj?.orderStatus == Asset.TicketsOrderStatus.GOODS_UN_PICKED.status) {
                    requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.expressStatus_text)
                        .visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.btn_th).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btn_th).text =
                        getString(
                            R.string.th_text
                        )
                }
            } else if (obj?.denomType != null && obj?.denomType == DenomTypeDto.EQUITY.attr) {

                // A totalCount of -1 puts R.string.bx_txt in place of a number on the count line.
                // Dates use the "yyyy-MM-dd HH:mm" pattern.
                if (obj?.totalCount != null && obj?.totalCount == -1)
                    requireView().findViewById<TextView>(R.id.tv_desc).text =
                        getString(R.string.you_xiao) +
                                Waiter.date2String(obj?.startTime, "yyyy-MM-dd HH:mm") + "~" +
                                Waiter.date2String(obj?.endTime, "yyyy-MM-dd HH:mm") + "\n" +
                                getString(R.string.shi_address) + obj?.location + "\n" +
                                getString(R.string.shi_count) + getString(R.string.bx_txt)
                else
                    requireView().findViewById<TextView>(R.id.tv_desc).text =
                        getString(R.string.you_xiao) +
                                Waiter.date2String(obj?.startTime, "yyyy-MM-dd HH:mm") + "~" +
                                Waiter.date2String(obj?.endTime, "yyyy-MM-dd HH:mm") + "\n" +
                                getString(R.string.shi_address) + obj?.location + "\n" +
                                getString(R.string.shi_count) + obj?.totalCount

                requireView().findViewById<ImageView>(R.id.btn_map).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.tag_text).visibility = View.VISIBLE

                // For a positive totalCount, a null usedCount is set to 0 on obj itself. The tag
                // then shows used/total, for example 1/3, or yi_yongwan once usedCount reaches
                // totalCount (3/3 shows yi_yongwan). A zero, negative or null total hides the tag.
                if (obj?.totalCount != null && obj?.totalCount!! > 0) {
                    if (obj?.usedCount == null) {
                        obj?.usedCount = 0
                    }
                    if (obj?.usedCount!! < obj?.totalCount!!) {
                        requireView().findViewById<TextView>(R.id.tag_text).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tag_text).text =
                            obj?.usedCount.toString() + "/" + obj?.totalCount.toString()
                    } else {
                        requireView().findViewById<TextView>(R.id.tag_text).text =
                            context?.getString(R.string.yi_yongwan)
                    }
                } else
                    requireView().findViewById<TextView>(R.id.tag_text).visibility = View.GONE

                // The -1 total reverses the hide just above and shows bx_txt on the tag.
                if (obj?.totalCount != null && obj?.totalCount!! == -1) {
                    requireView().findViewById<TextView>(R.id.tag_text).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tag_text).text =
                        getString(R.string.bx_txt)
                }


                // Transfer is shown unless totalCount is positive and something has been used.
                // Total 3 with used 0 shows it, and total 3 with used 1 hides it. Because of the
                // normalization above, usedCount is never null here when totalCount is positive.
                if (obj?.totalCount != null && obj?.totalCount!! > 0) {
                    if (obj?.usedCount != null) {
                        if (obj?.usedCount!! > 0) requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                            View.GONE
                        else requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                            View.VISIBLE
                    } else requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                        View.VISIBLE
                } else requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                    View.VISIBLE

                // Equity assets reuse the goods description block without the subtitle and with
                // the synopsis as its text.
                requireView().findViewById<ConstraintLayout>(R.id.bri_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.subtitle).visibility = View.GONE

                requireView().findViewById<TextView>(R.id.subtitle_des).text = obj?.synopsis
                val list: MutableList<String> = java.util.ArrayList()
                if (obj?.describeUrl != null && obj?.describeUrl!!.length > 0) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView_des)
                        .adapter = imgAdapter
                    for (t in JSON.parseArray(
                        obj?.describeUrl
                    )) {

                        list.add(t.toString())
                    }
                    imgAdapter?.setList(list)
                }
            }
        }
    }

    /**
     * Builds a QrcodeObj holding the contract address, the app's own address as owner, the
     * ACTIVITY denom type, tokenId, current time and chain type. It serializes this with fastjson
     * and appends it as the data parameter to a base URL taken from the "irita.qr.url" system
     * property, or its default. Glide loads the resulting image. Because refreshTime changes on
     * each call, each call requests a distinct URL. Without obj or tokenId, nothing changes.
     */
    private fun setQrcode() {

        if (obj != null && obj!!.tokenId != null) {
            val qrcodeObj = QrcodeObj()
            qrcodeObj.contractAddress = obj!!.contractAddress
            qrcodeObj.owner = SystemConfig.address
            qrcodeObj.denomType = DenomType.ACTIVITY.value
            qrcodeObj.tokenId = obj!!.tokenId
            qrcodeObj.refreshTime = System.currentTimeMillis()
            qrcodeObj.setChainType(obj!!.chainType)

            val s =
                System.getProperty("irita.qr.url", "http://www.qrcode-service.example/") + "common/util/qrcode?data=" + JSONObject.toJSONString(qrcodeObj)

            if (!Waiter.isDestroy(mContext))
                Glide.with(mContext as Activity)
                    .load(s)
                    .into(requireView().findViewById<ImageView>(R.id.img_asset_ewm))

            // Shows the time of this rebuild, not the time of the last server load.
            requireView().findViewById<TextView>(R.id.tv_refreshtime)
                .text = Waiter.timestamp2StringForTime(System.currentTimeMillis())
        }

    }

    /**
     * Confirms receipt of delivered goods. Triggered by btn_th when it carries the qr_text label.
     * On a worker thread it sends user_goodscard with contract's address and tokenId, which must
     * be non-null. Success reloads the detail through getContract, which starts its own thread.
     * Failure stores the server message in errMsg before posting 33, so the handler reads the
     * message only after it is written.
     */
    fun SureSh() {
        Thread(Runnable {

            // The DTO is serialized and parsed back to give the JSONObject form that HttpService
            // accepts.
            val s = HttpService.user_goodscard(
                JSON.parseObject(
                    JSON.toJSONString(
                        CardDetailInfo(
                            contract?.contractAddress!!,
                            contract?.tokenId!!
                        )
                    )
                )
            )

            // With no response the message shown is empty.
            if (s != null && s.success) {
                getContract(obj!!.contractAddress)
            } else {
                errMsg = s?.msg ?: ""
                handler.sendEmptyMessage(33)
            }

        }).start()

    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.refresh_img -> {

                setQrcode()
            }

            // Opens the on-sale screen with the current asset. When the user comes back, onResume
            // reloads the detail, which refreshes the buttons.
            R.id.tv_onsale -> {
                action = "onsale"
                val intent = Intent(mContext, TokenOnsaleCardActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("obj", obj)
                intent.putExtras(bundle)
                mContext!!.startActivity(intent)
            }
            // The off-sale button hides immediately. REWORK_FAIL shows it again, and
            // REWORK_SUCCESS keeps it hidden.
            R.id.tv_offsale -> {
                doRework(obj!!.tokenId)
                requireView().findViewById<TextView>(R.id.tv_offsale).visibility = View.GONE
            }
            R.id.lin_transfer -> {
                action = "transfer"
                val intent = Intent(mContext, TransferCardActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("obj", obj)
                intent.putExtras(bundle)
                mContext!!.startActivity(intent)
            }

            R.id.topbar_back -> mContext!!.finish()
            // Before the first response, contract is the empty DTO from onViewCreated, so the
            // address extra may be null.
            R.id.lin_minter, R.id.lin_home_page -> {

                if (contract == null) {
                    return
                }
                val homeIntent = Intent(mContext, NewHomePageActivity::class.java)
                homeIntent.putExtra("address", contract!!.issuerAddr)
                startActivity(homeIntent)
            }
            // Passes the issuer's address and name and the asset name to the message screen.
            R.id.lin_leavemsg -> {
                val intent = Intent(mContext, LeaveMsgDetailActivity::class.java)
                intent.putExtra("receiver", contract!!.issuerAddr)
                intent.putExtra("receiverName", contract!!.issuerName)
                intent.putExtra("sourceName", contract!!.name)
                startActivity(intent)
            }
            R.id.lin_disable -> Waiter.showTipsDialog(mContext, getString(R.string.complain_usercard_notice)).show()
            R.id.img_asset_ewm -> setQrcode()
            // lin_ewm_hide is an overlay. lin_address_qrcode shows it and empty_layout hides it
            // again.
            R.id.lin_address_qrcode -> {
                val rl = requireView().findViewById<LinearLayout>(R.id.lin_ewm_hide)
                rl.visibility = View.VISIBLE
            }
            R.id.empty_layout -> {
                val ll = requireView().findViewById<LinearLayout>(R.id.lin_ewm_hide)
                ll.visibility = View.GONE
            }
            // lin_commit_back returns from the commit step to the confirm step of the transfer
            // form.
            R.id.lin_commit_back -> {
                val layout_sure = requireView().findViewById<LinearLayout>(R.id.lin_sure)
                layout_sure.visibility = View.VISIBLE
                val layout_tranfer = requireView().findViewById<LinearLayout>(R.id.lin_next)
                layout_tranfer.visibility = View.GONE

            }
            R.id.lin_next -> {
                val layout_tranfer = requireView().findViewById<LinearLayout>(R.id.lin_next)
                layout_tranfer.visibility = View.GONE
            }
            // The choice between video and image follows contract's urlAttribute. Video opens
            // MediaControllerActivity with fileUrl and name. Anything else opens the image in
            // MyImageDialog when imgUrl is set.
            R.id.img_assets,
            R.id.img_video_play -> {
                if (contract!!.urlAttribute == DenomTypeDto.VIDEO.attr) {
                    if (contract != null && contract?.fileUrl != null) {
                        val intent = Intent(mContext, MediaControllerActivity::class.java)
                        intent.putExtra(
                            "url",
                            contract!!.fileUrl
                        )
                        intent.putExtra("title", contract!!.name)
                        startActivity(intent)
                    }
                } else {
                    if (contract != null) {
                        if (contract!!.imgUrl != null) {
                            MyImageDialog(mContext, contract!!.imgUrl).show()
                        }
                    }
                }
            }
            // Share path example: language en and contract id 5 give
            // "sharing/receive.html?lang=en&contractID=5". The title requires contract.name to be
            // non-null.
            R.id.topbar_share -> {

                val url = Waiter.getFileUrl(contract?.imgUrl)
                val Path = "sharing/receive.html?lang=" + SystemConfig.appLanguagestr + "&contractID=" + contract?.id + ""

                val title = contract?.name!!
                val dialog =
                    ShareDialog(context, url, Path, title,   contract!!.contractAddress,contract!!.issuerAddr, contract!!.denomType.toString(), true)
                dialog.setClicklistener(ShareDialogDismissListener(dialog))
                dialog.show()
            }

            // The dialog is shown first and its tracking number is assigned afterwards.
            R.id.btn_wl -> {
                val dialog = LogisticsDialog()
                dialog.show(fragmentManager)
                if (obj?.expressNumber == null) {
                    dialog.no = (
                        "obj?.expressNumber = null"
                    )
                } else
                    dialog.no = (
                        obj?.expressNumber!!
                    )
            }
            // The button label set by dealObj selects the action. The qr_text label confirms
            // receipt, and any other label opens PickGoodsActivity with the asset.
            R.id.btn_th -> {
                if (requireView().findViewById<TextView>(R.id.btn_th).text.toString() == getString(R.string.qr_text)) {
                    SureSh()
                    return
                }


                val intent1 = Intent(context, PickGoodsActivity::class.java)
                intent1.putExtra("obj", obj)
                context?.startActivity(intent1)
            }
            // Address validation compares lengths with the app's own address. If that address has
            // N characters, any input shorter than N is rejected, and an input equal to it is
            // rejected too. A valid input reveals the next and confirm steps and hides commit.
            R.id.wallet_send_next -> {
                run {
                    val toAddress =
                        (requireView().findViewById(R.id.edt_toaddress) as EditText).text.toString()
                    val address = SystemConfig.address
                    if (toAddress.length < address.length) {
                        Waiter.alertErrorMessage(
                            getString(R.string.transfer_address_error),
                            mContext
                        )
                    } else if (address == toAddress) {
                        Waiter.alertErrorMessage(
                            getString(R.string.transfer_address_equals),
                            mContext
                        )
                    } else {
                        val layout_tranfer =
                            requireView().findViewById<LinearLayout>(R.id.lin_next)
                        layout_tranfer.visibility = View.VISIBLE
                        val layout_sure = requireView().findViewById<LinearLayout>(R.id.lin_sure)
                        layout_sure.visibility = View.VISIBLE
                        val layout_commit =
                            requireView().findViewById<LinearLayout>(R.id.lin_commit)
                        layout_commit.visibility = View.GONE
                    }
                }
            }
            // This step checks length only. It then swaps the confirm step for a clickable commit
            // step.
            R.id.wallet_send_sure -> {
                val toAddress1 =
                    (requireView().findViewById(R.id.edt_toaddress) as EditText).text.toString()
                val address = SystemConfig.address
                if (toAddress1.length < address.length) {
                    Waiter.alertErrorMessage(
                        getString(R.string.transfer_address_error),
                        mContext
                    )
                } else {
                    val layout_sure = requireView().findViewById<LinearLayout>(R.id.lin_sure)
                    layout_sure.visibility = View.GONE
                    val layout_commit = requireView().findViewById<LinearLayout>(R.id.lin_commit)
                    layout_commit.isClickable = true
                    layout_commit.visibility = View.VISIBLE
                }
            }

            // Starts a ZXing scan for any barcode format in CustomScanActivity with rotation
            // allowed. The result comes back as IntentIntegrator.REQUEST_CODE in onActivityResult.
            R.id.wallet_send_sys -> {
                val integrator = IntentIntegrator(mContext)
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                integrator.setPrompt(getString(R.string.title_sys_qrcode))
                integrator.setOrientationLocked(false)
                integrator.setCaptureActivity(CustomScanActivity::class.java)
                integrator.initiateScan()
            }

        }
    }

    /**
     * Created without a Looper, it binds to the thread that constructs the fragment, which is the
     * main thread, so worker threads can post here to touch views. Literal codes share values with
     * companion constants: 2 matches TRANSFER_SUCCESS, 7 matches both INPROGRESS_BACK and
     * BALANCE_LOW, 8 matches ONSALE_ING, 9 matches TRANSFER_ING and 10 matches OFFSALE_ING.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Shows a loading dialog and keeps it in `dialog` so later codes can dismiss it.
                1 -> {
                    dialog = Waiter.initProgressDialog(
                        mContext,
                        getString(R.string.title_loading)
                    )
                    dialog?.show()
                }
                GET_INFO_SUCCESS -> {
                    if (dialog != null && dialog!!.isShowing) {
                        dialog!!.dismiss()
                    }
                }
                // Dismisses the dialog, shows the transfer-in-progress text and closes the host
                // activity.
                2 -> {
                    if (dialog != null && dialog!!.isShowing) {
                        dialog!!.dismiss()
                    }
                    Waiter.alertErrorMessage(
                        getString(R.string.title_transfer_loading),
                        mContext
                    )
                    mContext!!.finish()
                }
                // Shows the message passed in msg.obj, or commit_fail when there is none, and
                // collapses the next step of the transfer form.
                TRANSFER_FAIL -> {
                    if (dialog != null && dialog!!.isShowing) {
                        dialog!!.dismiss()
                    }
                    if (msg.obj != null) {
                        Waiter.alertErrorMessage(msg.obj.toString(), mContext)
                    } else{
                        Waiter.alertErrorMessage(getString(R.string.commit_fail), mContext)
                    }
                    requireView().findViewById<LinearLayout>(R.id.lin_next).visibility = View.GONE

                }

                // Revoke accepted: the banner switches to the in-progress icon and the off-sale
                // button stays hidden until the next load.
                REWORK_SUCCESS -> {

                    Waiter.alertErrorMessage(
                        getString(R.string.title_transfer_loading),
                        mContext
                    )
                    requireView().findViewById<ImageView>(R.id.img_onsale_ing)
                        .setImageResource(R.drawable.icon_inprogress)
                    requireView().findViewById<LinearLayout>(R.id.lin_onsale_ing).visibility =
                        View.VISIBLE
                    action = "onsale"
                    requireView().findViewById<TextView>(R.id.tv_offsale).visibility = View.GONE

                }

                REWORK_FAIL -> {
                    Waiter.alertErrorMessage(
                        getString(R.string.title_onsale_cancel_fail),
                        mContext
                    )
                    requireView().findViewById<TextView>(R.id.tv_offsale).visibility = View.VISIBLE
                }
                // The response may arrive after the view is destroyed. dealObj calls
                // requireView(), which throws without a view, so the message is dropped in that
                // case.
                GET_CONTRACT_SUCCESS -> {

                    if (contract == null || view == null) return

                    dealObj()
                }
                // In-progress state: the pending icon is shown and on-sale and transfer are
                // hidden.
                7 -> {
                    requireView().findViewById<ImageView>(R.id.img_onsale_ing)
                        .setImageResource(R.drawable.icon_inprogress)
                    requireView().findViewById<LinearLayout>(R.id.lin_onsale_ing).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_onsale).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                        View.GONE
                }
                // On-sale state: matches what dealObj shows for IN_SALE, with the on-sale icon.
                8 -> {
                    requireView().findViewById<ImageView>(R.id.img_onsale_ing)
                        .setImageResource(R.drawable.icon_onsale)
                    requireView().findViewById<LinearLayout>(R.id.lin_onsale_ing).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_offsale).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_onsale).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                        View.GONE
                }
                9 -> {
                    requireView().findViewById<ImageView>(R.id.img_onsale_ing)
                        .setImageResource(R.drawable.icon_onsale)
                    requireView().findViewById<LinearLayout>(R.id.lin_onsale_ing).visibility =
                        View.VISIBLE
                }
                // Off-sale state: matches what dealObj shows for OFF_SALE.
                10 -> {
                    requireView().findViewById<LinearLayout>(R.id.lin_onsale_ing).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_offsale).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_onsale).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.lin_transfer).visibility =
                        View.VISIBLE
                }

                // Shows the message that SureSh stored in errMsg.
                33 -> Waiter.alertErrorMessageCenter(errMsg, context)
                // Waits one second on the handler's thread before finishing the host activity.
                22 -> try {
                    Thread.sleep(1000)
                    mContext!!.finish()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Written by SureSh's worker thread just before it posts 33, and read when 33 is handled.
     */
    private var errMsg: String = ""

    /**
     * Tip dialog with confirm and cancel labels. Confirm opens ProfileActivity in "name" mode for
     * the app's own address, and cancel only closes the dialog.
     */
    fun showNormalDialog(content: String?) {

        val list = ArrayList<String>()

        list.add(getString(R.string.wallet_confirm))
        list.add(getString(R.string.wallet_cancel))

        val normalDialog = NormalDialog(
            mContext,
            getString(R.string.title_tips),
            content,
            list
        )
        normalDialog.setClicklistener(object : NormalDialog.ClickListenerInterface {
            override fun doConfirm() {
                normalDialog.dismiss()

                val intent = Intent(mContext, ProfileActivity::class.java)
                intent.putExtra("action", "name")
                intent.putExtra("address", SystemConfig.address)
                startActivity(intent)
            }

            override fun doCancel() {
                normalDialog.dismiss()
            }
        })
        normalDialog.show()
    }


    /**
     * Takes the asset off sale. On a worker thread it revokes this single token under the app's
     * address and the asset's denom address, passing two empty strings for the remaining
     * arguments. A null result, a null success flag or false posts REWORK_FAIL, and anything else
     * posts REWORK_SUCCESS. A null tokenID does nothing.
     */
    private fun doRework(tokenID: String?) {
        if (tokenID == null) return

        Thread(Runnable {
            val tokenlist = ArrayList<String>()
            tokenlist.add(tokenID)
            val resutl = ContractStorage.revoke(
                SystemConfig.address,
                obj!!.address,
                tokenlist,
                "",
                ""
            )
            try {
                if (resutl == null || resutl.success == null || !resutl.success) {
                    handler.sendEmptyMessage(REWORK_FAIL)
                } else {
                    handler.sendEmptyMessage(REWORK_SUCCESS)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).start()

    }

    private fun getInfo(tokenID: String?) {
        if (tokenID == null || StringUtils.isEmpty(denomId)) return
    }

    /**
     * Handlers for the share dialog's buttons. doCopy copies contract's address and confirms with
     * a toast, doSysApp opens the system chooser with the app name as plain text, and the
     * remaining three only close the dialog.
     */
    private inner class ShareClickListener(private val dialog: ShareDialog) {
        fun doCopy() {
            Waiter.copyString(  contract!!.contractAddress, mContext)
            Waiter.toast(mContext, getString(R.string.copy_success))
            dialog.dismiss()
        }

        fun doSysApp() {
            var share_intent = Intent()
            share_intent.action = Intent.ACTION_SEND //设置分享行为
            share_intent.type = "text/plain" //设置分享内容的类型
            share_intent.putExtra(Intent.EXTRA_SUBJECT, "分享") //添加分享内容标题
            share_intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)) //添加分享内容


            share_intent = Intent.createChooser(share_intent, "分享") //创建分享对话框
            startActivity(share_intent) //显示分享对话框
            dialog.dismiss()
        }

        fun doFriends() {
            dialog.dismiss()
        }

        fun doWx() {
            dialog.dismiss()
        }

        fun doQQ() {
            dialog.dismiss()
        }
    }

    /**
     * Results without data are ignored. Request 2 fills the recipient field from the "address"
     * extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        when (requestCode) {
            2 -> {
                val address = data.getStringExtra("address")
                (requireView().findViewById(R.id.edt_toaddress) as EditText).setText(address)
            }

            // A scan with no contents shows message_notnull. Otherwise only the text before the
            // first underscore is used, so "abc_123" fills "abc", and text without an underscore
            // is used whole.
            IntentIntegrator.REQUEST_CODE -> {
                val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
                if (result != null) {
                    if (result.contents == null) {
                        Toast.makeText(
                            mContext,
                            getString(R.string.message_notnull),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        val qrcodeText = result.contents
                        val text = qrcodeText.split("_").toTypedArray()
                        requireView().findViewById<EditText>(R.id.edt_toaddress).setText(text[0])
                    }
                }
            }

        }
    }

    /**
     * Loads the asset detail for the given address and obj's tokenId on a new worker thread. On
     * failure, or on success without data, nothing is posted and the screen keeps what it last
     * showed. Each call starts its own thread, so overlapping calls leave in `contract` whichever
     * response arrives last.
     */
    private fun getContract(contractAddress: String) {

        if (StringUtils.isEmpty(contractAddress)) return

        Thread(Runnable {

            val s = HttpService.asset_detail(
                JSON.parseObject(
                    JSON.toJSONString(
                        CardDetailInfo(
                            contractAddress,
                            obj!!.tokenId
                        )
                    )
                )
            )

            if (s == null || s.success == null || !s.success) {

            } else if (s.success && s.data != null) {
                contract = s.data

                handler.sendEmptyMessage(GET_CONTRACT_SUCCESS)
            }
        }).start()
    }

    /**
     * Reloads each time the fragment becomes visible. This can happen before the view exists, in
     * which case GET_CONTRACT_SUCCESS is dropped by its view check.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) //刷新
            getContract(obj!!.contractAddress)

    }

    /**
     * Reloads on every resume, so changes made in screens opened from here show up on return.
     */
    override fun onResume() {
        super.onResume()

        if (obj != null && StringUtils.isNotEmpty(obj!!.contractAddress)) {
            getContract(obj!!.contractAddress)
        }
    }

    /**
     * Message codes for `handler`. GET_INFO_SUCCESS and INPROGRESS_BACK are public.
     * INPROGRESS_BACK and BALANCE_LOW are both 7 and reach the same case.
     */
    companion object {
        const val GET_INFO_SUCCESS = 21

        private const val TRANSFER_SUCCESS = 2
        private const val TRANSFER_FAIL = 3
        private const val REWORK_SUCCESS = 4
        private const val REWORK_FAIL = 5
        const val INPROGRESS_BACK = 7
        private const val MAIN_THREAD_GETSTATUS = 11
        private const val GET_CONTRACT_SUCCESS = 12
        private const val BALANCE_LOW = 7
        private const val ONSALE_ING = 8
        private const val TRANSFER_ING = 9
        private const val OFFSALE_ING = 10
    }
}
