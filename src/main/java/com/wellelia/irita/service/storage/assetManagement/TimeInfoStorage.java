/*
 * Looks up TimeInfo events and token statistics by contract, token list, ParInfo or owner. Each
 * call posts a JSON body to a TimeInfo endpoint through HttpUtils, with the reply type fixed by a
 * TypeReference. The overloads that take an address or a ParInfo id wrap that value into a
 * Contract or ParInfo and delegate to the entity overload, so each pair shares one endpoint.
 */
package com.wellelia.irita.service.storage.assetManagement;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.dto.TimeInfoAssetsStatisticsDto;
import com.wellelia.irita.utility.dto.TimeInfoStatisticsDto;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.entity.TimeInfo;
import com.wellelia.irita.utility.util.CollectionUtils;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public class TimeInfoStorage {


    /**
     * 查询指定合约的所有在售事件
     *
     * @param contract
     * @return
     */
    public static JsonResult<List<TimeInfo>> findByContract(Contract contract) {
        return HttpUtils.post(HostUrl.TimeInfo.findByContract, contract.toJSONObject(), new TypeReference<JsonResult<List<TimeInfo>>>() {
        }, false);
    }

    /**
     * 查询指定合约的所有在售事件
     *
     * @param contractAddress
     * @return
     */
    public static JsonResult<List<TimeInfo>> findByContractAddress(String contractAddress) {
        // The new Contract carries only the address, so the request body is built from that single
        // field plus whatever toJSONObject emits for unset fields.
        Contract contract = new Contract();
        contract.setAddress(contractAddress);
        return findByContract(contract);
    }


    /**
     * 按时间事件、及事件统计tokenids
     *
     * @param contract
     * @return
     */
    public static JsonResult<List<TimeInfoStatisticsDto>> timeInfoStatisticsByContract(Contract contract) {
        return HttpUtils.post(HostUrl.TimeInfo.timeInfoStatisticsByContract, contract.toJSONObject(), new TypeReference<JsonResult<List<TimeInfoStatisticsDto>>>() {
        }, false);
    }

    /**
     * 按时间事件Id、及事件Id、tokenIds、状态 统计tokenids和数量
     *
     * @param contractAddress
     * @param tokenIds
     * @return
     */
    public static JsonResult<List<TimeInfoStatisticsDto>> timeInfoStatisticsByTokens(String contractAddress, List<String> tokenIds) {
        JSONObject jo = new JSONObject();
        jo.put("address", contractAddress);
        // The token list goes out as one string joined by CollectionUtils with "," as the
        // separator, not as a JSON array, under the key tokenIds next to address.
        jo.put("tokenIds", CollectionUtils.join(tokenIds, ","));
        return HttpUtils.post(HostUrl.TimeInfo.timeInfoStatisticsByTokens, jo, new TypeReference<JsonResult<List<TimeInfoStatisticsDto>>>() {
        }, false);
    }


    /**
     * 查询事件按照类型
     *
     * @param parInfo
     * @return
     */
    public static JsonResult<TimeInfo> findByParInfo(ParInfo parInfo) {
        // Returns a single TimeInfo for the given ParInfo, not a list.
        return HttpUtils.post(HostUrl.TimeInfo.findByParInfo, parInfo.toJSONObject(), new TypeReference<JsonResult<TimeInfo>>() {
        }, false);
    }


    /**
     * 查询事件按照类型Id
     *
     * @param parId
     * @return
     */
    public static JsonResult<TimeInfo> findByParInfo(Long parId) {
        ParInfo parInfo = new ParInfo();
        // Only the id is set on the new ParInfo, and a null parId is passed on without any check.
        parInfo.setId(parId);
        return findByParInfo(parInfo);
    }


    /**
     * 查询某owner事件某合约事件goodstype数量
     *
     * @param contract
     * @param assetOwner
     * @return
     */
    public static JsonResult<List<TimeInfoAssetsStatisticsDto>> timeInfoStatisticsByContractAndOwner(Contract contract, String assetOwner) {
        JSONObject jo = contract.toJSONObject();
        // The owner is added as assetOwner on top of the contract's own fields, in the JSONObject
        // returned by toJSONObject.
        jo.put("assetOwner", assetOwner);
        return HttpUtils.post(HostUrl.TimeInfo.timeInfoStatisticsByContractAndOwner, jo, new TypeReference<JsonResult<List<TimeInfoAssetsStatisticsDto>>>() {
        }, false);
    }


}
