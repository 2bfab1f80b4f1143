/*
 * Represents one row of product_coupon_items: a coupon code linked by couponId to a coupon, with
 * its own amount, validity dates, store, product and used flag. Lombok generates accessors and
 * equality that include the CrudEntity fields, and the JSON output comes from JavaBeanUtil.toMap.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name="product_coupon_items")
@Data
@EqualsAndHashCode(callSuper = true)
public class ProductCouponItems extends CrudEntity implements Serializable {

    //Coupon value
    private BigDecimal amount;

    //Coupon code
    private String couponCode;

    //Coupon name
    private String couponName;

    //Coupon creator
    private Long createUser;

    private String did;


    private Long updateUser;

    private Date effectiveDate;

    private Date expirationDate;

    //Coupon id
    private Long couponId;
    //Whether the coupon has been used
    public Boolean used;

    private Long storeId;

    private Long productId;

    /**
     * Passes the entire bean to JavaBeanUtil.toMap.
     */
    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

}
