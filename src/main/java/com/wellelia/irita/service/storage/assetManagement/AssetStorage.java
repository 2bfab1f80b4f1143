/*
 * Static gateway to the remote asset endpoints, with no state kept between calls. Each method
 * builds a request from its arguments, as a JSON object or map for HttpUtils.post or as parameters
 * on a PageQuery for HttpUtils.pageQuery, and returns the parsed JsonResult. Some methods build on
 * others: assetCount counts the list from findByContractAddressAndOwner, and the two-argument
 * assetStatistics takes the first row of the OrderStorage statistics. Several methods check
 * required arguments first and answer with a PARAMS_ERROR result without sending a request.
 */
package com.wellelia.irita.service.storage.assetManagement;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.entity.AssetInfoDto;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.storage.exchange.OrderStorage;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.denum.Action;
import com.wellelia.irita.utility.denum.AssetType;
import com.wellelia.irita.utility.dto.AssetStatusDto;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.dto.QRAssetsDto;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;
import com.wellelia.irita.utility.entity.AssetDetail;
import com.wellelia.irita.utility.entity.Balance;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.util.CollectionUtils;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;
import com.wellelia.irita.utility.util.ObjectUtils;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetStorage {

    /**
     * Writes owner into the caller's query, so the PageQuery passed in is changed and still
     * carries owner afterwards; the page elements are read as SouvenirAssetDto.
     */
    public static JsonResult<PageQuery<SouvenirAssetDto>> myTicketsCardIssuer(PageQuery query, String owner, List<String> tokenIds, String chainType) {
        query.setPara("owner",owner);
        return HttpUtils.pageQuery(HostUrl.Asset.MY_TICKETS_CARDISSUER,query,SouvenirAssetDto.class);
    }

    /**
     * Posts the contract address, token ID and owner, and reads the reply as a single
     * AssetInfoDto.
     */
    public static JsonResult<AssetInfoDto> getTokenInfoByTokenID(String contractAddress,String tokenId,String owner){
        JSONObject param = new JSONObject();
        param.put("contractAddress",contractAddress);
        param.put("tokenId",tokenId);
        param.put("owner",owner);
        return HttpUtils.post(HostUrl.Asset.INFO_BY_TOKEN,param,new TypeReference<JsonResult<AssetInfoDto>>(){},false);
    }

    /**
     * 根据合约地址查询资产
     * @param contractAddress 合约地址
     * @param pageFrame 分页参数
     */
    public static JsonResult<PageQuery<AssetDetail>> findByContractAddress(String contractAddress, PageFrame pageFrame){
        // A blank contract address stops here with a PARAMS_ERROR result and no request; pageFrame
        // is read only after this check passes.
        if (ObjectUtils.hasBlank(contractAddress)) {
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"page params is required ");
        }

        Map<String, Object> param = new HashMap<>();
        param.put("contractAddress", contractAddress);
        param.put("pageNumber",pageFrame.getPageNumber());
        param.put("pageSize",pageFrame.getPageSize());
        // The raw reply string is fetched first and then parsed on its own into a paged result of
        // AssetDetail.
        String reply = HttpUtils.post(HostUrl.Asset.FIND_BY_CONTRACT_ADDRESS, param,false);
        JsonResult<PageQuery<AssetDetail>> result = JSONObject.parseObject(reply,new TypeReference<JsonResult<PageQuery<AssetDetail>>>(){});
        return result;
    }

    /**
     * Counts the assets the wallet owns in the contract by listing them: for example, a reply with
     * three AssetDetail entries gives 3, and a missing result or missing data gives 0.
     */
    public static int assetCount(String walletAddress,String contractAddress) {
        return findCountByWalletAddressAndContractAddress(walletAddress,contractAddress);
    }
    public static JsonResult<List<AssetDetail>> findByContractAddressAndOwner(String owner, String contractAddress){
        // A blank owner returns a PARAMS_ERROR result without a request; contractAddress is not
        // checked and is sent as given.
        if (ObjectUtils.hasBlank(owner)) {
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"page params is required ");
        }

        Map<String, Object> param = new HashMap<>();
        param.put("contractAddress", contractAddress);
        param.put("owner",owner);
        String reply = HttpUtils.post(HostUrl.Asset.FIND_BY_WALLET_ADDRESS_AND_CONTRACT_ADDRESS, param,false);
        JsonResult<List<AssetDetail>> result = JSONObject.parseObject(reply,new TypeReference<JsonResult<List<AssetDetail>>>(){});
        return result;
    }
    /**
     * Only the size of the list is used, so each count costs a full listing of the owner's assets
     * in that contract.
     */
    private static int findCountByWalletAddressAndContractAddress(String walletAddress,String contractAddress){
        JsonResult<List<AssetDetail>> result = findByContractAddressAndOwner(walletAddress,contractAddress);
        if (result!=null&&result.getData()!=null) {
            return result.getData().size();
        }
        return 0;
    }
    /**
     * 核销
     */
    public static JsonResult burn(String contractAddress, BigInteger gasPrice, BigInteger gasLimit, BigInteger tokenId) {
        // All four arguments are checked for blanks, and any blank one gives a PARAMS_ERROR result
        // with an empty message; the request itself carries contractAddress and tokenId.
        if (ObjectUtils.hasBlank(contractAddress, gasPrice, gasLimit, tokenId)) {
            return JsonResult.error(Action.PARAMS_ERROR.getCode(),"");
        }
        Map<String,Object> param = new HashMap<>();
        param.put("contractAddress", contractAddress);
        param.put("tokenId", tokenId);
        return HttpUtils.post(HostUrl.BurnInfo.BURN,param,new TypeReference<JsonResult<List<AssetDetail>>>(){},false);
    }

    public static JsonResult<AssetDetail> firstTokenByParInfo(String contractAddress, ParInfo parInfo){
        // The ParInfo fields form the base of the request, and contractAddress is put on top,
        // replacing any contractAddress key the ParInfo JSON already had.
        JSONObject param = parInfo.toJSONObject();
        param.put("contractAddress",contractAddress);
        return HttpUtils.post(HostUrl.Asset.firstTokenByParInfo,param,new TypeReference<JsonResult<AssetDetail>>(){},false);
    }

    /**
     * Passes the contract straight to OrderStorage, so the asset statistics come from the order
     * side.
     */
    public static JsonResult<List<QRAssetsDto>> assetStatistics(Contract parInfo){
        return OrderStorage.assetStatistics(parInfo);
    }
    public static JsonResult assetStatistics(String contractAddress,String owner){
        Contract contract = new Contract();
        contract.setAddress(contractAddress);
        contract.setOwner(owner);
        JsonResult<List<QRAssetsDto>> list = assetStatistics(contract);
        // The first statistics row is returned only when the call succeeded and the list is
        // non-empty: for example, two rows give the first one, while a null result, a failure or
        // an empty list give Action.ERROR.
        if (list!=null&&list.getSuccess()&&list.getData()!=null&&!list.getData().isEmpty()){
            return JsonResult.success(list.getData().get(0));
        }
        return JsonResult.error(Action.ERROR);
    }
    /**
     * 按合约地址查询票券详情
     */
    public static JsonResult<Balance> ticketDetail(String contractAddress)  {
        // Posts only the contract address and reads the reply as one Balance.
        JSONObject param = new JSONObject();
        param.put("contractAddress",contractAddress);
        return HttpUtils.post(HostUrl.Asset.ticketDetail,param,new TypeReference<JsonResult<Balance>>(){},false);
    }

    /**
     * Sends the ParInfo ID under the key pid, together with owner and chain type; the last
     * HttpUtils argument is true here, where the plain lookups pass false.
     */
    public static JsonResult<List<AssetDetail>> requestUnlock(String contractAddress,String owner,Long parId,String chainType)  {
        JSONObject param = new JSONObject();
        param.put("pid",parId);
        param.put("contractAddress",contractAddress);
        param.put("owner",owner);
        param.put("chainType",chainType);
        return HttpUtils.post(HostUrl.Asset.requestUnlock,param,new TypeReference<JsonResult<List<AssetDetail>>>(){},true);
    }

    public static JsonResult<List<AssetStatusDto>> requestUnlock(String contractAddress,String owner, List<String> tokenIds,String pwd)  {
        JSONObject param = new JSONObject();
        // The token IDs are joined into one value by CollectionUtils.join, and the key is left out
        // entirely when the list is null.
        if (tokenIds != null)
            param.put("tokenIds", CollectionUtils.join(tokenIds));
        param.put("contractAddress",contractAddress);
        param.put("owner",owner);
        // The password goes out as the MD5Util.MD5 digest in lower case, taken from pwd when it is
        // non-empty and from SystemConfig.pwd otherwise, so the plain text is not sent.
        param.put("password", MD5Util.MD5(StringUtils.isEmpty(pwd)? SystemConfig.pwd: pwd).toLowerCase());
        return HttpUtils.post(HostUrl.Asset.requestUnlockByTokenIds,param,new TypeReference<JsonResult<List<AssetStatusDto>>>(){},true);
    }

    public static JsonResult<PageQuery<AssetDetail>> offSaleAssetsByContract(PageQuery<Contract> contractPageQuery, Contract contract,Long parId){
        // Fills the caller's query from the contract and adds pid, then pages the matches as
        // AssetDetail; the query passed in is changed.
        contractPageQuery.setParas(contract);
        contractPageQuery.setPara("pid",parId);
        return HttpUtils.pageQuery(HostUrl.Asset.offSaleAssetsByContract,contractPageQuery,new TypeReference<AssetDetail>(){});
    }

    public static JsonResult<List<AssetDetail>> findInventoryByParInfo(String contractAddress,String assetOwner ,Long parId,Integer limit){
        // limit is passed on as given, with no local check or cap, alongside pid, contract address
        // and asset owner.
        JSONObject param = new JSONObject();
        param.put("pid",parId);
        param.put("contractAddress",contractAddress);
        param.put("assetOwner",assetOwner);
        param.put("limit",limit);
        return HttpUtils.post(HostUrl.Asset.findInventoryByParInfo,param,new TypeReference<JsonResult<List<AssetDetail>>>(){},false);
    }

    public static JsonResult<PageQuery<AssetDetail>> canBePutOnTheShelf(String contractAddress,String assetOwner , Long pid, int limit){
        // A new PageQuery is built here, so paging uses whatever values PageQuery starts with, and
        // limit travels as an ordinary parameter beside them.
        PageQuery query = new PageQuery();
        query.setPara("contractAddress",contractAddress);
        query.setPara("assetOwner",assetOwner);
        query.setPara("pid",pid);
        query.setPara("limit",limit);
        return HttpUtils.pageQuery(HostUrl.Asset.canBePutOnTheShelf,query,new TypeReference<AssetDetail>(){});
    }

    public static JsonResult<PageQuery<Balance>> myTickets(PageQuery query, String owner, AssetType type,String chainType,List<String> tokenIds) {
        // type is sent by its enum name, so a null type throws a NullPointerException here, before
        // any request is made.
        query.setPara("owner",owner);
        query.setPara("type",type.name());
        query.setPara("chainType",chainType);
        return HttpUtils.pageQuery(HostUrl.Asset.MY_TICKETS,query,Balance.class);
    }

    public static JsonResult<PageQuery<SouvenirAssetDto>> myTicketsCard(PageQuery query, String owner, AssetType type,String chainType,List<String> tokenIds,int sort) {
        // Takes the same parameters as myTickets plus sort, and tokenIds is joined into one value
        // or left out when null; the elements are read as SouvenirAssetDto.
        query.setPara("owner",owner);
        query.setPara("type",type.name());
        query.setPara("chainType",chainType);
        query.setPara("sort",sort);
        if (tokenIds != null)
            query.setPara("tokenIds",CollectionUtils.join(tokenIds));
        return HttpUtils.pageQuery(HostUrl.Asset.MY_TICKETS_CARD,query,SouvenirAssetDto.class);
    }
    public static JsonResult<PageQuery<SouvenirAssetDto>> myTicketsCard2(PageQuery query, String owner, AssetType type, String chainType,List<String> tokenIds,int sort,String issuerAddr, int denomType) {
        // A negative page number returns null instead of a JsonResult, so callers must check for
        // null.
        if(query != null && query.getPageNumber() < 0){
            return null;
        }
        query.setPara("owner",owner);
        // The type is sent as the literal ALL, whatever the type argument holds.
        query.setPara("type","ALL");
        query.setPara("chainType",chainType);
        query.setPara("sort",sort);
        // issuerAddr is added only when it is non-null, and denomType only when it is above zero:
        // for example, denomType 2 is sent, while 0 leaves the key out.
        if(issuerAddr != null)
            query.setPara("issuerAddr",issuerAddr);
        if(denomType > 0)
            query.setPara("denomType",denomType);
        if (tokenIds != null)
            query.setPara("tokenIds",CollectionUtils.join(tokenIds));
        // Uses the same endpoint as myTicketsCard and differs only in the parameters set above.
        return HttpUtils.pageQuery(HostUrl.Asset.MY_TICKETS_CARD,query,SouvenirAssetDto.class);
    }
}
