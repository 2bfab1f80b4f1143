/*
 * Declares ParInfo lookups and statistics queries, keyed by a TimeInfo, a ParInfo or a contract.
 */
package com.wellelia.irita.service.assetManagement;

import com.wellelia.irita.utility.dto.ParInfoStatisticsDto;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.entity.TimeInfo;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public interface ParInfoService {
    JsonResult<List<ParInfo>> findByTimeInfo(TimeInfo TimeInfo );

    JsonResult<ParInfo> info(ParInfo ParInfo);

    /**
     * Gives statistics for one ParInfo; the ByTimeInfo and ByContract forms return lists of them.
     */
    JsonResult<ParInfoStatisticsDto> parInfoStatistics(ParInfo parInfo);

    JsonResult<List<ParInfoStatisticsDto>> parInfoStatisticsByTimeInfo(TimeInfo timeInfo);

    /**
     * The two overloads accept either a Contract or its address string and return the same kind of
     * list.
     */
    JsonResult<List<ParInfoStatisticsDto>> parInfoStatisticsByContract(Contract contract);

    JsonResult<List<ParInfoStatisticsDto>> parInfoStatisticsByContract(String contractAddress);

}
