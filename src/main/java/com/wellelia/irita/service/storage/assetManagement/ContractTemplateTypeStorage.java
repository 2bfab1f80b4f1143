/*
 * Fetches every contract template type with a two-argument HttpUtils.post that sends no body and
 * types the reply as a list of SysContractTemplateType.
 */
package com.wellelia.irita.service.storage.assetManagement;

import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.entity.SysContractTemplateType;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public class ContractTemplateTypeStorage {

    public static JsonResult<List<SysContractTemplateType>> findAll(){
        return HttpUtils.post(HostUrl.ContractTemplateType.all,new TypeReference<JsonResult<List<SysContractTemplateType>>>(){});
    }

}
