/*
 * Declares the order lifecycle: building a preliminary order, placing it, then paying, refunding,
 * validating or closing it by order number. It also declares order queries, a sale application and
 * a lookup of the latest application.
 */
package com.wellelia.irita.service.assetManagement;

import com.wellelia.irita.utility.entity.Apply;
import com.wellelia.irita.utility.entity.OrderInfo;
import com.wellelia.irita.utility.entity.OrderInfoDetail;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

import java.math.BigInteger;
import java.util.List;

public interface OrderService {

    /**
     * preOrder takes a list of asset class addresses, while placeOrder takes per-item shortage
     * quantities, a coupon with its password, and an exchange unit and unit price as BigInteger.
     */
    JsonResult<OrderInfoDetail> preOrder( OrderInfo orderInfo, ParInfo parInfo, List<String> assetClassAddressList, String assetOwnerAddress);

    JsonResult<OrderInfoDetail> placeOrder( OrderInfo orderInfo, ParInfo parInfo, String assetOwnerAddress, List<BigInteger> shortageQuantityList, String couponNo, String password, BigInteger exchangeUnit, BigInteger unitPrice);

    JsonResult<OrderInfo> orderClose(String orderNo);

    /**
     * pay needs a coupon password; payByCoupon takes only the coupon number.
     */
    JsonResult pay(String orderNo, String couponNo, String couponPassword);

    JsonResult payByCoupon(String orderNo, String couponNo);

    JsonResult refund(String orderNo,  String couponNo);

    JsonResult validate(String orderNo,  String couponNo, String assetKey);

    JsonResult<PageQuery<OrderInfoDetail>> orderInfoList(OrderInfoDetail orderInfoDetail, PageQuery pageQuery);

    JsonResult<OrderInfoDetail> orderInfo(String orderNo);

    /**
     * 申请发售
     * @param deposit
     * @param level
     * @param legalPerson
     * @param certificate
     * @param phoneNumber
     * @param address
     * @return true/true 立即处理通过了；true/false 已经递交，等待审批；false/error
     */
    JsonResult<String> apply(long deposit, String level, String legalPerson, String certificate, String phoneNumber, String address);

    /**
     * Returns a single Apply for a wallet address rather than a list.
     */
    JsonResult<Apply> applyLast(String address);
}
