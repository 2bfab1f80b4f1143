/*
 * Declares ranking reports built from a TopNSearchDto: a news ranking as cards, and a sales
 * ranking either as ContractMarketDto rows or as ContractGroupDetail cards.
 */
package com.wellelia.irita.service.assetManagement;

import com.wellelia.irita.model.send.ContractGroupDetail;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.TopNSearchDto;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

public interface ReportService {

    JsonResult<PageQuery<ContractGroupDetail>> newsRankingCard(TopNSearchDto topNSearchDto);

    JsonResult<PageQuery<ContractMarketDto>> salesRanking(TopNSearchDto topNSearchDto);

    JsonResult<PageQuery<ContractGroupDetail>> salesRankingCard(TopNSearchDto topNSearchDto);

}
