/*
 * Typed wrapper over HttpUtils.post for the backend endpoints held in HostUrl. Each method sends
 * its JSONObject body, or one it builds itself, to a single endpoint and returns the parsed
 * JsonResult. No state is kept between calls, and no response is inspected here. A new anonymous
 * TypeReference subclass per call lets fastjson see the full generic type, such as
 * JsonResult<PageQuery<DidUser>>, when it deserializes. The last argument to post is true for
 * preOrder, orderInfo_validate and every call returning a raw JsonResult except pickGoods and
 * express_send, and false for all the others.
 */
package com.wellelia.irita.tool;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.dto.AssetOwnerDto;
import com.wellelia.irita.utility.dto.AssetVerifyDto;
import com.wellelia.irita.utility.dto.ContractDetailDto;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.ContractMarketGoodsDto;
import com.wellelia.irita.utility.dto.CouponDto;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.dto.IndexRecomendDto;
import com.wellelia.irita.utility.dto.MerchantContractMarketDto;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;
import com.wellelia.irita.utility.entity.Balance;
import com.wellelia.irita.utility.entity.DidUser;
import com.wellelia.irita.utility.entity.OrderInfoDetail;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

import java.util.List;

public class HttpService {


    /**
     * The body is sent as given, and the data field is parsed as a DidUserDto.
     */
    public static JsonResult<DidUserDto> passport_info(JSONObject object) {
        return HttpUtils.post(HostUrl.passport_info, object, new TypeReference<JsonResult<DidUserDto>>() {}, false);
    }

    /**
     * The data field is parsed as a single SouvenirAssetDto, the same type mySouvenirs pages over.
     */
    public static JsonResult<SouvenirAssetDto> asset_detail(JSONObject object) {
        return HttpUtils.post(HostUrl.asset_detail, object, new TypeReference<JsonResult<SouvenirAssetDto>>() {}, false);
    }

    public static JsonResult<IndexRecomendDto> souvenirtop(JSONObject object) {
        return HttpUtils.post(HostUrl.souvenirtop, object, new TypeReference<JsonResult<IndexRecomendDto>>() {}, false);
    }

    /**
     * One of the two typed calls that pass true as the final flag; orderInfo_validate is the
     * other.
     */
    public static JsonResult<OrderInfoDetail> preOrder(JSONObject object) {
        return HttpUtils.post(HostUrl.preOrder, object, new TypeReference<JsonResult<OrderInfoDetail>>() {}, true);
    }

    public static JsonResult<ContractMarketGoodsDto> goodsBySubjectId(JSONObject object) {
        return HttpUtils.post(HostUrl.goodsBySubjectId, object, new TypeReference<JsonResult<ContractMarketGoodsDto>>() {}, false);
    }

    public static JsonResult<ContractDetailDto> contract_detail(JSONObject object) {
        return HttpUtils.post(HostUrl.contract_detail, object, new TypeReference<JsonResult<ContractDetailDto>>() {}, false);
    }

    /**
     * The data field is a JSON array, read into a list of MerchantContractMarketDto.
     */
    public static JsonResult<List<MerchantContractMarketDto>> indexMerchant(JSONObject object) {
        return HttpUtils.post(HostUrl.indexMerchant, object, new TypeReference<JsonResult<List<MerchantContractMarketDto>>>() {}, false);
    }

    /**
     * A paged result whose records are DidUser entities.
     */
    public static JsonResult<PageQuery<DidUser>> merchantSearch(JSONObject object) {
        return HttpUtils.post(HostUrl.merchantSearch, object, new TypeReference<JsonResult<PageQuery<DidUser>>>() {}, false);
    }



    /**
     * type picks the endpoint: 2 souvenir, 3 goods card, 4 VIP card. Any other value, including 0,
     * 1 or a negative, falls through to the activity sale endpoint. The raw TypeReference leaves
     * the data field untyped, and every branch passes true.
     */
    public static JsonResult sale(JSONObject object,int type){
        if(type==2){
            return HttpUtils.post(HostUrl.sale_souvenir,object,new TypeReference<JsonResult>() {},true);
        }else if(type==3){
            return HttpUtils.post(HostUrl.sale_goodscard,object,new TypeReference<JsonResult>() {},true);
        }else if(type==4){
            return HttpUtils.post(HostUrl.sale_vipcard,object,new TypeReference<JsonResult>() {},true);
        }else {
            return HttpUtils.post(HostUrl.sale_activity,object,new TypeReference<JsonResult>() {},true);
        }

    }




    /**
     * Raw result; callers read the data field themselves.
     */
    public static JsonResult revoke(JSONObject object) {
        return HttpUtils.post(HostUrl.revoke, object, new TypeReference<JsonResult>() {}, true);
    }

    /**
     * Unlike the other calls that return a raw JsonResult, this one and express_send pass false as
     * the final flag.
     */
    public static JsonResult pickGoods(JSONObject object) {
        return HttpUtils.post(HostUrl.pickGoods, object, new TypeReference<JsonResult>() {}, false);
    }


    public static JsonResult express_send(JSONObject object) {
        return HttpUtils.post(HostUrl.express_send, object, new TypeReference<JsonResult>() {}, false);
    }


    public static JsonResult souvenir(JSONObject object) {
        return HttpUtils.post(HostUrl.SOUVENIR, object, new TypeReference<JsonResult>() {}, true);
    }

    /**
     * Builds its own body, holding only the contractAddress key, instead of taking one from the
     * caller.
     */
    public static JsonResult<PageQuery<ContractMarketDto>> coupon_list(String contractAddress) {
        JSONObject params = new JSONObject();
        params.put("contractAddress",contractAddress);
        return HttpUtils.post(HostUrl.coupon_list, params, new TypeReference<JsonResult<PageQuery<ContractMarketDto>>>() {}, false);
    }

