/*
 * Wraps the backend's contract, coupon, comment and marketplace endpoints as static calls. Each
 * method packs its arguments into a JSONObject, a HashMap or a PageQuery and sends it through
 * HttpUtils to a HostUrl constant, returning the reply as a JsonResult. Paged listings go through
 * HttpUtils.pageQuery, which takes the TypeReference of one page element. Single replies are
 * either typed by the four-argument HttpUtils.post or fetched as text and parsed with fastjson.
 * Several overloads of mall, userMarket, detail and contractReport only fill in defaults and call
 * a fuller variant, and the class reads SystemConfig.address and SystemConfig.pwd but keeps no
 * state of its own.
 */
package com.wellelia.irita.service.storage.assetManagement;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.utility.dto.CouponDto;
import com.wellelia.irita.model.send.ContractGroupDetail;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.denum.Action;
import com.wellelia.irita.utility.denum.AssetLevel;
import com.wellelia.irita.utility.dto.ContractDetailDto;
import com.wellelia.irita.utility.dto.ContractInventoryDto;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.ContractSearchDto;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.entity.Asset;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.entity.Coupon;
import com.wellelia.irita.utility.entity.Nav;
import com.wellelia.irita.utility.entity.ParInventory;
import com.wellelia.irita.utility.entity.ProductComment;
import com.wellelia.irita.utility.util.CollectionUtils;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;
import com.wellelia.irita.utility.util.ObjectUtils;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so callers use the methods directly without creating an instance.
 */
public class ContractStorage {

    /**
     * Posts the contract address and hash to the burn callback endpoint as given, with no argument
     * check before the request.
     */
    public static JsonResult burn(String contractAddress,String hash){
        JSONObject contractJsonObject = new JSONObject();
        contractJsonObject.put("contractAddress",contractAddress);
        contractJsonObject.put("hash",hash);
        return HttpUtils.post(HostUrl.Contract.BURN_CALLBACK, contractJsonObject, new TypeReference<JsonResult>() {}, true);
    }

