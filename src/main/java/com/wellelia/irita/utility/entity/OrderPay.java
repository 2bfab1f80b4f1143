/*
 * Holds one payment row of the order_pay table, which BeetlSQL maps through @Table. It links an
 * order by id and number to a payment serial number, amount and currency. Lombok equality includes
 * the ChainEntity fields.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "order_pay")
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderPay extends ChainEntity implements Serializable {

    /**
     * 订单ID
     */
    private Long orderId;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 序列号
     */
    private String serialNo;

    /**
     * 金额
     */
    private BigDecimal amount;

    /**
     * 货币
     */
    private String currency;

    /**
     * JavaBeanUtil builds the map from this bean's fields.
     */
    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    @Override
    public String toString() {
        return JavaBeanUtil.toString(this);
    }

    public OrderPay() {
    }
}
