/*
 * Answers time-info lookups and statistics by passing each call to the static TimeInfoStorage
 * methods. Lookups go by contract address or by par, given as an id or as a ParInfo; statistics go
 * by contract, or by contract and owner.
 */
package com.wellelia.irita.service.assetManagement.impl;

import com.wellelia.irita.service.assetManagement.TimeInfoService;
import com.wellelia.irita.service.storage.assetManagement.TimeInfoStorage;
import com.wellelia.irita.utility.dto.TimeInfoAssetsStatisticsDto;
import com.wellelia.irita.utility.dto.TimeInfoStatisticsDto;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.entity.TimeInfo;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public class TimeInfoServiceImpl implements TimeInfoService {

    @Override
    public JsonResult<List<TimeInfo>> findByContractAddress(String contractAddress) {
        return TimeInfoStorage.findByContractAddress(contractAddress);
    }

    @Override
    public JsonResult<List<TimeInfoStatisticsDto>> timeInfoStatisticsByContract(Contract contract) {
        return TimeInfoStorage.timeInfoStatisticsByContract(contract);
    }

    @Override
    public JsonResult<List<TimeInfoAssetsStatisticsDto>> timeInfoStatisticsByContractAndOwner(String contractAddress,
                                                                                              String owner, String chainType) {
        // Storage takes a Contract, so a new one is built holding only the address, and the owner
        // is passed alongside it.
        Contract contract = new Contract();
        contract.setAddress(contractAddress);
        return TimeInfoStorage.timeInfoStatisticsByContractAndOwner(contract, owner);
    }

    /**
     * 通过parID查询场次
     *
     * @param parId
     * @return JsonResult<TimeInfo>
     */
    @Override
    public JsonResult<TimeInfo> findByParInfo(Long parId) {
        return TimeInfoStorage.findByParInfo(parId);
    }

    @Override
    public JsonResult<TimeInfo> findByParInfo(ParInfo parInfo) {
        return TimeInfoStorage.findByParInfo(parInfo);
    }
}
