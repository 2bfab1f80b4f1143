/*
 * Builds paged report queries and sends them over HTTP: a sales ranking and two card rankings.
 * Each method copies page number and size from the TopNSearchDto into a new PageQuery, uses the
 * search's JSON as parameters, then adds every field of the inherited reqDto, and sends the query
 * to its own HostUrl.Report endpoint. Only the endpoint and the element type differ between the
 * three methods.
 */
package com.wellelia.irita.service.assetManagement.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.model.send.ContractGroupDetail;
import com.wellelia.irita.service.assetManagement.ReportService;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.dto.TopNSearchDto;
import com.wellelia.irita.utility.util.JavaBeanUtil;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

public class ReportServiceImpl extends BaseService implements ReportService {

    public ReportServiceImpl(ReqDto reqDto) {
        super(reqDto);
    }

    @Override
    public JsonResult<PageQuery<ContractMarketDto>> salesRanking(TopNSearchDto search) {

        final PageQuery<ContractMarketDto> queryPageQuery = new PageQuery<>(search.getPageNumber(), search.getPageSize());
        queryPageQuery.setParas(search.toJSONObject());
        // The reqDto fields are added after the search parameters, one by one as strings, so each
        // query also carries the request context given to the constructor.
        JSONObject jsonObject = JavaBeanUtil.toMap(reqDto);
        for (String s : jsonObject.keySet()) {
            queryPageQuery.addPara(s, jsonObject.getString(s));
        }
        // The TypeReference names the element type, here ContractMarketDto, that the page's items
        // are read into.
        return HttpUtils.pageQuery(HostUrl.Report.SALES_RANKING, queryPageQuery, new TypeReference<ContractMarketDto>() {
        });
    }

    @Override
    public JsonResult<PageQuery<ContractGroupDetail>> salesRankingCard(TopNSearchDto search) {
        final PageQuery<ContractGroupDetail> queryPageQuery = new PageQuery<>(search.getPageNumber(), search.getPageSize());
        queryPageQuery.setParas(search.toJSONObject());
        JSONObject jsonObject = JavaBeanUtil.toMap(reqDto);
        for (String s : jsonObject.keySet()) {
            queryPageQuery.addPara(s, jsonObject.getString(s));
        }
        // Built the same way as salesRanking, but sent to the HOT_SOUVENIR endpoint with
        // ContractGroupDetail items.
        return HttpUtils.pageQuery(HostUrl.Report.HOT_SOUVENIR, queryPageQuery, new TypeReference<ContractGroupDetail>() {
        });
    }

    @Override
    public JsonResult<PageQuery<ContractGroupDetail>> newsRankingCard(TopNSearchDto search) {
        final PageQuery<ContractGroupDetail> queryPageQuery = new PageQuery<>(search.getPageNumber(), search.getPageSize());
        queryPageQuery.setParas(search.toJSONObject());
        JSONObject jsonObject = JavaBeanUtil.toMap(reqDto);
        for (String s : jsonObject.keySet()) {
            queryPageQuery.addPara(s, jsonObject.getString(s));
        }
        return HttpUtils.pageQuery(HostUrl.Report.NEW_SOUVENIR, queryPageQuery, new TypeReference<ContractGroupDetail>() {
        });
    }
}
