/*
 * Carries the columns of one product_coupon row as a plain bean: an amount, a validity window, a
 * supply limit, and the store and product it is tied to. Its JSON form comes from
 * JavaBeanUtil.toMap.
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

/**
 * Because callSuper = true, equals and hashCode also compare the inherited CrudEntity fields, not
 * only the fields declared here.
 */
@Table(name="product_coupon")
@Data
@EqualsAndHashCode(callSuper = true)
public class ProductCoupon extends CrudEntity implements Serializable {

    private String logoAddress;
    //Whether the coupon can only be used for the specified product
    private Boolean specifyProduct;
    private Integer storeType;

    private BigDecimal amount;
    private String couponName;
    private Long createUser;
    private String did;
    private Long levelId;
    private String remark;
    private Long storeId;
    //store name
    private String storeName;
    private String storeUsername;

    private Long updateUser;
    private Date effectiveDate;
    private Date expirationDate;
    private Long supplyLimit;
    private Long productId;

    /**
     * Hands the whole bean to JavaBeanUtil.toMap.
     */
    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }
}
