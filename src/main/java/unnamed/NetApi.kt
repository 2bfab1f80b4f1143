/*
 * Declares the Retrofit endpoints for contracts, auction bids and sales, recommendations, transfer
 * fees and recipient lookup. Each one returns an RxJava Observable of a JsonBean-wrapped result.
 * Most calls pass their arguments as a map through @QueryMap, so the keys and values become URL
 * query parameters even on POST requests. RetrofitClient supplies the Rx call adapter and Gson
 * converter that these return types need.
 */
package unnamed

import com.wellelia.irita.utility.dto.ContractMarketDto
import com.wellelia.irita.utility.dto.ContractMarketGoodsDto
import com.wellelia.irita.utility.dto.DidUserDto
import com.wellelia.irita.utility.dto.IndexRecomendDto
import com.wellelia.irita.utility.util.PageQuery
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards interface NetApi {


    /**
     * 我的合约 分页
     */
    @POST("contract/myContracts.page")
    fun myContracts(@QueryMap params: Map<String, Any>): Observable<JsonBean<PageQuery<ContractMarketDto>>>


    /**
     * 我的合约 分页
     */
    @POST("contract/myContractsGoods.page")
    fun myContractsGoods(@QueryMap params: Map<String, Any>): Observable<JsonBean<PageQuery<ContractMarketGoodsDto>>>




    /**
     * 我的合约 列表
     */
    @POST("contract/myContractsGoodsBySubjectId.page")
    fun myContractsGoodsBySubjectId(@QueryMap params: Map<String, Any>): Observable<JsonBean<List<ContractMarketDto>>>


    /**
     *根据拍卖瓶的信息 已经出价信息，获取当前拍卖价格
     */
    @POST("auction/bidPrice/before")
    fun onBidPrice(@QueryMap params: Map<String, Any>): Observable<JsonBean<String>>



    /**
     * 拍卖成功 完成交易
     */
    @POST("auction/success")
    fun onDeal(@QueryMap params: Map<String, Any>): Observable<JsonBean<Model>>


    /**
     * 出售vip卡
     */
    @POST("contract/sale/vipcard.do")
    fun onSaleVipcard(@QueryMap params: Map<String, Any>): Observable<JsonBean<Model>>



    /**
     * 出售商品卡
     */
    @POST("contract/sale/goodscard.do")
    fun onSaleGoodscard(@QueryMap params: Map<String, Any>): Observable<JsonBean<Model>>


    /**
     * 出售纪念品
     */
    @POST("contract/sale/souvenir.do")
    fun onSaleSouvenir(@QueryMap params: Map<String, Any>): Observable<JsonBean<Model>>


    /**
     * 竞拍排名/拍卖瓶推荐数据
     */
    @POST("contract/souvenirtop.page")
    fun souvenirtop(@QueryMap params: Map<String, Any>): Observable<JsonBean<IndexRecomendDto>>


    /**
     * 合约列表
     */
    @POST("contract/index.page")
    fun contract_index(@QueryMap params: Map<String, Any>): Observable<JsonBean<PageQuery<ContractMarketDto>>>


    /**
     * 转赠费用
     */
    @GET("data/cost/transfer.json")
    fun transferFee(): Observable<JsonBean<Map<String,String>>>


    /**
     * 转赠接收人信息
     */
    @POST("user/info.json")
    fun user_info(@Query("address") address: String): Observable<JsonBean<DidUserDto>>


}
