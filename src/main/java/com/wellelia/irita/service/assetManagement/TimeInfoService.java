/*
 * Declares TimeInfo lookups by ParInfo and by contract address. It also declares per-contract
 * statistics, and statistics for one owner's assets under a contract and a status.
 */
package com.wellelia.irita.service.assetManagement;

import com.wellelia.irita.utility.dto.TimeInfoAssetsStatisticsDto;
import com.wellelia.irita.utility.dto.TimeInfoStatisticsDto;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.entity.TimeInfo;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public interface TimeInfoService {
    /**
     * The two overloads find the TimeInfo for a ParInfo, one from a Long and one from the ParInfo
     * entity.
     */
    JsonResult<TimeInfo> findByParInfo(Long parInfo);
    JsonResult<TimeInfo> findByParInfo(ParInfo parInfo);
    JsonResult<List<TimeInfo>> findByContractAddress(String contractAddress);
    JsonResult<List<TimeInfoStatisticsDto>> timeInfoStatisticsByContract(Contract contract);

    /** //根据手机合約信息，和用戶錢包地址獲取待取貨的時間條款
     @param status 值得是合约的状态(acitive和redeem,因为class是根据合约创建出来的，所以合约激活才有class，合约关闭class就没有用处了)
     */
    JsonResult<List<TimeInfoAssetsStatisticsDto> > timeInfoStatisticsByContractAndOwner(String status, String ownerId, String contractAddress);
}
