/*
 * Shows the user's contract goods as a paged list that can be refreshed, and lets each row be
 * taken off sale, burned, have its description deleted or be checked against a scanned QR code.
 * Each action starts at a confirm dialog that records its kind in action and its target in
 * xiaJiaAdress or desId. It then goes through enterPassword to a fingerprint or password dialog,
 * whose callback picks the request from action. Blocking requests run on plain threads and report
 * back by storing erroMsg or assetVerifyDto and sending a numbered message to handler. List loads
 * go through RetrofitService and are bound to the fragment's DESTROY event.
 */
package com.wellelia.irita.fragement.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.zxing.integration.android.IntentIntegrator
import com.luck.picture.lib.tools.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle3.android.FragmentEvent
import com.wellelia.irita.R
import com.wellelia.irita.activity.CustomScanActivity
import com.wellelia.irita.activity.my.GoodsListActivity
import com.wellelia.irita.adapter.my.ProduceReleaseAdapter
import com.wellelia.irita.config.SystemConfig
import com.wellelia.irita.dialog.FingerDialog_
import com.wellelia.irita.dialog.NormalDialog
import com.wellelia.irita.dialog.PwdDialog
import com.wellelia.irita.fragement.BaseFragment
import com.wellelia.irita.http.api.RetrofitService
import com.wellelia.irita.model.send.XiajiaInfo
import com.wellelia.irita.service.NativeDataService
import com.wellelia.irita.service.storage.assetManagement.ContractStorage
import com.wellelia.irita.tool.HttpService
import com.wellelia.irita.tool.Waiter
import com.wellelia.irita.utility.dto.AssetVerifyDto
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.dto.ContractMarketGoodsDto
import com.wellelia.irita.utility.util.MD5Util
import com.wellelia.irita.utility.util.StringUtils
import com.wellelia.irita.view.line.SpaceItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import unnamed.JsonBean
import unnamed.Model
import unnamed.RespHandler

import xyz.doikki.videoplayer.util.L

