/*
 * Implements ContractTemplateService in two ways: template lookups go to static
 * ContractTemplateStorage methods, while tabs and recommendation listings post JSON to
 * HostUrl.ContractTemplate endpoints and parse the response into the declared generic type. Each
 * posting method that takes filters builds its body by merging the Nav search object with the
 * ReqDto, and all four of them follow that same pattern apart from endpoint and result type.
 */
package com.wellelia.irita.service.assetManagement.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.model.send.ContractGroupDetail;
import com.wellelia.irita.service.assetManagement.ContractTemplateService;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.storage.assetManagement.ContractTemplateStorage;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.entity.Nav;
import com.wellelia.irita.utility.entity.SysContractTemplate;
import com.wellelia.irita.utility.entity.SysContractTemplateType;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

import java.util.List;

public class ContractTemplateServiceImpl  implements ContractTemplateService {
    @Override
    public JsonResult<List<SysContractTemplate>> findByContractTemplateType(SysContractTemplateType sysContractTemplateType) {
        return ContractTemplateStorage.findByContractTemplateType(sysContractTemplateType);
    }

    @Override
    public JsonResult<List<SysContractTemplate>> findAll(ReqDto reqDto) {
        return ContractTemplateStorage.findAll(reqDto);
    }

    @Override
    public JsonResult<List<Nav>> enabledTabs(ReqDto reqDto, Nav searchObj) {
        // Both searchObj and reqDto must be non-null; putAll copies reqDto's fields over
        // searchObj's, so when a key appears in both, the ReqDto value wins.
        JSONObject object =searchObj.toJSONObject();
        object.putAll(reqDto.toJSONObject());
        // This HttpUtils.post overload takes no TypeReference, so the response is parsed here with
        // JSONObject.parseObject, unlike ContractServiceImpl, which passes the type to post
        // itself.
        return JSONObject.parseObject(HttpUtils.post(HostUrl.ContractTemplate.ENABLED_TABS, object,false)
                   ,new TypeReference<JsonResult<List<Nav>>>(){});
    }

    @Override
    public JsonResult<PageQuery<ContractMarketDto>> recommondList(ReqDto reqDto, Nav searchObj) {
        JSONObject object =searchObj.toJSONObject();
        object.putAll(reqDto.toJSONObject());
        // Builds and parses the body exactly as enabledTabs does; only the endpoint and the page
        // type differ.
        return JSONObject.parseObject(HttpUtils.post(HostUrl.ContractTemplate.RECOMMOND_LIST, object,false)
                ,new TypeReference<JsonResult<PageQuery<ContractMarketDto>>>(){});
    }

    @Override
    public JsonResult<PageQuery<ContractGroupDetail>> recommondListCard(ReqDto reqDto, Nav searchObj) {
        JSONObject object =searchObj.toJSONObject();
        object.putAll(reqDto.toJSONObject());
        return JSONObject.parseObject(HttpUtils.post(HostUrl.ContractTemplate.RECOMMOND_CARD_LIST, object,false)
                ,new TypeReference<JsonResult<PageQuery<ContractGroupDetail>>>(){});
    }

    @Override
    public JsonResult<PageQuery<DidUserDto>> recommondListCreator() {
        // Sends an empty JSON body, so no ReqDto or Nav fields reach the creator list endpoint.
        return JSONObject.parseObject(HttpUtils.post(HostUrl.ContractTemplate.CREATOR_LIST, new JSONObject(),false)
                ,new TypeReference<JsonResult<PageQuery<DidUserDto>>>(){});
    }

    @Override
    public JsonResult<PageQuery<ContractGroupDetail>> recommondListMarket(ReqDto reqDto, Nav searchObj) {
        JSONObject object =searchObj.toJSONObject();
        object.putAll(reqDto.toJSONObject());
        return JSONObject.parseObject(HttpUtils.post(HostUrl.ContractTemplate.RECOMMOND_MARKET_LIST, object,false)
                ,new TypeReference<JsonResult<PageQuery<ContractGroupDetail>>>(){});
    }
}
