/*
 * Queries ParInfo records and price statistics from the ParInfo endpoints. Each filter entity is
 * turned into JSON with toJSONObject and posted through HttpUtils, with the reply type given by a
 * TypeReference. The address overload of parInfoStatisticsByContract builds a Contract and
 * delegates to the entity overload, so both reach the same endpoint.
 */
package com.wellelia.irita.service.storage.assetManagement;

import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.dto.ParInfoStatisticsDto;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.entity.TimeInfo;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

import java.util.List;

public class ParInfoStorage {

    /**
     * 分页性对象
     *
     * @param pageQuery
     * @param timeInfo
     * @return
     */
    public static JsonResult<PageQuery<ParInfo>> timeInfoPage(PageQuery<TimeInfo> pageQuery, TimeInfo timeInfo) {
        // The filter is stored into the caller's pageQuery, replacing its paras. The rows are
        // parsed as ParInfo even though the query object is typed by TimeInfo.
        pageQuery.setParas(timeInfo);
        return HttpUtils.pageQuery(HostUrl.ParInfo.timeInfoPage, pageQuery, new TypeReference<ParInfo>() {
        });
    }

    /**
     * 查询正在销售的所有事件分类
     *
     * @param timeInfo
     * @return
     */
    public static JsonResult<List<ParInfo>> findByTimeInfo(TimeInfo timeInfo) {
        // Here HttpUtils.post takes the TypeReference itself, rather than returning a string for
        // JSONObject.parseObject. Every call in this class passes false as its last argument.
        return HttpUtils.post(HostUrl.ParInfo.findByTimeInfo, timeInfo.toJSONObject(), new TypeReference<JsonResult<List<ParInfo>>>() {
        }, false);
    }

    /**
     * 按时间事件、类型统计票价
     *
     * @param timeInfo
     * @return
     */
    public static JsonResult<List<ParInfoStatisticsDto>> parInfoStatisticsByTimeInfo(TimeInfo timeInfo) {
        return HttpUtils.post(HostUrl.ParInfo.parInfoStatisticsByTimeInfo, timeInfo.toJSONObject(), new TypeReference<JsonResult<List<ParInfoStatisticsDto>>>() {
        }, false);
    }

    /**
     * 按合约地址统计票价
     *
     * @param address
     * @return
     */
    public static JsonResult<List<ParInfoStatisticsDto>> parInfoStatisticsByContract(String address) {
        // Only the address is set on the new Contract; every other field is left unset before
        // delegating.
        Contract contract = new Contract();
        contract.setAddress(address);
        return parInfoStatisticsByContract(contract);
    }

    /**
     * 按时间事件、类型统计票价
     *
     * @param contract
     * @return
     */
    public static JsonResult<List<ParInfoStatisticsDto>> parInfoStatisticsByContract(Contract contract) {
        return HttpUtils.post(HostUrl.ParInfo.parInfoStatisticsByContract, contract.toJSONObject(), new TypeReference<JsonResult<List<ParInfoStatisticsDto>>>() {
        }, false);
    }

    /**
     * 按时间事件、类型统计票价
     *
     * @param parInfo
     * @return
     */
    public static JsonResult<ParInfoStatisticsDto> parInfoStatistics(ParInfo parInfo) {
        return HttpUtils.post(HostUrl.ParInfo.parInfoStatistics, parInfo.toJSONObject(), new TypeReference<JsonResult<ParInfoStatisticsDto>>() {
        }, false);
    }

}
