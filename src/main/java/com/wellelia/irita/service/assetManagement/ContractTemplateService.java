/*
 * Declares lookups of contract templates and navigation tabs, plus recommended listings in three
 * shapes (market rows, cards and market groups) and a creator list. ContractTemplateServiceImpl
 * implements it by delegating to ContractTemplateStorage or by posting to HTTP endpoints.
 */
package com.wellelia.irita.service.assetManagement;

import com.wellelia.irita.model.send.ContractGroupDetail;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.entity.Nav;
import com.wellelia.irita.utility.entity.SysContractTemplate;
import com.wellelia.irita.utility.entity.SysContractTemplateType;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

import java.util.List;

public interface ContractTemplateService {

    /** 根据合约类型查找 */
    JsonResult<List<SysContractTemplate>> findByContractTemplateType(SysContractTemplateType sysContractTemplateType);
    /** 获取当前语言环境下所有藏品模板 */
    JsonResult<List<SysContractTemplate>> findAll(ReqDto reqDto);

    JsonResult<List<Nav>> enabledTabs(ReqDto reqDto, Nav searchObj);

    /**
     * recommondList, recommondListCard and recommondListMarket all take the same ReqDto and Nav
     * filter and differ only in result type.
     */
    JsonResult<PageQuery<ContractMarketDto>> recommondList(ReqDto reqDto, Nav searchObj);

    JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> recommondListCard( ReqDto reqDto, Nav searchObj);

    /**
     * Takes no filter or request parameters at all.
     */
    JsonResult<PageQuery<DidUserDto>> recommondListCreator();

    JsonResult<PageQuery<com.wellelia.irita.model.send.ContractGroupDetail>> recommondListMarket( ReqDto reqDto, Nav searchObj);
}
