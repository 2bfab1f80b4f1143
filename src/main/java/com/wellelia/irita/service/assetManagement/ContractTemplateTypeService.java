/*
 * Declares a single lookup that returns every contract template type inside a JsonResult.
 */
package com.wellelia.irita.service.assetManagement;

import com.wellelia.irita.utility.entity.SysContractTemplateType;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public interface ContractTemplateTypeService {
    /** 获取当前语言环境下所有藏品类型*/
    JsonResult<List<SysContractTemplateType>> findAll();
}
