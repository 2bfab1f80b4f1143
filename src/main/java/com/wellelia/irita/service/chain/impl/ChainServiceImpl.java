/*
 * Implements the chain lookups as remote calls: each method puts its single argument into a JSON
 * object under one key, posts it to an endpoint from HostUrl.Chain through HttpUtils, and gets the
 * reply back as a JsonResult list of SysChain.
 */
package com.wellelia.irita.service.chain.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.chain.ChainService;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.entity.SysChain;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public class ChainServiceImpl implements ChainService {
    /**
     * The anonymous TypeReference subclass keeps the full generic type, so the reply is read into
     * SysChain elements inside the list rather than untyped maps.
     */
    @Override
    public JsonResult<List<SysChain>> findByChainType(String chainType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("chainType",chainType);
        return HttpUtils.post(HostUrl.Chain.FIND_BY_CHAIN_TYPE,jsonObject,new TypeReference<JsonResult<List<SysChain>>>() {

        },false);
    }

    @Override
    public JsonResult<List<SysChain>> findSameChainByChainId(Long chainId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("chainId",chainId);
        return HttpUtils.post(HostUrl.Chain.FIND_SAME_CHAIN_BY_CHAIN_ID,jsonObject,new TypeReference<JsonResult<List<SysChain>>>() {

        },false);
    }
}