class ProductReleaseFragment : BaseFragment(), View.OnClickListener {
    /**
     * Id of the description chosen in showDesDialog; burnDes reads it after the password step.
     */
    private var desId = 0
    var mAdapter: ProduceReleaseAdapter? = null
    var page = 1
    var list: MutableList<ContractMarketGoodsDto> = ArrayList()
    var assetVerifyDto = AssetVerifyDto()
    var erroMsg = ""
    /**
     * Target contract address shared by off-sale and burn: the adapter's off-sale click and
     * showBurnDialog both write it, and xiaJia and burn read it.
     */
    private var xiaJiaAdress = ""
    /**
     * Pending action chosen by a confirm dialog: "burn", "burnDes", "xiajia" or "auctionSale". The
     * password callbacks branch on it, and any other value runs xiaJia.
     */
    var action = ""
    /**
     * Password for the pending action, taken from the password dialog or from SystemConfig.pwd
     * after a fingerprint match.
     */
    private var pwd = ""
    var delPos = 0
    /**
     * Adapter position of the row whose scan button started the QR scan; onActivityResult checks
     * the scanned address against this row.
     */
    private var scanPos = 0
    private var scanAdress = ""
    var netCount = 0
    var handler = ProductReleaseFragmentHandler(this)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_release, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        if (requireView().findViewById<View?>(R.id.refreshLayout) != null) {
            (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setDisableContentWhenRefresh(true)
            (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener {
                (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
            }
        }
        (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener {
            // Clears pending posts and messages on handler, so queued work cannot reload the list
            // while a manual refresh runs.
            handler.removeCallbacksAndMessages(null)
            page = 1
            network(page)
            (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
        }

        (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setOnLoadMoreListener {
            handler.removeCallbacksAndMessages(null)
            // Load-more adds one to the shared page counter before the request, so the second
            // load-more asks for page 3.
            page++
            network(page)
            (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
        }
        mAdapter = ProduceReleaseAdapter()
        mAdapter!!.fragmentStateManager = fragmentManager
        (requireView().findViewById<View>(R.id.recyclerView) as RecyclerView).addItemDecoration(
            SpaceItemDecoration(activity)
                .setSpace(11f)
                .setSpaceColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_f5f5f5
                    )
                )
        )
        (requireView().findViewById<View>(R.id.recyclerView) as RecyclerView).adapter = mAdapter
        // First load uses page 1; page is still at its initial value here.
        network(1)
        mAdapter?.xiajiaClickListener = object : ProduceReleaseAdapter.XiaJiaClickListener {
            override fun onClick(addressL: String, name: String) {
                // Keeps the row's address for xiaJia, which reads it later on a background thread.
                xiaJiaAdress = addressL
                showXiajiaDialog(name)
            }
        }
        mAdapter?.scanClickListener = object : ProduceReleaseAdapter.ScanClickListener {
            override fun onClick(position: Int) {
                scanPos = position
                // Starts the barcode scanner for all code types through CustomScanActivity; the
                // result comes back in onActivityResult.
                IntentIntegrator.forSupportFragment(this@ProductReleaseFragment)
                    .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                    .setPrompt(getString(R.string.title_sys_qrcode))
                    .setOrientationLocked(false)
                    .setCaptureActivity(CustomScanActivity::class.java)
                    .initiateScan()
            }
        }
        mAdapter?.setOnItemClickListener(ItemClickListener(this))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending handler messages and posts so none of them act on a view that has been
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private fun auctionSale() {
        context?.let {
            // Sends the fragment-level params field with 3 and shows the server's msg as a toast.
            // The subscription ends when the fragment is destroyed.
            RetrofitService.getService(it).onSale(params, 3).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(object : RespHandler<JsonBean<Model>>() {
                    override fun onSuccess(data: JsonBean<Model>) {
                        ToastUtils.s(context, data.msg)
                    }
                })
        }
    }

    val params: HashMap<String, Any> = HashMap()
    /**
     * Requests one page of the user's contract goods with a page size of 10. pageNumber comes from
     * the page field, so callers set page first. NetworkResponseHandler receives the response on
     * the main thread.
     */
    fun network(pageNo: Int) {
        // This local map shadows the params field, which only auctionSale uses.
        val params: HashMap<String, Any> = HashMap()
        params["pageNumber"] = page
        params["pageSize"] = 10
        params["aceToken"] = SystemConfig.aceToken
        requireContext().let {
            RetrofitService.getService(it).myContractsGoods(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(NetworkResponseHandler(this, params))
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the fragment becomes hidden, pending handler work is cancelled so no timed reload
        // runs in the background.
        if (!isVisibleToUser) {
            handler.removeCallbacksAndMessages(null)
        }
    }

    var task: Runnable = object : Runnable {
        override fun run() {
            // Schedules itself again 3000 ms later before loading, so polling goes on until
            // handler's callbacks are removed.
            handler.postDelayed(this, 3 * 1000.toLong())
            page = 1
            network(page)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from the first page, so the list shows changes made in other
        // screens.
        page = 1
        network(page)
    }

    /**
     * Opens GoodsListActivity for the tapped row with type 1 and an empty scanAdress. The contract
     * address comes from the first entry of the row's goodsList.
     */
    inner class InitViewItemClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val bundle = Bundle()
            val assetItem = AssetItem()
            assetItem.goodsSn = mAdapter?.data?.get(position) as ContractMarketGoodsDto
            if (assetItem.goodsSn.goodsList[0] != null) {
                assetItem.contractAddress = assetItem.goodsSn.goodsList[0].address
            }
            bundle.putSerializable("assetItem", assetItem)
            bundle.putString("contractAddress", assetItem.contractAddress)
            bundle.putString("scanAdress", "")
            bundle.putInt("pos", position)
            bundle.putInt("type", 1)
            openActivity(GoodsListActivity::class.java, bundle)
        }

    }

    /**
     * Asks to confirm a burn. On confirm, the address goes into xiaJiaAdress, which burn reads
     * after the password step. delPos is set before the user answers.
     */
    fun showBurnDialog(address: String, position: Int) {
        val messageList: MutableList<String?> = ArrayList()
        messageList.add(getString(R.string.wallet_confirm))
        messageList.add(getString(R.string.wallet_cancel))
        delPos = position
        val message = getString(R.string.content_activity_burn)
        val title = getString(R.string.title_activity_burn)
        val confirmDialog = NormalDialog(context, title, message, messageList)
        confirmDialog.show()
        confirmDialog.setClicklistener(object : NormalDialog.ClickListenerInterface {
            override fun doConfirm() {
                confirmDialog.dismiss()
                action = "burn"
                xiaJiaAdress = address
                enterPassword()
            }

            override fun doCancel() {
                confirmDialog.dismiss()
            }
        })
    }

    /**
     * Asks to confirm deleting a description with no title. On confirm, it sets action to
     * "burnDes" and stores the id for burnDes.
     */
    fun showDesDialog(id: Int, position: Int) {
        val messageList: MutableList<String?> = ArrayList()
        messageList.add(getString(R.string.wallet_confirm))
        messageList.add(getString(R.string.wallet_cancel))
        delPos = position
        val message = getString(R.string.delete_des)
        val title = ""
        val confirmDialog = NormalDialog(context, title, message, messageList)
        confirmDialog.show()
        confirmDialog.setClicklistener(object : NormalDialog.ClickListenerInterface {
            override fun doConfirm() {
                confirmDialog.dismiss()
                action = "burnDes"
                desId = id
                enterPassword()
            }

            override fun doCancel() {
                confirmDialog.dismiss()
            }
        })
    }

    /**
     * Runs the burn on a new thread. Success needs a non-null result whose success is true, and it
     * then reloads page 1. Any other outcome stores the message (empty when the result is null)
     * and sends message 11.
     */
    private fun burn(address: String) {
        Thread(Runnable {
            val result = ContractStorage.burn(address, "")
            if (result != null && result.success != null && result.success) {
                page = 1
                network(page)
            } else {
                erroMsg = result?.msg ?: ""
                handler.sendEmptyMessage(11)
            }
        }).start()
    }

    /**
     * Same flow as burn, but success sends message 5 and does not reload the list here.
     */
    private fun burnDes(id: Int) {
        Thread(Runnable {
            val result = ContractStorage.burndes(id)
            if (result != null && result.success != null && result.success) {
                handler.sendEmptyMessage(5)
            } else {
                erroMsg = result?.msg ?: ""
                handler.sendEmptyMessage(11)
            }
        }).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: @JvmSuppressWildcards Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only scanner results are handled. A cancelled scan has null contents and returns early.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            L.e("onActivityResult--" + result.contents)
            if (result.contents == null) {
                return
            }
            try {
                // Scan contents must be JSON with a contractAddress key. Content that cannot be
                // parsed goes to the catch block and shows the invalid-QR alert.
                val jsonObject = JSONObject.parseObject(result.contents)
                scanAdress = jsonObject.getString("contractAddress")
                // The address check runs only when the scanned row has goods. It compares against
                // the first goods entry, and a mismatch sends message 4 with the invalid-QR text
                // instead of verifying.
                if (mAdapter?.data?.get(scanPos)!!.goodsList != null && mAdapter?.data?.get(
                        scanPos
                    )!!.goodsList.size > 0
                ) {
                    if (scanAdress != (mAdapter?.data?.get(scanPos)!!.goodsList[0] as ContractMarketDto).getAddress()!!) {
                        erroMsg = getString(R.string.title_invalid_qr_code)
                        handler.sendEmptyMessage(4)
                        return
                    }
                }

                if (jsonObject == null || jsonObject.size == 0) {
                    Waiter.alertErrorMessage(getString(R.string.title_invalid_qr_code), context)
                } else {
                    verifyAssets(jsonObject)
                }
            } catch (e: Exception) {
                Waiter.alertErrorMessage(getString(R.string.title_invalid_qr_code), context)
                e.printStackTrace()
            }

        }
    }

    /**
     * Last scanned JSON. verifyAssets stores it, and validate_goodscard sends it again later.
     */
    private var validateInfo: JSONObject? = null
    /**
     * Validates the scanned order on a new thread. On success it stores the result data in
     * assetVerifyDto and sends message 3. Otherwise it stores the error text and sends message 4.
     */
    private fun verifyAssets(results: JSONObject) {
        Thread(Runnable {
            validateInfo = results
            val result = HttpService.orderInfo_validate(results)
            if (result != null && result.success) {
                assetVerifyDto = result.data
                handler.sendEmptyMessage(3)
            } else {
                erroMsg = result?.msg ?: ""
                handler.sendEmptyMessage(4)
            }
        }).start()
    }

    /**
     * Sends validateInfo from the last verifyAssets call. Whatever msg comes back is stored and
     * sent as message 11. A null result sends nothing.
     */
    fun validate_goodscard() {
        Thread(Runnable {
            val result = HttpService.validate_goodscard(validateInfo)
            if (result != null) {
                erroMsg = result.msg
                handler.sendEmptyMessage(11)
            }
        }).start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    /**
     * Confirms taking an item off sale, with the item name as the message. On confirm it sets
     * action to "xiajia"; the address was already stored by the adapter click.
     */
    private fun showXiajiaDialog(name: String) {
        val messageList: MutableList<String?> = ArrayList()
        messageList.add(getString(R.string.wallet_confirm))
        messageList.add(getString(R.string.wallet_cancel))
        val title = getString(R.string.title_activity_offsale)
        val confirmDialog = NormalDialog(context, title, name, messageList)
        confirmDialog.show()
        confirmDialog.setClicklistener(object : NormalDialog.ClickListenerInterface {
            override fun doConfirm() {
                confirmDialog.dismiss()
                action = "xiajia"
                enterPassword()
            }

            override fun doCancel() {
                confirmDialog.dismiss()
            }
        })
    }

    /**
     * Runs the off-sale request on a new thread. The password is sent as a lowercase MD5 hex
     * digest with the stored address. Converting to a JSON string and parsing it back turns
     * XiajiaInfo into the JSONObject that revoke takes. Message 2 is sent only for a non-null
     * result.
     */
    fun xiaJia() {
        Thread(Runnable {
            val xiajiaInfo = XiajiaInfo(
                xiaJiaAdress,
                MD5Util.MD5(pwd)!!.lowercase(Locale.getDefault())
            )
            val result = HttpService.revoke(JSON.parseObject(JSON.toJSONString(xiajiaInfo)))
            if (result != null) {
                handler.sendEmptyMessage(2)
            }
        }).start()
    }

    /**
     * Picks how to verify the user. If fingerprint is enabled and a password is stored, it uses
     * the fingerprint. If openedFingerValue is -2, it first asks whether to enable fingerprint.
     * Otherwise it uses the password dialog.
     */
    fun enterPassword() {
        if (SystemConfig.openedFinger && StringUtils.isNotEmpty(
                SystemConfig.pwd
            )
        ) {
            showFingerDialog()
        } else if (SystemConfig.openedFingerValue == -2) {
            val fingerDialog = Waiter.showFingerDialog(context)
            fingerDialog.show()
            fingerDialog.setClicklistener(object : NormalDialog.ClickListenerInterface {
                // Accepting saves fingerprint verification as 1, updates both SystemConfig flags
                // and goes straight to the fingerprint dialog.
                override fun doConfirm() {
                    fingerDialog.dismiss()
                    SystemConfig.openedFinger = true
                    NativeDataService.getInstance().saveFingerVerify(context, 1)
                    SystemConfig.openedFingerValue = 1
                    showFingerDialog()
                }

                // Declining saves 0, so this prompt stops appearing while openedFingerValue is no
                // longer -2, and falls back to the password.
                override fun doCancel() {
                    fingerDialog.dismiss()
                    NativeDataService.getInstance().saveFingerVerify(context, 0)
                    SystemConfig.openedFingerValue = 0
                    showPwdDialog()
                }
            })
        } else {
            showPwdDialog()
        }
    }

    /**
     * 指纹验证
     */
    private fun showFingerDialog() {
        val dialog = FingerDialog_(context)
        dialog.setClicklistener(object : FingerDialog_.ClickListenerInterface {
            override fun fingerSuccess() {
                // A fingerprint match uses the stored SystemConfig.pwd as the password for the
                // pending action.
                pwd = SystemConfig.pwd
                if (action == "burn") {
                    burn(xiaJiaAdress)
                } else if (action == "burnDes") {
                    burnDes(desId)
                } else if (action == "auctionSale") {
                    auctionSale()
                } else {
                    // Any action other than burn, burnDes or auctionSale, including "xiajia", ends
                    // here.
                    xiaJia()
                }
            }

            override fun fingerError() {
                dialog.dismiss()
                // A failed or cancelled fingerprint falls back to the password dialog, so the
                // pending action can still finish.
                showPwdDialog()
            }

            override fun fingerCancel() {
                dialog.dismiss()
                showPwdDialog()
            }

        })
        dialog.show()

    }

    /**
     * 密码验证框
     */
    private fun showPwdDialog() {
        val dialog = PwdDialog(context)
        dialog.setClicklistener(object : PwdDialog.ClickListenerInterface {
            override fun getPassowrd(str: String) {
                // Uses the password as entered. The branch order differs from the fingerprint path
                // but maps each action to the same call.
                pwd = str
                if (action == "burn") {
                    burn(xiaJiaAdress)
                } else if (action == "auctionSale") {
                    auctionSale()
                } else if (action == "burnDes") {
                    burnDes(desId)
                } else {
                    xiaJia()
                }
            }
        })
        dialog.show()
    }
}