    /**
     * The data field is parsed as a single CouponDto.
     */
    public static JsonResult<CouponDto> coupon_last(JSONObject object) {
        return HttpUtils.post(HostUrl.coupon_last, object, new TypeReference<JsonResult<CouponDto>>() {}, false);
    }

    /**
     * This method and the ones below it through user_goodscard all return a raw JsonResult and
     * pass true as the final flag.
     */
    public static JsonResult subject(JSONObject object){
        return HttpUtils.post(HostUrl.subject, object, new TypeReference<JsonResult>() {}, true);
    }

    public static JsonResult goodscard(JSONObject object){
        return HttpUtils.post(HostUrl.goodscard, object, new TypeReference<JsonResult>() {}, true);
    }

    public static JsonResult passport_apply(JSONObject object){
        return HttpUtils.post(HostUrl.passport_apply, object, new TypeReference<JsonResult>() {}, true);
    }

    public static JsonResult activity(JSONObject object){
        return HttpUtils.post(HostUrl.ACTIVITY, object, new TypeReference<JsonResult>() {}, true);
    }

    public static JsonResult vipcard(JSONObject object){
        return HttpUtils.post(HostUrl.VIPCARD, object, new TypeReference<JsonResult>() {}, true);
    }

    public static JsonResult sendSouvenir(JSONObject object){
        return HttpUtils.post(HostUrl.sendSouvenir, object, new TypeReference<JsonResult>() {}, true);
    }


    public static JsonResult validate_goodscard(JSONObject object){
        return HttpUtils.post(HostUrl.validate_goodscard, object, new TypeReference<JsonResult>() {}, true);

    }

    public static JsonResult user_goodscard(JSONObject object){
        return HttpUtils.post(HostUrl.user_goodscard, object, new TypeReference<JsonResult>() {}, true);
    }


    /**
     * The data field is parsed as an AssetVerifyDto.
     */
    public static JsonResult<AssetVerifyDto> orderInfo_validate(JSONObject object){
        return HttpUtils.post(HostUrl.orderInfo_validate,object, new TypeReference<JsonResult<AssetVerifyDto>>(){},true);
    }

    /**
     * The data is one ContractMarketDto, not a page of them.
     */
    public static JsonResult<ContractMarketDto> contract_dashbord(JSONObject params){
        return HttpUtils.post(HostUrl.contract_dashbord,params, new TypeReference<JsonResult<ContractMarketDto>>(){},false);
    }

    /***
     * 获取资产
     */
    public static JsonResult<PageQuery<ContractMarketDto>> myContracts(JSONObject params){
        // Returns a page of ContractMarketDto, the same shape as contract_index and
        // contract_homepage.
        return HttpUtils.post(HostUrl.MYCONTRACTS,params, new TypeReference<JsonResult<PageQuery<ContractMarketDto>>>(){}, false);
    }

    /**
     * 资产核销状态
     */
    public static JsonResult<PageQuery<AssetOwnerDto>> asset_ownerPage(JSONObject params){
        // Page records are AssetOwnerDto.
        return HttpUtils.post(HostUrl.asset_ownerPage,params, new TypeReference<JsonResult<PageQuery<AssetOwnerDto>>>(){}, false);
    }

    /**
     * 获取可用的资产类型
     */
    public static JsonResult<PageQuery<ContractMarketDto>> contract_index(JSONObject params){
        return HttpUtils.post(HostUrl.contract_index,params, new TypeReference<JsonResult<PageQuery<ContractMarketDto>>>(){}, false);
    }

    /**
     * Page records are SouvenirAssetDto, the same shape as mySouvenirs_issuer.
     */
    public static JsonResult<PageQuery<SouvenirAssetDto>> mySouvenirs(JSONObject params){
        return HttpUtils.post(HostUrl.mySouvenirs,params, new TypeReference<JsonResult<PageQuery<SouvenirAssetDto>>>(){}, false);
    }

    //获取商品卡列表，非地摊方法
    public static JsonResult<PageQuery<ContractMarketDto>> contract_homepage(JSONObject params){
        return HttpUtils.post(HostUrl.contract_homepage,params, new TypeReference<JsonResult<PageQuery<ContractMarketDto>>>(){}, false);
    }

    //商户地摊我的纪念品接口*我的*纪念品
    public static JsonResult<PageQuery<SouvenirAssetDto>> mySouvenirs_issuer(JSONObject params){
        return HttpUtils.post(HostUrl.mySouvenirs_issuer,params, new TypeReference<JsonResult<PageQuery<SouvenirAssetDto>>>(){}, false);
    }


    /**
     * Page records are Balance entities.
     */
    public static JsonResult<PageQuery<Balance>> myTickets(JSONObject params){
        return HttpUtils.post(HostUrl.myTickets,params, new TypeReference<JsonResult<PageQuery<Balance>>>(){}, false);
    }

    public static JsonResult<PageQuery<ContractMarketGoodsDto>> myContractsGoods(JSONObject params){
        return HttpUtils.post(HostUrl.myContractsGoods,params, new TypeReference<JsonResult<PageQuery<ContractMarketGoodsDto>>>(){}, false);
    }


    /**
     * Returns a plain list, not a page as myContractsGoods does.
     */
    public static JsonResult<List<ContractMarketDto>> myContractsGoodsBySubjectId(JSONObject params){
        return HttpUtils.post(HostUrl.myContractsGoodsBySubjectId,params, new TypeReference<JsonResult<List<ContractMarketDto>>>(){}, false);
    }



}
