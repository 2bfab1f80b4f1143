/*
 * Implements ContractTemplateTypeService by returning the result of
 * ContractTemplateTypeStorage.findAll() unchanged, with no parameters or filtering of its own.
 */
package com.wellelia.irita.service.assetManagement.impl;

import com.wellelia.irita.service.assetManagement.ContractTemplateTypeService;
import com.wellelia.irita.service.storage.assetManagement.ContractTemplateTypeStorage;
import com.wellelia.irita.utility.entity.SysContractTemplateType;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

/**
 * Has no fields and no constructor of its own.
 */
public class ContractTemplateTypeServiceImpl implements ContractTemplateTypeService {
    @Override
    public JsonResult<List<SysContractTemplateType>> findAll() {
        return ContractTemplateTypeStorage.findAll();
    }


}
