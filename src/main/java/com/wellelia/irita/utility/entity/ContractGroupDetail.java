/*
 * Holds one contract together with its listing details (owner, sold count, inventory, price range,
 * distance, issuer, coupon and flags) for output as JSON or text. Lombok skips any accessor
 * written out here, and equality also compares Contract's fields because callSuper is true. The
 * issue time is not read from its own field but is derived from the inherited creation time.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ContractGroupDetail extends Contract implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java deserialization working across recompiles as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -6586222609689948510L;
    /**
     * This is a primitive, so it defaults to 0, while the wrapper fields below default to null.
     */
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
    /**
     * setIssuesTime writes this field, but getIssuesTime computes its result from the inherited
     * creation time instead of returning it.
     */
    private Long issuesTime;
    private String tokenId;
    private Integer grade;
    private String profilePhoto;
    private Coupon couponList;
    private Boolean soldOut;
    /**
     * This is the only field with an initializer, so a new instance reports false rather than
     * null; setDisable(null) can still make it null.
     */
    private Boolean disable = false;

    public void setAssetOwner(String assetOwner) {
        this.assetOwner = assetOwner;
    }

    public void setAvgPrice(BigDecimal avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setCouponList(Coupon couponList) {
        this.couponList = couponList;
    }

    public void setDisable(Boolean disable) {
        this.disable = disable;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setInventory(Long inventory) {
        this.inventory = inventory;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public void setIssuesTime(Long issuesTime) {
        this.issuesTime = issuesTime;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRefundText(String refundText) {
        this.refundText = refundText;
    }

    public void setSaleStatus(Integer saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setSold(Long sold) {
        this.sold = sold;
    }

    public void setSoldOut(Boolean soldOut) {
        this.soldOut = soldOut;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public int getIdx() {
        return this.idx;
    }

    public String getAssetOwner() {
        return this.assetOwner;
    }

    public Integer getQuantity() {
        return this.quantity;
    }

    public Long getSold() {
        return this.sold;
    }

    public Integer getSaleStatus() {
        return this.saleStatus;
    }

    public Long getInventory() {
        return this.inventory;
    }

    public BigDecimal getMaxPrice() {
        return this.maxPrice;
    }

    public BigDecimal getMinPrice() {
        return this.minPrice;
    }

    public BigDecimal getAvgPrice() {
        return this.avgPrice;
    }

    public Double getDistance() {
        return this.distance;
    }

    public String getRefundText() {
        return this.refundText;
    }

    public String getIssuerName() {
        return this.issuerName;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public Integer getGrade() {
        return this.grade;
    }

    public String getProfilePhoto() {
        return this.profilePhoto;
    }

    public Coupon getCouponList() {
        return this.couponList;
    }

    public Boolean getSoldOut() {
        return this.soldOut;
    }

    /**
     * Returns null when no creation time is set, and otherwise its getTime() value, so a missing
     * createTime yields null instead of a NullPointerException.
     */
    public Long getIssuesTime() {
        if (null == getCreateTime()) {
            return null;
        }
        return getCreateTime().getTime();
    }

    public Boolean getDisable() {
        return this.disable;
    }

    @Override
    public JSONObject toJSONObject() {
        // Overrides Contract's version and builds the JSON from this bean's properties through
        // JavaBeanUtil.toMap.
        return JavaBeanUtil.toMap(this);
    }

    @Override
    public String toString() {
        // Because this method is written out, Lombok generates no toString, and the text comes
        // from JavaBeanUtil instead.
        return JavaBeanUtil.toString(this);
    }
}
