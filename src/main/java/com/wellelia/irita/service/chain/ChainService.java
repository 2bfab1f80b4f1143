/*
 * Contract for fetching lists of SysChain records wrapped in JsonResult, selected either by chain
 * type or by chain ID.
 */
package com.wellelia.irita.service.chain;

import com.wellelia.irita.utility.entity.SysChain;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public interface ChainService {
    JsonResult<List<SysChain>> findByChainType(String chainType);

    JsonResult<List<SysChain>> findSameChainByChainId(Long chainId);
}