    /**
     * Uses the same burn callback endpoint as burn, but the body carries only subjectId instead of
     * the address and hash pair.
     */
    public static JsonResult burndes(int subjectId){
        JSONObject contractJsonObject = new JSONObject();
        contractJsonObject.put("subjectId",subjectId);
        return HttpUtils.post(HostUrl.Contract.BURN_CALLBACK, contractJsonObject, new TypeReference<JsonResult>() {}, true);
    }
    /**
     * Returns the owner as a String inside the JsonResult. When ObjectUtils.hasBlank flags the
     * address, it returns a PARAMS_ERROR result at once and sends no request.
     */
    public static JsonResult<String> owner(String contractAddress){
        if(ObjectUtils.hasBlank(contractAddress)){
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"page params is required ");
        }
        Map<String,Object> param = new HashMap<>();
        param.put("contractAddress",contractAddress);
        return HttpUtils.post(HostUrl.Contract.FIND_OWNER_BY_CONTRACT_ADDRESS,param, new TypeReference<JsonResult<String>>() {},false);
    }

    /**
     * 根据合约地址查询合约
     * @param contractAddress 合约地址
     */
    public static JsonResult<Contract> findByContractAddress(String contractAddress){
        // This is the same early PARAMS_ERROR return as in owner, taken before any request body is
        // built.
        if(ObjectUtils.hasBlank(contractAddress)){
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"page params is required ");
        }
        JSONObject contractJsonObject = new JSONObject();
        contractJsonObject.put("contractAddress",contractAddress);

        return HttpUtils.post(HostUrl.Contract.findByContractAddress,
                contractJsonObject, new TypeReference<JsonResult<Contract>>() {},false);
    }

    /**
     * 根据拥有者查询合约
     * @param pageQuery 分页相关信息
     * @return JsonResult<PageQuery<ContractInventoryDto>>
     */
    public static JsonResult<PageQuery<ContractInventoryDto>> findContractListByOwner(PageQuery<Contract> pageQuery,String owner,String status){
        // A new Contract becomes the whole filter and replaces the caller's paras. Only the
        // address para is carried over from the incoming query.
        Contract contractFind = new Contract();
        // Sets deleted to null so the filter carries no deleted value of its own.
        contractFind.setDeleted(null);
        contractFind.setOwner(owner);

        // The address must be read here, before setParas below replaces the paras. Reading it
        // after that call would drop the caller's address filter.
        if(pageQuery.getParas().get("address")!=null){
            contractFind.setAddress(pageQuery.getParas().getString("address"));
        }
        pageQuery.setParas(contractFind);

        // status is added after setParas, so replacing the paras cannot remove it.
        pageQuery.addPara("status",status);

        return HttpUtils.pageQuery(HostUrl.Contract.findContractListByOwner,
                pageQuery,new TypeReference<ContractInventoryDto>(){});
    }


    /**
     * 根据denom查询当前用户的卡券信息
     * @return JsonResult<CouponDto>
     */
    public static JsonResult<CouponDto> getCounponInfo(String denom){
        // Builds GET parameters from the denom plus the configured SystemConfig.address as
        // userAddress. The get call returns text, which is parsed into JsonResult<CouponDto>.
        JSONObject param = new JSONObject();
        param.put("denom",denom);
        param.put("userAddress",SystemConfig.address);

        return JSONObject.parseObject(HttpUtils.get(HostUrl.Coupon.INFO,param),new TypeReference<JsonResult<CouponDto>>(){});
    }

    /**
     * 根据拥有者查询合约
     * @param pageQuery 分页相关信息
     * @return JsonResult<PageQuery<ContractGroupDetail>>
     */
    public static JsonResult<PageQuery<ContractGroupDetail>> findCardListByOwner(PageQuery<Contract> pageQuery){
        // Sends the caller's PageQuery unchanged, so only the paras the caller set decide which
        // coupons are listed.
        return HttpUtils.pageQuery(HostUrl.Coupon.LIST,pageQuery,new TypeReference<ContractGroupDetail>(){});
    }

    /**
     * 根据denom查询最新的卡券
     * @return JsonResult<Coupon>
     */
    public static JsonResult<Coupon> getLastCounpon(String denom){
        // Posts only the denom and returns the single Coupon in the reply.
        JSONObject param = new JSONObject();
        param.put("denom",denom);
        return HttpUtils.post(HostUrl.Coupon.LAST,param,new TypeReference<JsonResult<Coupon>>(){},false);
    }



    /**
     * 合约统计（根据钱包地址）
     * @param walletAddress 钱包地址
     */
    public static JsonResult<List<Contract>> assetStatistics(String walletAddress){
        // The three-argument post returns raw text, which parseObject then turns into a list of
        // Contract using the full generic TypeReference.
        Map<String,Object> param = new HashMap<>();
        param.put("walletAddress",walletAddress);
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Contract.assetStatistics,param,false),
                new TypeReference<JsonResult<List<Contract>>>(){});
    }

    /**
     * Paged listing that is filtered by optional search and request DTOs.
     */
    public static JsonResult<PageQuery<ContractMarketDto>> mall(PageFrame pageFrame,
                                                                ReqDto reqDto,
                                                                final ContractSearchDto contractSearchDto){
        // Returns null instead of a JsonResult when the page number is below 1, so callers must
        // check for null. For example, page 0 yields null while page 1 goes on to the request.
        if(pageFrame.getPageNumber()<1){
            return null;
        }

        PageQuery pageQuery = new PageQuery();
        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());

        // The search and request DTOs are sent as nested JSON objects under searchDto and reqDto.
        // A null DTO is left out of the request.
        if(contractSearchDto!=null){
            pageQuery.addPara("searchDto",contractSearchDto.toJSONObject());
        }
        if(reqDto!=null){
            pageQuery.addPara("reqDto",reqDto.toJSONObject());
        }

        return HttpUtils.pageQuery(HostUrl.Contract.mall,pageQuery,new TypeReference<ContractMarketDto>(){});
    }

    //首页卡券卡包
    public static JsonResult<PageQuery<ContractMarketDto>> homeCard(PageFrame pageFrame,
                                                                    ReqDto reqDto,
                                                                    final ContractSearchDto contractSearchDto,
                                                                    final String sortType){
        // Has the same null return as mall for page numbers below 1.
        if(pageFrame.getPageNumber()<1){
            return null;
        }

        PageQuery pageQuery = new PageQuery();
        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());

        if(contractSearchDto!=null){
            pageQuery.addPara("searchDto",contractSearchDto.toJSONObject());
        }
        if(reqDto!=null){
            pageQuery.addPara("reqDto",reqDto.toJSONObject());
        }
        // sortType is always added, even when null, unlike the two DTOs, which are added only when
        // present.
        pageQuery.addPara("sortType",sortType);

        return HttpUtils.pageQuery(HostUrl.Contract.homeCard,pageQuery,new TypeReference<ContractMarketDto>(){});
    }

    /**
     * Builds the same request as homeCard but sends it to the minter search endpoint, and each
     * page element is parsed as a DidUserDto.
     */
    public static JsonResult<PageQuery<DidUserDto>> minterSearch(PageFrame pageFrame,
                                                                    ReqDto reqDto,
                                                                    final ContractSearchDto contractSearchDto,
                                                                    final String sortType){
        // Has the same null return for page numbers below 1 as mall and homeCard.
        if(pageFrame.getPageNumber()<1){
            return null;
        }

        PageQuery pageQuery = new PageQuery();
        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());

        if(contractSearchDto!=null){
            pageQuery.addPara("searchDto",contractSearchDto.toJSONObject());
        }
        if(reqDto!=null){
            pageQuery.addPara("reqDto",reqDto.toJSONObject());
        }

        pageQuery.addPara("sortType",sortType);
        return HttpUtils.pageQuery(HostUrl.Contract.minterSearch,pageQuery,new TypeReference<DidUserDto>(){});
    }

    //推荐卡券
    public static JsonResult<PageQuery<ContractMarketDto>> recommondListCard(ReqDto reqDto, Nav nav,String  chainType){

        // Flattens Nav and ReqDto into one object. Because putAll runs second, any key present in
        // both keeps the ReqDto value. Both arguments are dereferenced without a check, so a null
        // either throws NullPointerException.
        JSONObject jsonObject = nav.toJSONObject();
        jsonObject.putAll(reqDto.toJSONObject());

        // chainType is put last, so it overrides any chainType key copied from nav or reqDto.
        jsonObject.put("chainType",chainType);


        // Instead of pageQuery, this posts a plain object and parses the whole paged reply from
        // text.
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.ContractTemplate.RECOMMOND_CARD_LIST,jsonObject,false),
                new TypeReference<JsonResult<PageQuery<ContractMarketDto>>>(){});
    }




    /**
     * Unlike the mall overload that takes a ContractSearchDto, this one has no check on the page
     * number. The caller's string map is sent as one para under the key map.
     */
    public static JsonResult<PageQuery<ContractMarketDto>> mall(PageFrame pageFrame,
                                                                 ReqDto reqDto,Map<String,String> query){
        PageQuery pageQuery = new PageQuery();

        if(query!=null){
            pageQuery.addPara("map",query);
        }

        if(reqDto!=null){
            pageQuery.addPara("reqDto",reqDto.toJSONObject());
        }

        // Page settings are read from pageFrame after the paras are added, so a null pageFrame
        // throws only at this point.
        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());

        return HttpUtils.pageQuery(HostUrl.Contract.mall,pageQuery,new TypeReference<ContractMarketDto>(){});
    }


    /**
     * Paged market listing in which each filter is optional.
     */
    public static JsonResult<PageQuery<ContractGroupDetail>> userMarket(ReqDto reqDto,
                                                                        String excludeOwner,
                                                                        String assetOwner,
                                                                        PageFrame pageFrame,
                                                                        final ContractSearchDto contractSearchDto){
        PageQuery pageQuery = new PageQuery();

        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());

        // Each filter is added only when it is non-null. For example, a null excludeOwner with a
        // non-null assetOwner sends only assetOwner and the DTOs that are present.
        if(reqDto!=null){
            pageQuery.addPara("reqDto",reqDto.toJSONObject());
        }
        if(contractSearchDto!=null){
            pageQuery.addPara("searchDto",contractSearchDto.toJSONObject());
        }
        if(excludeOwner!=null){
            pageQuery.addPara("excludeOwner",excludeOwner);
        }
        if(assetOwner!=null){
            pageQuery.addPara("assetOwner",assetOwner);
        }
        return HttpUtils.pageQuery(HostUrl.Contract.userMarket,pageQuery,new TypeReference<ContractGroupDetail>(){});
    }


    /**
     * Builds exactly the same paras as the five-argument userMarket but targets the userMarketCard
     * endpoint.
     */
    public static JsonResult<PageQuery<ContractGroupDetail>> userMarketCard(ReqDto reqDto,
                                                                        String excludeOwner,
                                                                        String assetOwner,
                                                                        PageFrame pageFrame,
                                                                        final ContractSearchDto contractSearchDto){
        PageQuery pageQuery = new PageQuery();

        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());

        if(reqDto!=null){
            pageQuery.addPara("reqDto",reqDto.toJSONObject());
        }
        if(contractSearchDto!=null){
            pageQuery.addPara("searchDto",contractSearchDto.toJSONObject());
        }
        if(excludeOwner!=null){
            pageQuery.addPara("excludeOwner",excludeOwner);
        }
        if(assetOwner!=null){
            pageQuery.addPara("assetOwner",assetOwner);
        }
        return HttpUtils.pageQuery(HostUrl.Contract.userMarketCard,pageQuery,new TypeReference<ContractGroupDetail>(){});
    }


    /**
     * Calls the three-argument mall with no contract and no asset, so the caller's own paras are
     * the only filter.
     */
    public static JsonResult<PageQuery<ContractGroupDetail>> mall(PageQuery<ContractGroupDetail> pageQuery){
        return mall(null,null,pageQuery);
    }

    /**
     * Passes the contract on with a null asset to the three-argument mall.
     */
    public static JsonResult<PageQuery<ContractGroupDetail>> mall(Contract contract,PageQuery<ContractGroupDetail> pageQuery){
        return mall(contract,null,pageQuery);
    }

    /**
     * Adds paras to the caller's PageQuery itself rather than to a copy. Contract and asset go in
     * as JSON strings built by toJSONString, not as nested objects like searchDto in the other
     * mall overloads.
     */
    public static JsonResult<PageQuery<ContractGroupDetail>> mall(Contract contract,Asset asset,PageQuery<ContractGroupDetail> pageQuery){
        if(contract!=null){
            pageQuery.addPara("contract",contract.toJSONObject().toJSONString());
        }
        if(asset!=null){
            pageQuery.addPara("asset",asset.toJSONObject().toJSONString());
        }
        return HttpUtils.pageQuery(HostUrl.Contract.mall,pageQuery,new TypeReference<ContractGroupDetail>(){});
    }

    /**
     * Calls the three-argument userMarket with a null contract, which in turn adds a null asset.
     */
    public static JsonResult<PageQuery<ContractGroupDetail>> userMarket(String excludeOwner,PageQuery pageQuery){
        return userMarket(excludeOwner,null,pageQuery);
    }

    /**
     * Forwards to the four-argument userMarket with a null asset.
     */
    public static JsonResult<PageQuery<ContractGroupDetail>> userMarket(String excludeOwner,Contract contract,PageQuery pageQuery){
        return userMarket(excludeOwner,contract,null,pageQuery);
    }

    /**
     * Adds paras to the caller's PageQuery. Contract and asset go in as JSON strings, and
     * excludeOwner as a plain value, each only when non-null.
     */
    public static JsonResult<PageQuery<ContractGroupDetail>> userMarket(String excludeOwner,Contract contract,Asset asset,PageQuery<ContractGroupDetail> pageQuery){
        if(contract!=null){
            pageQuery.addPara("contract",contract.toJSONObject().toJSONString());
        }
        if(asset!=null){
            pageQuery.addPara("asset",asset.toJSONObject().toJSONString());
        }
        if(excludeOwner!=null){
            pageQuery.addPara("excludeOwner",excludeOwner);
        }
        return HttpUtils.pageQuery(HostUrl.Contract.userMarket,pageQuery,new TypeReference<ContractGroupDetail>(){});
    }

    /**
     * Sends every field from contract.toJSONObject plus assetLevel as its int value. A null
     * contract or assetLevel throws before any request is made.
     */
    public static JsonResult<ContractGroupDetail> detail(Contract contract, AssetLevel assetLevel){
        JSONObject jsonObject = contract.toJSONObject();
        jsonObject.put("assetLevel",assetLevel.intValue());
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Contract.detail,jsonObject,false),
                new TypeReference<JsonResult<ContractGroupDetail>>(){});
    }

    /**
     * Uses the same detail endpoint, but sends only the address, level and isLog flag, and parses
     * the reply as ContractDetailDto rather than ContractGroupDetail.
     */
    public static JsonResult<ContractDetailDto> detail(String contractAddress,AssetLevel assetLevel,int isLog){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contractAddress",contractAddress);
        jsonObject.put("assetLevel",assetLevel.intValue());
        jsonObject.put("isLog",isLog);
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Contract.detail,jsonObject,false),
                new TypeReference<JsonResult<ContractDetailDto>>(){});
    }

    /**
     * Puts the address into an otherwise empty Contract so it can reuse the contract-based detail
     * call and its ContractGroupDetail result.
     */
    public static JsonResult<ContractGroupDetail> detail(String contractAddress,AssetLevel assetLevel){
        Contract contract = new Contract();
        contract.setAddress(contractAddress);
        return detail(contract,assetLevel);
    }

    /**
     * Posts the contract's JSON to the report statistics endpoint and types the reply as
     * ParInventory.
     */
    public static JsonResult<ParInventory> contractReport(Contract contract){
        return HttpUtils.post(HostUrl.Report.contractStatistics, contract.toJSONObject(),
                new TypeReference<JsonResult<ParInventory>>(){},false);
    }

    /**
     * Puts the address into an empty Contract and delegates to the contract-based report.
     */
    public static JsonResult<ParInventory> contractReport(String contractAddress){
        Contract contract = new Contract();
        contract.setAddress(contractAddress);
        return contractReport(contract);
    }

    /**
     * Sends the contract's JSON as the filter and returns the resale contracts as a list.
     */
    public static JsonResult<List<Contract>> reSaleContractList(Contract contract){
        return HttpUtils.post(HostUrl.Contract.reSaleContractList, contract.toJSONObject(),
                new TypeReference<JsonResult<List<Contract>>>(){},false);
    }

    /**
     * Forwards the caller-built JSON unchanged to the deploy endpoint.
     */
    public static JsonResult deploy(JSONObject contractJsonObject){
        return HttpUtils.post(HostUrl.Contract.DEPLOY, contractJsonObject, new TypeReference<JsonResult>() {}, true);
    }

    /**
     * Forwards the caller-built JSON unchanged to the souvenir deploy endpoint.
     */
    public static JsonResult deployCard(JSONObject contractJsonObject){
        return HttpUtils.post(HostUrl.Contract.DEPLOY_SOUVENIR, contractJsonObject, new TypeReference<JsonResult>() {}, true);
    }

    /**
     * Sends only the denom. The reply is parsed as JsonResult<Boolean> but returned through the
     * raw JsonResult type, so callers must cast to read the flag.
     */
    public static JsonResult checkName(String denom){
        JSONObject checkjsonObject = new JSONObject();
        checkjsonObject.put("denom",denom);
        return HttpUtils.post(HostUrl.Contract.CHECK, checkjsonObject, new TypeReference<JsonResult<Boolean>>(){}, false);
    }

    /**
     * Joins the token ids with CollectionUtils.join's default separator, whereas revoke,
     * zfActivity and transferToOwn pass ',' explicitly. The price is sent as a BigDecimal.
     */
    public static JsonResult onSale(String contractAddress,String walletAddress,List<String> tokenIds,BigDecimal price){
        Map<String,Object> param = new HashMap<>();
        param.put("contractAddress",contractAddress);
        param.put("walletAddress",walletAddress);
        param.put("tokenIds", CollectionUtils.join(tokenIds));
        param.put("price",price);

        // The two-argument post returns text, which is parsed here into a raw JsonResult.
        return JSONObject.parseObject( HttpUtils.post(
                HostUrl.Asset.ON_SALE, param),new TypeReference<JsonResult>(){});
    }


    /**
     * Price and buyLimit travel as strings. The password is hashed with MD5Util and lowercased
     * before it is sent.
     */
    public static JsonResult onSale(String contractAddress,String password,String price,String buyLimit){
        JSONObject contractJsonObject = new JSONObject();
        contractJsonObject.put("contractAddress",contractAddress);
        contractJsonObject.put("price",price);
        contractJsonObject.put("buyLimit",buyLimit);
        // When StringUtils reports the password empty, the configured SystemConfig.pwd is hashed
        // and sent in its place.
        if(StringUtils.isNotEmpty(password)){
            contractJsonObject.put("password",  MD5Util.MD5(password).toLowerCase());
        }else{
            contractJsonObject.put("password", MD5Util.MD5(SystemConfig.pwd).toLowerCase());
        }
        return HttpUtils.post(HostUrl.Contract.SELL, contractJsonObject, new TypeReference<JsonResult>() {}, true);
    }

    /**
     * Uses the same password rule as onSale and adds the coupon denom and deduction before posting
     * to the coupon sell endpoint.
     */
    public static JsonResult onSaleCoupon(String contractAddress,String password,String couponDenom,String deduction){
        JSONObject contractJsonObject = new JSONObject();
        contractJsonObject.put("contractAddress",contractAddress);
        if(StringUtils.isNotEmpty(password)){
            contractJsonObject.put("password",  MD5Util.MD5(password).toLowerCase());
        }else{
            contractJsonObject.put("password", MD5Util.MD5(SystemConfig.pwd).toLowerCase());
        }
        contractJsonObject.put("couponDenom",couponDenom);
        contractJsonObject.put("deduction",deduction);
        return HttpUtils.post(HostUrl.Contract.COUPON_SELL, contractJsonObject, new TypeReference<JsonResult>() {}, true);
    }

    /**
     * Uses the same password rule as onSale, so an empty password falls back to the hashed
     * SystemConfig.pwd, and posts to the contract revoke endpoint.
     */
    public static JsonResult offSale(String contractAddress,String password){
        JSONObject contractJsonObject = new JSONObject();
        contractJsonObject.put("contractAddress",contractAddress);

        if(StringUtils.isNotEmpty(password)){
            contractJsonObject.put("password",  MD5Util.MD5(password).toLowerCase());
        }else{
            contractJsonObject.put("password", MD5Util.MD5(SystemConfig.pwd).toLowerCase());
        }

        return HttpUtils.post(HostUrl.Contract.REVOKE, contractJsonObject, new TypeReference<JsonResult>() {}, true);
    }

    public static JsonResult revoke(String owner, String platformAddress,
                                   List<String> tokenId,String revokeTxId,String orderInfoDetailsID) {
        // The body holds platformAddress under the key address and the token ids joined with ','.
        // For example, ids 7 and 9 become "7,9".
        Map<String, Object> param = new HashMap<>();
        param.put("address", platformAddress);

        param.put("tokenIds", CollectionUtils.join(tokenId, ","));
        return HttpUtils.post(
                HostUrl.Asset.REVOKE, param,new TypeReference<JsonResult>(){},true);
    }

    /**
     * Sends the contract address, the private key as given, and the chain type in one JSON body.
     */
    public static JsonResult endActivity(String contractAddress,String privateKey,String chainType){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contractAddress",contractAddress);
        jsonObject.put("privateKey",privateKey);
        jsonObject.put("chainType",chainType);
        return HttpUtils.post(HostUrl.Contract.END_ACTIVITY, jsonObject, new TypeReference<JsonResult>() {}, true);
    }

    /**
     * Sends the contract id and the token ids joined with ',' to the ZF_ACTIVITY endpoint.
     */
    public static JsonResult zfActivity(long contractId,List<String> tokenId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contractId",contractId);
        jsonObject.put("tokenIds", CollectionUtils.join(tokenId, ","));
        jsonObject.put("chainType","");
        return HttpUtils.post(HostUrl.Contract.ZF_ACTIVITY, jsonObject, new TypeReference<JsonResult>() {}, true);
    }

    /**
     * Replaces the caller's paras with a ProductComment that holds only the contract address, so
     * any filters set earlier on pageQuery are discarded.
     */
    public static JsonResult<PageQuery<ProductComment>> comments(PageQuery<ProductComment> pageQuery,String contractAddress){
        ProductComment contractRange = new ProductComment();
        contractRange.setContractAddress(contractAddress);

        pageQuery.setParas(contractRange);
        return HttpUtils.pageQuery(HostUrl.Contract.COMMENTS,pageQuery,new TypeReference<ProductComment>(){});
    }


    /**
     * Posts the comment's full JSON to the comment save endpoint.
     */
    public static JsonResult commentSave(ProductComment productComment){
        return HttpUtils.post(HostUrl.Contract.COMMENT_SAVE, productComment.toJSONObject(), new TypeReference<JsonResult>() {}, true);
    }

    /**
     * sortType is fixed at "1" and owner is always added, even when null. onsale is added only
     * when StringUtils reports it non-empty.
     */
    public static JsonResult<PageQuery<ContractGroupDetail>> homePage(PageFrame pageFrame,int denomType, String owner,String onsale){
        PageQuery pageQuery = new PageQuery();
        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());
        pageQuery.addPara("denomType",denomType);
        /*添加查询条件*/
        pageQuery.addPara("sortType","1");
        pageQuery.addPara("owner",owner);

        if(StringUtils.isNotEmpty(onsale)){
            pageQuery.addPara("onsale",onsale);
        }
        return HttpUtils.pageQuery(HostUrl.Contract.homePage,pageQuery,new TypeReference<ContractGroupDetail>(){});
    }


    /**
     * The target userAddress always comes from SystemConfig.address rather than from a parameter.
     * The token ids are joined with ','.
     */
    public static JsonResult transferToOwn(String contractAddress,List<String>tokenId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userAddress",SystemConfig.address);
        jsonObject.put("contractAddress",contractAddress);
        jsonObject.put("tokenIds",CollectionUtils.join(tokenId, ","));
        return HttpUtils.post(HostUrl.Contract.TRANSFER_TO_OWN, jsonObject, new TypeReference<JsonResult>() {}, true);
    }


}
