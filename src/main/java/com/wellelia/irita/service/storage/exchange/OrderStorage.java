/*
 * Client calls for the trading workflow: listing transferable NFTs, order snapshots and creation,
 * confirmation, closing, payment, refunds, transfer applications and asset statistics. Each method
 * builds request fields from its arguments or an entity's toJSONObject and sends them via
 * HttpUtils to an endpoint constant in HostUrl. The response comes back as a JsonResult, either
 * mapped directly by HttpUtils or parsed here from a raw body string with fastjson. Some methods
 * first check required arguments with ObjectUtils.hasBlank and return a PARAMS_ERROR result
 * without making any request. No state is kept between calls.
 */
package com.wellelia.irita.service.storage.exchange;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.denum.Action;
import com.wellelia.irita.utility.dto.AssetOwnerDto;
import com.wellelia.irita.utility.dto.PayEventDto;
import com.wellelia.irita.utility.dto.QRAssetsDto;
import com.wellelia.irita.utility.entity.Apply;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.entity.OrderInfo;
import com.wellelia.irita.utility.entity.OrderInfoDetail;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.entity.TransactionProcess;
import com.wellelia.irita.utility.util.CollectionUtils;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.ObjectUtils;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderStorage {

    /**
     *  获取授权给分享者转让NFT列表
     * @return
     */
    public static  JsonResult<PageQuery<AssetOwnerDto>>  orderApplyList(PageQuery<AssetOwnerDto>  pageQuery ){
        // The caller's PageQuery, with whatever filter it already carries, is sent unchanged. The
        // element type AssetOwnerDto tells HttpUtils how to map each row.
        return  HttpUtils.pageQuery(HostUrl.Asset.APPLY_LIST,pageQuery,new TypeReference<AssetOwnerDto>(){});

    }
    public static  JsonResult<OrderInfoDetail> create( OrderInfo orderInfo, ParInfo parInfo, String contractAddress, List<BigInteger> tokenids, String privateKey){

        // Only orderInfo is checked here. A null parInfo still throws NullPointerException at
        // getId below.
        if(ObjectUtils.hasBlank(orderInfo)){
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"invalid the orderInfo");
        }

        JSONObject param = orderInfo.toJSONObject();
        param.put("contractAddress",contractAddress);
        param.put("privateKey",  privateKey );
        param.put("pid", parInfo.getId());
        // CollectionUtils.join sends the token ids as one joined value, not as a JSON array.
        param.put("tokenIds", CollectionUtils.join(tokenids) );

        // This HttpUtils.post overload returns the raw body string, which the next line parses
        // into JsonResult<OrderInfoDetail>.
        String res =HttpUtils.post(HostUrl.OrderInfo.CREATE_ORDER,param,true);

        return JSONObject.parseObject(res, new TypeReference<JsonResult<OrderInfoDetail>>(){});

    }

    /**
     * Confirms an existing order by its number and sends the same privateKey field that create
     * uses.
     */
    public static  JsonResult<OrderInfoDetail> confirmOrder(String orderNo, String privateKey){
        JSONObject param = new JSONObject();
        param.put("orderNo",orderNo);
        param.put("privateKey",  privateKey );
        String res =HttpUtils.post(HostUrl.OrderInfo.confirmOrder,param,false);
        return JSONObject.parseObject(res, new TypeReference<JsonResult<OrderInfoDetail>>(){});
    }
    /**
     * Snapshot variant keyed by token ids instead of a pid. tokenIds is added only when not null,
     * and applyNo only when applyId is non-empty, so either field may be absent. A literal null as
     * the second argument is ambiguous among the three preOrder overloads and needs a cast.
     */
    public static  JsonResult<OrderInfoDetail> preOrder( OrderInfo orderInfo,List<String> tokenIds,String applyId){

        JSONObject param = orderInfo.toJSONObject();
        if(tokenIds!=null){
            param.put("tokenIds",CollectionUtils.join(tokenIds));
        }
        if(StringUtils.isNotEmpty(applyId)){
            param.put("applyNo", applyId);
        }
        String res =HttpUtils.post(HostUrl.OrderInfo.PRE_ORDER_BY_TOKEN_ID,param,true);
        return JSONObject.parseObject(res, new TypeReference<JsonResult<OrderInfoDetail>>(){});

    }
    /**
     * 创建之前获取订单快照
     * @param orderInfo
     * @param parInfo
     * @return
     */
    public static  JsonResult<OrderInfoDetail> preOrder( OrderInfo orderInfo, ParInfo parInfo, String applyId){
        // Delegates to the Long pid overload with the ParInfo's id, so parInfo must not be null.
        return  preOrder(orderInfo,parInfo.getId(),applyId);
    }
    // 创建之前获取订单快照
    public static  JsonResult<OrderInfoDetail> preOrder( OrderInfo orderInfo , Long pid, String applyId){

        // Same request shape as the token-id variant, but it carries pid and posts to PRE_ORDER.
        // applyNo is included only for a non-empty applyId.
        JSONObject param = orderInfo.toJSONObject();
        param.put("pid", pid);
        if(StringUtils.isNotEmpty(applyId)){
            param.put("applyNo", applyId);
        }
        String res =HttpUtils.post(HostUrl.OrderInfo.PRE_ORDER,param,true);
        return JSONObject.parseObject(res, new TypeReference<JsonResult<OrderInfoDetail>>(){});

    }
    //查询订单详情
    public static  JsonResult<OrderInfoDetail> orderInfo( String orderNo){

        // A blank order number is rejected locally with PARAMS_ERROR and no request is sent.
        if(ObjectUtils.hasBlank(orderNo)){
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"orderNo is required ");
        }
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("orderNo",orderNo);
        String res =HttpUtils.post(HostUrl.OrderInfo.FIND_BY_ORDER_NO,paramMap,false);

        return JSONObject.parseObject(res, new TypeReference<JsonResult<OrderInfoDetail>>(){});
    }
    /**
     *  关闭订单
     * @param orderNo 订单号
     * @return
     */
    public static  JsonResult<OrderInfo> orderClose(String orderNo){

        if(ObjectUtils.hasBlank(orderNo)){
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"orderNo is required ");
        }

        Map<String,Object> param = new HashMap<>();
        param.put("orderNo",orderNo);
        // The close response is mapped to the plain OrderInfo rather than OrderInfoDetail.
        String res =HttpUtils.post(HostUrl.OrderInfo.CLOSE_ORDER,param,true);
        return JSONObject.parseObject(res, new TypeReference<JsonResult<OrderInfo>>(){});
    }


    /**
     * 分页查询订单
     * @param pageQuery
     * @param orderInfo
     * @return
     */
    public static JsonResult<PageQuery<OrderInfoDetail>> orderInfoList(PageQuery<OrderInfoDetail> pageQuery, OrderInfoDetail orderInfo){

        if(ObjectUtils.hasBlank(orderInfo)){
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"orderInfo is required ");
        }
        // Sets the filter as the query's paras, replacing any filter already on the caller's
        // PageQuery object, which is modified in place.
        pageQuery.setParas(orderInfo);

        return HttpUtils.pageQuery(HostUrl.OrderInfo.ORDER_INFO_PAGE,pageQuery,new TypeReference<OrderInfoDetail>(){});
    }

    /**
     * 根据条件查询交易信息
     * @param orderInfo
     * @return
     */
    public static JsonResult<List<OrderInfoDetail>> orderInfoList( OrderInfoDetail orderInfo){

        if(ObjectUtils.hasBlank(orderInfo)){
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"orderInfo is required ");
        }

        // Non-paged form of the same query: the whole filter is posted and every match comes back
        // as a list.
        return  HttpUtils.post(HostUrl.OrderInfo.ORDER_INFO_LIST,orderInfo.toJSONObject(),new TypeReference<JsonResult<List<OrderInfoDetail>>>(){},false);
    }

    /**
     * 获取用户交易列表
     * @param pageQuery
     * @param orderInfo
     * @return
     */
    public static  JsonResult<PageQuery<OrderInfoDetail>> inProgressOrderList( PageQuery<OrderInfoDetail> pageQuery,OrderInfoDetail orderInfo){

        // orderInfo must be non-null, because getOwner is evaluated before hasBlank is called.
        // After that, both the filter and its owner must be non-blank.
        if(ObjectUtils.hasBlank(orderInfo,orderInfo.getOwner())){
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"owner is required ");
        }
        pageQuery.setParas(orderInfo);

        return HttpUtils.pageQuery(HostUrl.OrderInfo.inProgressOrderPage,pageQuery,new TypeReference<OrderInfoDetail>(){});

    }
    /**
     * 根据条件查询进行中的交易信息
     * @param orderInfo
     * @return
     */
    public static JsonResult<List<OrderInfoDetail>> inProgressOrderList( OrderInfo orderInfo){
        // The non-paged in-progress query does no local check of the filter before posting it.
        return  HttpUtils.post(HostUrl.OrderInfo.inProgressOrderList,orderInfo.toJSONObject(),new TypeReference<JsonResult<List<OrderInfoDetail>>>(){},false);
    }
    public static  JsonResult  getLockNumByAddresss(int assetLevel,String contractAddress) {
        String address=  HostUrl.OrderInfo.LOCKORDERNUM;
        JSONObject parm = new JSONObject();
        // assetLevel and contractAddress are the only fields sent to the lock-count endpoint.
        parm.put("assetLevel",assetLevel);
        parm.put("contractAddress",contractAddress);
        return HttpUtils.post(address,parm,new TypeReference<JsonResult>(){},false);
    }
    /**
     * 查询资产统计信息
     * @param  contract
     * @return
     */
    public static JsonResult<List<QRAssetsDto>>  assetStatistics( Contract contract){
        return  HttpUtils.post(HostUrl.OrderInfo.assetStatistics,contract.toJSONObject(),new TypeReference<JsonResult<List<QRAssetsDto>>>(){},false);
    }

    public static JsonResult  validate(String owner,String tokenId,String contractAddress){

        String address = HostUrl.OrderInfo.validate;
        JSONObject params = new JSONObject();
        // Sends the owner, tokenId and contractAddress together so the server validates them as
        // one combination.
        params.put("owner",owner);
        params.put("tokenId",tokenId);
        params.put("contractAddress",contractAddress);
        return HttpUtils.post(address,params,new TypeReference<JsonResult>(){},true);
    }

    /**
     * 确认已付款
     * @param  orderNo 订单号
     * @return
     */
    public static  JsonResult pay(String orderNo){
        JSONObject param = new JSONObject();
        param.put("orderNo",orderNo);
        return  HttpUtils.post(HostUrl.OrderInfo.pay,param,new TypeReference<JsonResult>(){},false);
    }
    /**
     * 使用优惠卷交易
     * @param  couponCode 优惠卷编号
     * @param  orderNo 订单号
     * @return
     */
    public static  JsonResult payByCoupon(String couponCode,String orderNo){
        JSONObject param = new JSONObject();
        param.put("couponCode",couponCode);
        param.put("orderNo",orderNo);
        // Any exception from the request is caught and turned into a PARAMS_ERROR result carrying
        // the exception message, so callers get a JsonResult back instead of an exception.
        try {
            return HttpUtils.post(HostUrl.OrderInfo.payByCoupon, param, new TypeReference<JsonResult>() {
            }, false);
        }catch (Exception e){
            e.printStackTrace();
            return JsonResult.error(Action.PARAMS_ERROR.getCode(), "payByCoupon failed: " + e.getMessage());
        }
    }
    /**
     * 申请转账
     * @param contractId
     * @param address
     * @param nickName
     * @param email
     * @param mobile
     * @param remark
     * @return
     */
    public static JsonResult apply( long contractId,String address, String nickName,String email,String mobile ,String remark){
        // apply and applyNew post to the same APPLY_ORDER endpoint with the same fields. The
        // nickname goes under the key name, and applyNew adds only tokenId.
        String url = HostUrl.OrderInfo.APPLY_ORDER;
        JSONObject params = new JSONObject();
        params.put("contractId",contractId);
        params.put("address",address);
        params.put("name",nickName);
        params.put("mobile",mobile);
        params.put("email", email);
        params.put("remark",remark);
        return HttpUtils.post(url,params,new TypeReference<JsonResult>(){},true);
    }
    /**
     * 申请转账
     * @param contractId
     * @param address
     * @param nickName
     * @param email
     * @param mobile
     * @param remark
     * @return
     */
    public static JsonResult applyNew( long contractId,String address, String nickName,String email,String mobile ,String remark,String tokenId){
        String url = HostUrl.OrderInfo.APPLY_ORDER;
        JSONObject params = new JSONObject();
        params.put("contractId",contractId);
        params.put("address",address);
        params.put("name",nickName);
        params.put("mobile",mobile);
        params.put("email", email);
        params.put("remark",remark);
        // tokenId is the one field that applyNew sends and apply does not.
        params.put("tokenId",tokenId);
        return HttpUtils.post(url,params,new TypeReference<JsonResult>(){},true);
    }
    /**
     * 查询最近一次转账申请
     * @param address
     * @return
     */
    public static JsonResult<Apply> applyLast(String address ){
        String url = HostUrl.OrderInfo.APPLY_LAST;
        JSONObject params = new JSONObject();
        params.put("address",address);
        // The response is mapped to a typed Apply, unlike the raw results of apply and applyNew.
        return HttpUtils.post(url,params,new TypeReference<JsonResult<Apply>>(){},true);
    }

    /**
     * Arguments come in the order privateKey, orderNo, the reverse of confirmOrder, so a swapped
     * call still compiles but sends the values under the wrong keys.
     */
    public static JsonResult refund(String privateKey,String orderNo){
        JSONObject param = new JSONObject();
        param.put("privateKey",privateKey);
        param.put("orderNo",orderNo);
        return HttpUtils.post(HostUrl.OrderInfo.REFUND_ORDER,param,new TypeReference<JsonResult>(){},false);
    }

    /**
     *  获取交易流程信息
     * @param  orderNo  交易订单编号
     * @return
     */
    public static JsonResult<List<TransactionProcess>> transactionProcess(String orderNo){
        JSONObject params = new JSONObject();
        params.put("orderNo",orderNo);
        // Uses the Pay group of HostUrl rather than OrderInfo like the surrounding calls.
        return HttpUtils.post(HostUrl.Pay.transactionProcess,params,new TypeReference<JsonResult<List<TransactionProcess>>>(){},false);
    }

    /**
     * 验证订单支付信息
     * @param  orderNo 订单号
     * @return
     */
    public static  JsonResult<PayEventDto> payEventDetail(String orderNo){

        if(ObjectUtils.hasBlank(orderNo)){
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"orderNo is required ");
        }

        Map<String,Object> param = new HashMap<>();
        param.put("orderNo",orderNo);
        // This two-argument HttpUtils.post overload returns the raw body, which is parsed into a
        // PayEventDto result.
        String res =HttpUtils.post(HostUrl.OrderInfo.PAY_CALLBACK,param);

        return JSONObject.parseObject(res, new TypeReference<JsonResult<PayEventDto>>(){});
    }
    /**
     * 获取订单支付信息（支付宝或微信）
     * @param  orderNo
     * @return
     */
    public static  JsonResult<String> getOrderPay(String orderNo,String type ){
        JSONObject param = new JSONObject();
        param.put("orderNo",orderNo);
        String res="";
        // Only the exact string "alipay" selects ALIPAY_PAY. A null type or any other value,
        // including "Alipay", falls through to WECHAT_Pay, so res holds the chosen URL, not a
        // response.
        if(type!=null && type.equals("alipay")){
            res =HostUrl.OrderInfo.ALIPAY_PAY;
        }
        else{
            res =HostUrl.OrderInfo.WECHAT_Pay;
        }

        // The String data is whatever payment payload the chosen endpoint returns for this order
        // number.
        return  HttpUtils.post(res,param,new TypeReference<JsonResult<String>>(){},false);
    }
}
