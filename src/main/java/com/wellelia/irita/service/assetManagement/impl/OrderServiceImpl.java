/*
 * Implements the order service by checking a few inputs and handing each call to the static
 * OrderStorage methods, whose JsonResult is returned unchanged. placeOrder and preOrder catch any
 * exception and turn it into a PARAMS_ERROR result carrying the exception message, while the other
 * methods let exceptions pass. orderInfoList reuses orderInfo when an order number is given, so a
 * single-order lookup comes back shaped as a page.
 */
package com.wellelia.irita.service.assetManagement.impl;

import com.wellelia.irita.service.assetManagement.OrderService;
import com.wellelia.irita.service.storage.exchange.OrderStorage;
import com.wellelia.irita.utility.denum.Action;
import com.wellelia.irita.utility.entity.Apply;
import com.wellelia.irita.utility.entity.OrderInfo;
import com.wellelia.irita.utility.entity.OrderInfoDetail;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.entity.SysChain;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.ObjectUtils;
import com.wellelia.irita.utility.util.PageQuery;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

public class OrderServiceImpl implements OrderService {

    SysChain chain;

    public OrderServiceImpl(SysChain chain) {
        this.chain = chain;
    }

    @Override
    public JsonResult<OrderInfoDetail> placeOrder(OrderInfo newOrder, ParInfo parInfo,
                                                  String contractAddress, List<BigInteger> tokenIds, String privateKey,
                                                  String _value, BigInteger gasPrice, BigInteger gasLimit) {
        // Any exception during creation is printed and turned into an error result carrying its
        // message.
        try {
            // Owner, target owner and a quantity of at least one are required; for example a
            // quantity of 0 fails here and returns PARAMS_ERROR with an empty message before
            // OrderStorage.create is reached.
            if (newOrder.getOwner() == null || newOrder.getToOwner() == null
                    || newOrder.getQuantity() == null || newOrder.getQuantity().intValue() < 1) {
                return JsonResult.error(Action.PARAMS_ERROR.getCode(), "");
            }
            // Storage receives the order, its ParInfo, the contract address, the token ids and the
            // private key, and its result, success or error, is returned as is.
            JsonResult<OrderInfoDetail> orderInfoDetailJsonResult = OrderStorage.create(newOrder, parInfo, contractAddress, tokenIds, privateKey);
            return orderInfoDetailJsonResult;
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf keeps the message non-null, so an exception without a message yields
            // the text "null".
            return JsonResult.error(Action.PARAMS_ERROR.getCode(), String.valueOf(e.getMessage()));
        }
    }

    @Override
    public JsonResult<OrderInfoDetail> preOrder(OrderInfo newOrder, ParInfo parInfo,
                                                List<String> tokenIds, String applyId) {

        // No fields are checked here. A thrown exception yields an error result, the same as in placeOrder.
        try {
            // Storage receives the order, the token ids as strings and the apply id.
            JsonResult<OrderInfoDetail> orderInfoDetailJsonResult = OrderStorage.preOrder(newOrder, tokenIds, applyId);
            return orderInfoDetailJsonResult;
        } catch (Exception e) {
            e.printStackTrace();
            return JsonResult.error(Action.PARAMS_ERROR.getCode(), String.valueOf(e.getMessage()));
        }
    }

    @Override
    public JsonResult<PageQuery<OrderInfoDetail>> orderInfoList(OrderInfoDetail orderInfo, PageQuery pageQuery) {
        // The call is refused when hasBlank reports the filter object itself blank, before any of
        // its fields is read.
        if (ObjectUtils.hasBlank(orderInfo)) {
            return JsonResult.error(Action.PARAMS_ERROR.getCode(), "toOwner is required ");
        }
        // With an order number present the paged search is skipped: the single order from
        // orderInfo is put into pageQuery as a one-element list, and setList's return value
        // becomes the success data. If that lookup has no data the result is success with null
        // data, since only getData is read and the lookup's code and message are not passed on.
        if (!ObjectUtils.hasBlank(orderInfo.getOrderNo())) {
            JsonResult<OrderInfoDetail> orderInfoDetailJsonResult = orderInfo(orderInfo.getOrderNo());
            return JsonResult.success(orderInfoDetailJsonResult.getData() == null ? null :
                    pageQuery.setList(Arrays.asList(orderInfoDetailJsonResult.getData())));
        }
        // Without an order number, the whole filter and the page request go to storage for a paged
        // search.
        JsonResult<PageQuery<OrderInfoDetail>> orderInfoDetailJsonResult = OrderStorage.orderInfoList(pageQuery, orderInfo);
        return orderInfoDetailJsonResult;
    }


    @Override
    public JsonResult<OrderInfoDetail> orderInfo(String orderNo) {
        // A blank order number is refused here, before any storage call.
        if (ObjectUtils.hasBlank(orderNo)) {
            return JsonResult.error(Action.PARAMS_ERROR.getCode(), "orderNo is blank ");
        }
        JsonResult<OrderInfoDetail> orderInfoDetailJsonResult = OrderStorage.orderInfo(orderNo);
        return orderInfoDetailJsonResult;
    }

    @Override
    public JsonResult<OrderInfo> orderClose(String orderNo) {
        if (ObjectUtils.hasBlank(orderNo)) {
            return JsonResult.error(Action.PARAMS_ERROR.getCode(), "orderNo is blank ");
        }
        JsonResult<OrderInfo> orderInfoJsonResult = OrderStorage.orderClose(orderNo);
        return orderInfoJsonResult;
    }

    @Override
    public JsonResult validate(String contractOwner, String tokenId, String contractAddress) {
        JsonResult validate = OrderStorage.validate(contractOwner, tokenId, contractAddress);
        return validate;
    }

    @Override
    public JsonResult pay(String currency, String txId, String orderNo) {
        return OrderStorage.pay(orderNo);
    }

    @Override
    public JsonResult payByCoupon(String couponCode, String orderNo) {
        return OrderStorage.payByCoupon(couponCode, orderNo);
    }

    @Override
    public JsonResult<String> apply(long contractId, String address, String nickName, String email, String mobile, String remark) {
        return OrderStorage.apply(contractId, address, nickName, email, mobile, remark);
    }

    @Override
    public JsonResult<Apply> applyLast(String did) {
        return OrderStorage.applyLast(did);
    }

    @Override
    public JsonResult refund(String privateKey, String orderNo) {
        JsonResult refund = OrderStorage.refund(privateKey, orderNo);
        return refund;
    }
}
