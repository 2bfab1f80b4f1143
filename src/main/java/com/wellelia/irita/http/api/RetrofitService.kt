/*
 * Wraps NetApi calls for a marketplace client. Each public method builds or forwards a parameter
 * map, passes it through toSign to add the device model, and calls the matching NetApi endpoint.
 * Responses either go through BaseApiService.convert inside flatMap to yield a typed payload, or
 * come back as the JsonBean wrapper. The companion caches one service for the default client,
 * while getInstance builds a new, uncached one for each base URL. Every toSign call shown passes
 * false, so parameters are sent in plain form with mobileVersion added.
 */
package com.wellelia.irita.http.api

import android.content.Context
import android.os.Build
import com.wellelia.irita.tool.RSAHelper
import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.dto.ContractMarketGoodsDto
import com.wellelia.irita.utility.dto.DidUserDto
import com.wellelia.irita.utility.dto.IndexRecomendDto
import com.wellelia.irita.utility.util.PageQuery
import io.reactivex.Observable
import unnamed.BaseApiService
import unnamed.JsonBean
import unnamed.Model
import unnamed.NetApi
import unnamed.RetrofitClient
import java.util.Base64

class RetrofitService(private val api: NetApi) : BaseApiService() {

    companion object {
        /**
         * Set lazily by getService and reused afterwards; getInstance never reads or writes it.
         */
        private var instance: RetrofitService? = null

        /**
         * The lock on the companion means concurrent first calls create only one instance; after
         * that, the context argument is ignored.
         */
        @Synchronized
        fun getService(context: Context): RetrofitService {
            if (instance == null) {
                val api = RetrofitClient.getInstance(context).client.create(NetApi::class.java)
                instance = RetrofitService(api)
            }
            return instance as RetrofitService
        }

        @Synchronized
        fun getInstance(context: Context, url: String): RetrofitService {
            val api = RetrofitClient.getInstance(context, url).client.create(NetApi::class.java)
            return RetrofitService(api)
        }
    }

    /**
     * Adds the device model to the map. When isSign is true, returns a new map that holds only
     * the RSA-encrypted, Base64-encoded form of the whole map under "sign".
     */
    fun toSign(map: HashMap<String, Any>, isSign: Boolean): HashMap<String, Any> {
        val mobileVersion = Build.MODEL
        // The caller's map is changed in place: mobileVersion is added even when isSign is false.
        map["mobileVersion"] = mobileVersion
        if (isSign) {
            // The encrypted input is map.toString(), the {key=value, ...} text in HashMap
            // iteration order.
            val sign = RSAHelper.encipher(
                map.toString(),
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJSqtslCHtxOlEfEacw0OmYtbLAs5R+AvPCAVeF8ccPDJZtJU2UpABxg0l/10CFDVYUlI/FnVnhl8eOfDnDMATgVGGwZMI+nB7h09RynshQjOfPRPqgNUSVkMkfCdbz8JdVyC8nnZvMbbRYYpt2NB0G9XUqgSEWwBJ1MP56QNtcwIDAQAB"
            )
            // The enciphered string is turned into UTF-8 bytes and then Base64-encoded.
            val encode = Base64.getEncoder().encodeToString(sign.toByteArray(Charsets.UTF_8))
            val newMap: HashMap<String, Any> = HashMap()
            newMap["sign"] = encode
            return newMap
        }
        return map
    }

    fun transferFee(): Observable<Map<String, String>> {
        return api.transferFee().flatMap { this.convert(it) }
    }

    fun souvenirtop(recommendPage: String): Observable<IndexRecomendDto> {
        // recommendPage is sent as a string together with a fixed useType of -1.
        return api.souvenirtop(toSign(hashMapOf("recommendPage" to recommendPage, "useType" to -1), false)).flatMap {
            this.convert(it)
        }
    }

    fun contract_index(
        denomType: String,
        page: Int,
        sortType: String
    ): Observable<PageQuery<ContractMarketDto>> {
        return api.contract_index(
            toSign(
                hashMapOf(
                    "denomType" to denomType,
                    "pageNumber" to page,
                    "pageSize" to 10,
                    "sortType" to sortType,
                    "useType" to -1
                ), false
            )
        ).flatMap { this.convert(it) }
    }

    fun user_info(address: String): Observable<DidUserDto> {
        return api.user_info(address).flatMap { this.convert(it) }
    }

    fun onSale(
        params: HashMap<String, Any>, type: Int
    ):
            Observable<JsonBean<Model>> {
        lateinit var observable: Observable<JsonBean<Model>>
        // A type of 2 selects souvenirs and 3 selects goods cards; any other value, including
        // unknown ones, goes to the vip card endpoint.
        if (type == 2) {
            // The identity map keeps the JsonBean wrapper as it is, unlike the convert-based
            // methods above.
            observable = api.onSaleSouvenir(toSign(params, false)).map { it }
        } else if (type == 3) {
            observable = api.onSaleGoodscard(toSign(params, false)).map { it }
        } else {
            observable = api.onSaleVipcard(toSign(params, false)).map { it }
        }
        return observable
    }

    fun onDeal(
        params: HashMap<String, Any>
    ):
            Observable<JsonBean<Model>> {
        return api.onDeal(toSign(params, false)).map { it }
    }

    fun onBidPrice(
        params: HashMap<String, Any>
    ):
            Observable<JsonBean<String>> {
        return api.onBidPrice(toSign(params, false)).map { it }
    }

    /**
     * Like the other map { it } methods, this returns the wrapper and not the unwrapped page.
     */
    fun myContracts(params: HashMap<String, Any>): Observable<JsonBean<PageQuery<ContractMarketDto>>> {
        return api.myContracts(toSign(params, false)).map { it }
    }


    fun myContractsGoods(params: HashMap<String, Any>): Observable<JsonBean<PageQuery<ContractMarketGoodsDto>>> {
        return api.myContractsGoods(toSign(params, false)).map { it }
    }

    fun myContractsGoodsBySubjectId(params: HashMap<String, Any>): Observable<JsonBean<List<ContractMarketDto>>> {
        return api.myContractsGoodsBySubjectId(toSign(params, false)).map { it }
    }
}
