/*
 * Declares two paged Transaction queries that both take a TransactionType, a serial number and a
 * PageQuery; one is named transactions and the other findBySerialNo.
 */
package com.wellelia.irita.service.assetManagement;

import com.wellelia.irita.utility.denum.TransactionType;
import com.wellelia.irita.utility.entity.Transaction;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

public interface TransactionService {
    JsonResult<PageQuery<Transaction>> transactions(TransactionType transactionType, String serialNo, PageQuery pageQuery);
    JsonResult<PageQuery<Transaction>> findBySerialNo(TransactionType transactionType, String serialNo, PageQuery pageQuery);
}
