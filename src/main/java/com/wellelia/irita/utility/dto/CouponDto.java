/*
 * Holds the coupon and exclusive-card details linked to a contract, plus a sale price and buy
 * limit. All nine fields are independent values with plain setters and getters.
 */
package com.wellelia.irita.utility.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No toJSONObject or toString is declared here, so toString falls back to Object's default form.
 */
public class CouponDto implements Serializable{

    /**
     * buyLimit is Integer and may be null when no value has been set.
     */
    @ApiModelProperty("购买限制")
	private Integer buyLimit;
    @ApiModelProperty("合约ID")
    private Long contractId;
    @ApiModelProperty("优惠收藏卡地址")
    private String couponContrctAdress;
    @ApiModelProperty("优惠券ID")
    private Long couponId;
    @ApiModelProperty("优惠收藏卡名称")
    private String couponName;
    /**
     * deduction is kept as a String, not a number. Nothing here parses or checks its format.
     */
    @ApiModelProperty("折扣价")
    private String deduction;
    @ApiModelProperty("专卖收藏卡地址")
    private String exclusiveAddress;
    @ApiModelProperty("专卖收藏卡名称")
    private String exclusiveName;
    /**
     * price is BigDecimal. Compare prices with compareTo, since equals also compares scale: 1.0
     * and 1.00 are not equal under equals.
     */
    @ApiModelProperty("销售价格")
    private BigDecimal price;
	public void setBuyLimit(Integer buyLimit) {
		this.buyLimit = buyLimit;
	}
	public void setContractId(Long contractId) {
		this.contractId = contractId;
	}
	public void setCouponContrctAdress(String couponContrctAdress) {
		this.couponContrctAdress = couponContrctAdress;
	}
	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}
	public void setExclusiveAddress(String exclusiveAddress) {
		this.exclusiveAddress = exclusiveAddress;
	}
	public void setExclusiveName(String exclusiveName) {
		this.exclusiveName = exclusiveName;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public Long getContractId() {
		return contractId;
	}
	public String getCouponName() {
		return couponName;
	}
	public String getCouponContrctAdress() {
		return couponContrctAdress;
	}
	public Long getCouponId() {
		return couponId;
	}
	public String getDeduction() {
		return deduction;
	}
	public String getExclusiveAddress() {
		return exclusiveAddress;
	}
	public String getExclusiveName() {
		return exclusiveName;
	}
	public Integer getBuyLimit() {
		return buyLimit;
	}
	public BigDecimal getPrice() {
		return price;
	}
}
