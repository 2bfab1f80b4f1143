/*
 * Queries transaction pages over HTTP, either by owner or by serial number, each within one
 * transaction type. Both methods first check their arguments with ObjectUtils.check and return a
 * thrown ApiException as an error result. They then replace the caller's page parameters with a
 * small JSON filter and send the page query to a HostUrl.Transaction endpoint.
 */
package com.wellelia.irita.service.assetManagement.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.assetManagement.TransactionService;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.denum.Action;
import com.wellelia.irita.utility.denum.TransactionType;
import com.wellelia.irita.utility.entity.SysChain;
import com.wellelia.irita.utility.entity.Transaction;
import com.wellelia.irita.utility.exception.ApiException;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.ObjectUtils;
import com.wellelia.irita.utility.util.PageQuery;

public class TransactionServiceImpl implements TransactionService {

    private SysChain chain;

    public TransactionServiceImpl(SysChain chain) {
        this.chain = chain;
    }

    @Override
    public JsonResult<PageQuery<Transaction>> transactions(TransactionType transactionType
            , String owner
            , PageQuery pageQuery) {
        try {
            // Each array pairs a value with the Action used for its failure: an owner problem
            // reports ADDRESS_ERROR, a type problem PARAMS_ERROR.
            ObjectUtils.check("", new Object[]{owner, Action.ADDRESS_ERROR},
                    new Object[]{transactionType, Action.PARAMS_ERROR});
        } catch (ApiException e) {
            e.printStackTrace();
            return JsonResult.error(e);
        }
        JSONObject jo = new JSONObject();
        // The type is sent as its int value; setParas then replaces whatever parameters pageQuery
        // already held with this type and owner filter, so the caller's object is changed as well.
        jo.put("transactionType", transactionType.intValue());
        jo.put("owner", owner);
        pageQuery.setParas(jo);
        return HttpUtils.pageQuery(HostUrl.Transaction.transactions, pageQuery
                , new TypeReference<Transaction>() {
                });
    }

    @Override
    public JsonResult<PageQuery<Transaction>> findBySerialNo(TransactionType transactionType, String serialNo
            , PageQuery pageQuery) {
        try {
            // Both the type and the serial number report PARAMS_ERROR when they fail the check.
            ObjectUtils.check("", new Object[]{transactionType, Action.PARAMS_ERROR},
                    new Object[]{serialNo, Action.PARAMS_ERROR});
        } catch (ApiException e) {
            e.printStackTrace();
            return JsonResult.error(e);
        }
        JSONObject jo = new JSONObject();
        jo.put("transactionType", transactionType.intValue());
        jo.put("serialNo", serialNo);
        pageQuery.setParas(jo);
        return HttpUtils.pageQuery(HostUrl.Transaction.findBySerialNo, pageQuery
                , new TypeReference<Transaction>() {
                });
    }
}
