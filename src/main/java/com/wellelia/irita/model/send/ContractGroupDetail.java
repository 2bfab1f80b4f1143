/*
 * Data object that extends Contract with listing, pricing, sales and issuer fields for a contract
 * group. Lombok generates its accessors, and its equals and hashCode include the superclass state
 * but leave out total. JSON and string output are delegated to JavaBeanUtil.
 */
package com.wellelia.irita.model.send;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.entity.Coupon;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class ContractGroupDetail extends Contract implements Serializable {
    private static final long serialVersionUID = -6586222609689948510L;
    /**
     * Two details that differ only in total compare equal and hash alike.
     */
    @EqualsAndHashCode.Exclude
    private Integer total;
    /**
     * This replaces the generated getter for issuesTime, so the value comes from the inherited
     * createTime in epoch milliseconds and not from the field. A null createTime returns null.
     */
    public Long getIssuesTime() {
        Long createTimes= this.getCreateTime()==null?null:this.getCreateTime().getTime();
        return createTimes;
    }

    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }
    public String toString() {
        return JavaBeanUtil.toString(this);
    }
    private int idx;
    private String assetOwner;
    private Integer quantity;
    private Long sold;
    private Integer saleStatus;
    private Long inventory;
    private BigDecimal maxPrice;
    private BigDecimal minPrice;
    private BigDecimal avgPrice;
    private Double distance;
    private String refundText;
    private String issuerName;
    private Long issuesTime;
    private String tokenId;
    private Integer grade;
    private String profilePhoto;
    private Coupon couponList;
    private Boolean soldOut;
    /**
     * Starts as false, so a new instance is enabled until it is set otherwise.
     */
    private Boolean disable=false;
}
