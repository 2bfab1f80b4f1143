/*
 * Carries a flat set of request fields: auction number, contract address, express type, price,
 * password, buy limit, a token, a type code and an enroll flag. It is a serializable bean
 * registered with Swagger through @ApiModel. Each getter and setter stores and returns its value
 * unchanged, with no validation or defaults, so every field is null until set.
 */
package com.wellelia.irita.utility.dto;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApiModel
public class AuctionOnSaleDto implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(AuctionOnSaleDto.class);

    private String auctionNo;
    private String mobileFrom;
    private String contractAddress;

    private Integer expressType;

    /**
     * price is a BigDecimal for exact amounts. This class applies no scale, sign or range check.
     */
    private BigDecimal price;

    /**
     * Held exactly as the caller sets it and returned unchanged by getPassword. Because the class
     * is Serializable and the field is not transient, Java serialization includes it.
     */
    private String password;

    private Integer buyLimit;

    private String aceToken;

    private Integer demonType;

    /**
     * enroll is a Boolean wrapper with three states: null when unset, true or false. Unboxing it
     * while null throws NullPointerException.
     */
    private Boolean enroll;

    public void setAceToken(String aceToken) {
        this.aceToken = aceToken;
    }

    public void setAuctionNo(String auctionNo) {
        this.auctionNo = auctionNo;
    }

    public void setBuyLimit(Integer buyLimit) {
        this.buyLimit = buyLimit;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public void setDemonType(Integer demonType) {
        this.demonType = demonType;
    }

    public void setEnroll(Boolean enroll) {
        this.enroll = enroll;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public void setMobileFrom(String mobileFrom) {
        this.mobileFrom = mobileFrom;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getAceToken() {
        return aceToken;
    }

    public Integer getBuyLimit() {
        return buyLimit;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public Boolean getEnroll() {
        return enroll;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public String getMobileFrom() {
        return mobileFrom;
    }

    public String getPassword() {
        return password;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getAuctionNo() {
        return auctionNo;
    }

    public Integer getDemonType() {
        return demonType;
    }
}
