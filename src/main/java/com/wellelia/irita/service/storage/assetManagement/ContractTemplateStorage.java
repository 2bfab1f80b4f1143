/*
 * Fetches contract template lists through HttpUtils. Templates can be listed by template type or
 * all at once for a ReqDto, and both calls return a list of SysContractTemplate.
 */
package com.wellelia.irita.service.storage.assetManagement;

import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.entity.SysContractTemplate;
import com.wellelia.irita.utility.entity.SysContractTemplateType;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public class ContractTemplateStorage {

    /**
     * Posts the template type's JSON to a literal path string rather than to a HostUrl constant.
     */
    public static JsonResult<List<SysContractTemplate>> findByContractTemplateType(SysContractTemplateType sysContractTemplateType){
        return HttpUtils.post("findByContractTemplateType.list", sysContractTemplateType.toJSONObject(),
                new TypeReference<JsonResult<List<SysContractTemplate>>>(){},false);
    }

    /**
     * reqDto is dereferenced to build the body, so passing null throws NullPointerException.
     */
    public static JsonResult<List<SysContractTemplate>> findAll(ReqDto reqDto){
        return HttpUtils.post(HostUrl.ContractTemplate.all, reqDto.toJSONObject(),
                new TypeReference<JsonResult<List<SysContractTemplate>>>(){},false);
    }
}
