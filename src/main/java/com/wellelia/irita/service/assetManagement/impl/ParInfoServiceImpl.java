/*
 * Exposes par information and its statistics, mostly by passing each request straight to the
 * static ParInfoStorage methods. Statistics can be asked for one ParInfo, by TimeInfo, or by
 * contract given either as an address or as a Contract object. info alone goes over HTTP, posting
 * the ParInfo as JSON to the INFO endpoint.
 */
package com.wellelia.irita.service.assetManagement.impl;

import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.assetManagement.ParInfoService;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.storage.assetManagement.ParInfoStorage;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.dto.ParInfoStatisticsDto;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.entity.TimeInfo;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public class ParInfoServiceImpl implements ParInfoService {

    @Override
    public JsonResult<List<ParInfo>> findByTimeInfo(TimeInfo timeInfo) {
        return ParInfoStorage.findByTimeInfo(timeInfo);
    }

    @Override
    public JsonResult<ParInfoStatisticsDto> parInfoStatistics(ParInfo parInfo) {
        return ParInfoStorage.parInfoStatistics(parInfo);
    }

    @Override
    public JsonResult<List<ParInfoStatisticsDto>> parInfoStatisticsByTimeInfo(TimeInfo timeInfo) {
        return ParInfoStorage.parInfoStatisticsByTimeInfo(timeInfo);
    }

    @Override
    public JsonResult<List<ParInfoStatisticsDto>> parInfoStatisticsByContract(String contractAddress) {
        return ParInfoStorage.parInfoStatisticsByContract(contractAddress);
    }


    @Override
    public JsonResult<List<ParInfoStatisticsDto>> parInfoStatisticsByContract(Contract contract) {
        return ParInfoStorage.parInfoStatisticsByContract(contract);
    }

    @Override
    public JsonResult<ParInfo> info(ParInfo parInfo) {
        // The anonymous TypeReference subclass keeps the full generic type JsonResult<ParInfo> at
        // runtime, so the response can be parsed into that type rather than a raw map.
        return HttpUtils.post(HostUrl.ParInfo.INFO, parInfo.toJSONObject(), new
                TypeReference<JsonResult<ParInfo>>() {
                }, false);
    }
}
