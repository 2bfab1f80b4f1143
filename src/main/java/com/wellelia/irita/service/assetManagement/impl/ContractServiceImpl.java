/*
 * Implements ContractService as a thin adapter: most methods hand their arguments straight to
 * static ContractStorage methods, and the two address lookups post a JSON body through HttpUtils
 * instead. Before forwarding, nine methods set a chainType entry to null, either in the caller's
 * JSON object or as a PageQuery parameter. The six methods that take a searchKey also add it with
 * addPara to the PageQuery the caller passed in.
 */
package com.wellelia.irita.service.assetManagement.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.model.send.ContractGroupDetail;
import com.wellelia.irita.service.assetManagement.ContractService;
import com.wellelia.irita.service.conf.Constant;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.storage.assetManagement.ContractStorage;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.denum.Action;
import com.wellelia.irita.utility.denum.AssetLevel;
import com.wellelia.irita.utility.dto.ContractInventoryDto;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.ContractSearchDto;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.entity.Asset;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.entity.ParInventory;
import com.wellelia.irita.utility.entity.SysChain;
import com.wellelia.irita.utility.exception.ApiException;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.ObjectUtils;
import com.wellelia.irita.utility.util.PageQuery;

import java.util.List;
import java.util.Map;

public class ContractServiceImpl implements ContractService {
    private final SysChain chain;

    public ContractServiceImpl(SysChain chain) {
        this.chain = chain;
    }

    @Override
    public JsonResult deploy(JSONObject contractJsonObject) {
        // Replaces any chainType the caller set with null, writing into the caller's own
        // JSONObject, which is then passed on as is to ContractStorage.deploy.
        contractJsonObject.put("chainType", null);
        return ContractStorage.deploy(contractJsonObject);
    }

    @Override
    public JsonResult onSale(String contractAddress, String privateKey) {
        // From this method, the last two ContractStorage.onSale arguments are always empty
        // strings.
        return ContractStorage.onSale(contractAddress, privateKey, "", "");
    }

    @Override
    public JsonResult offSale(String contractAddress, String password) {
        return ContractStorage.offSale(contractAddress, password);
    }

    @Override
    public JsonResult endActivity(String contractAddress, String password) {
        // From this method, the third ContractStorage.endActivity argument is always null.
        return ContractStorage.endActivity(contractAddress, password, null);
    }

    @Override
    public JsonResult<PageQuery<ContractMarketDto>> mall(ContractSearchDto searchDto, ReqDto reqDto, PageFrame pageFrame) {
        // ContractStorage.mall takes the page frame first, then the request, then the filter,
        // which is the reverse of this method's parameter order.
        return ContractStorage.mall( pageFrame, reqDto,searchDto);
    }

    @Override
    public JsonResult<PageQuery<ContractMarketDto>> mall(Map<String, String> params, ReqDto reqDto, PageFrame pageFrame) {
        return ContractStorage.mall( pageFrame, reqDto,params);
    }

    @Override
    public JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> userMarket( String excludeOwner, String assetOwner, ContractSearchDto searchDto, ReqDto reqDto, PageFrame pageFrame) {
        // A null reqDto is replaced by an empty ReqDto before forwarding; the other arguments,
        // including a null searchDto or pageFrame, pass through unchanged.
        return ContractStorage.userMarket( reqDto==null?new ReqDto(): reqDto, excludeOwner, assetOwner, pageFrame,searchDto);
    }

    @Override
    public JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> mall(PageQuery<com.wellelia.irita.model.send.ContractGroupDetail> pageQuery, String searchKey) {
        // pageQuery must be non-null, because addPara is called on it directly; unlike the
        // two-argument userMarket, this method creates no default.
        pageQuery.addPara(Constant.Search.searchKey.name(), searchKey);
        // chainType is added as a null parameter, as it is in every other PageQuery-based listing
        // in this class.
        pageQuery.addPara("chainType", null);
        return ContractStorage.mall(pageQuery);
    }

    @Override
    public JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> mall(Contract contract,PageQuery<com.wellelia.irita.model.send.ContractGroupDetail> pageQuery, String searchKey) {
        pageQuery.addPara(Constant.Search.searchKey.name(), searchKey);
        pageQuery.addPara("chainType", null);
        return ContractStorage.mall(contract, pageQuery);
    }

    @Override
    public JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> mall( Contract contract, Asset asset, PageQuery<com.wellelia.irita.model.send.ContractGroupDetail> pageQuery, String searchKey) {
        pageQuery.addPara(Constant.Search.searchKey.name(), searchKey);
        pageQuery.addPara("chainType", null);
        return ContractStorage.mall( contract, asset, pageQuery);
    }


    @Override
    public JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> userMarket( String excludeOwner, Contract contract,PageQuery pageQuery, String searchKey) {
        pageQuery.addPara(Constant.Search.searchKey.name(), searchKey);
        pageQuery.addPara("chainType", null);
        return ContractStorage.userMarket(excludeOwner, contract, pageQuery);
    }

    @Override
    public JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> userMarket( String excludeOwner, PageQuery pageQuery, String searchKey) {
        // A null pageQuery becomes a new PageQuery so the parameters below have an object to go
        // into; the other userMarket overloads that take a PageQuery have no such default.
        pageQuery= pageQuery==null?new PageQuery<>():pageQuery;
        pageQuery.addPara(Constant.Search.searchKey.name(), searchKey);
        pageQuery.addPara("chainType", null);
        return ContractStorage.userMarket(excludeOwner, pageQuery);
    }

    @Override
    public JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> userMarket(String excludeOwner, Contract contract, Asset asset, PageQuery pageQuery, String searchKey) {
        pageQuery.addPara(Constant.Search.searchKey.name(), searchKey);
        pageQuery.addPara("chainType", null);
        return ContractStorage.userMarket( excludeOwner, contract, asset, pageQuery);
    }

    @Override
    public JsonResult<Contract> findByContractAddress(String contractAddress) {
        // Builds the request body by hand with contractAddress and a null chainType; the anonymous
        // TypeReference subclass keeps the generic JsonResult<Contract> type, so fastjson can
        // deserialize the nested Contract.
        JSONObject object = new JSONObject();
        object.put("contractAddress", contractAddress);
        object.put("chainType", null);
        return HttpUtils.post(HostUrl.Contract.findByContractAddress, object,new TypeReference<JsonResult<Contract>>(){},false);
    }
    @Override
    public JsonResult<Contract> findByContractPlatformAddress(String platformAddress) {
        JSONObject object = new JSONObject();
        object.put("platformAddress", platformAddress);
        object.put("chainType", null);
        // Posts to the same findByContractAddress endpoint as the method above, and differs only
        // in sending platformAddress instead of contractAddress.
        return HttpUtils.post(HostUrl.Contract.findByContractAddress, object,new TypeReference<JsonResult<Contract>>(){},false);
    }

    @Override
    public JsonResult<com.wellelia.irita.model.send.ContractGroupDetail> detailByContractAddress( String contractAddress, AssetLevel assetLevel) {
        // Only the address is set on this new Contract before it goes through detailByContract to
        // ContractStorage.detail.
        Contract contract = new Contract();
        contract.setAddress( contractAddress );
        return detailByContract( contract, assetLevel );
    }

    @Override
    public JsonResult<com.wellelia.irita.model.send.ContractGroupDetail> detailByContract( Contract contract, AssetLevel assetLevel) {
        return ContractStorage.detail( contract, assetLevel);
    }

    @Override
    public JsonResult<PageQuery<ContractInventoryDto>> findContractListByOwner(PageQuery<Contract> pageQuery, String walletAddress, String status) {
        return ContractStorage.findContractListByOwner( pageQuery, walletAddress, status);
    }

    @Override
    public JsonResult<ParInventory> contractReport(Contract contract) {
        return ContractStorage.contractReport(contract);
    }

    @Override
    public JsonResult<ParInventory> contractReport(String contractAddress) {
        return ContractStorage.contractReport(contractAddress);
    }

    @Override
    public JsonResult<List<Contract>> reSaleContractList(Contract contract) {
        // contract must be non-null, because getOwner is called on it before any check runs.
        try {
            // ObjectUtils.check receives the owner paired with Action.ADDRESS_ERROR; if it throws
            // ApiException, the stack trace is printed and the error is returned as a JsonResult,
            // so ContractStorage.reSaleContractList is reached only when the check passes.
            ObjectUtils.check("", new Object[]{contract.getOwner(), Action.ADDRESS_ERROR});
        } catch (ApiException e) {
            e.printStackTrace();
            return JsonResult.error(e);
        }
        return ContractStorage.reSaleContractList( contract);
    }

}
