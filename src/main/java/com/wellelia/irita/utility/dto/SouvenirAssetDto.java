/*
 * Extends Contract with one holder's view of an asset issued under it: how many are held, token
 * and contract identifiers, price and sale window, issuer details, delivery fields and use counts.
 * Each added field is a private value with a plain setter and getter, except that getIssuesTime
 * takes its result from the inherited creation time instead of the stored field. The synopsis
 * accessors override Contract's, so both read and write a field declared here. Apart from
 * getIssuesTime, no method reads anything but its own field, so nothing checks or links one field
 * to another.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.Contract;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * All added fields except disable start out null, so readers of the boxed numbers must handle null
 * before unboxing.
 */
public class SouvenirAssetDto  extends Contract implements Serializable {
    /**
     * Number of units of this asset held, kept apart from totalCount and usedCount, which count
     * uses rather than units.
     */
    @ApiModelProperty(value = "拥有资产数量")
    private Integer assetCount;
    private  String contractAddress;
    /**
     * contractId and contractAddress are stored independently by their setters; nothing here keeps
     * them consistent with each other or with inherited Contract data.
     */
    private Long contractId;
    @ApiModelProperty(value = "描述信息")
    private String describe;
    @ApiModelProperty(value = "描述图片")
    private String describeUrl;
    /**
     * endTime and startTime are Dates while issuesTime is a Long, so a caller comparing them must
     * convert one side first.
     */
    private Date endTime;
    @ApiModelProperty(value = "货品卡物流单号")
    private String expressNumber;
    /**
     * Money values such as this and price are BigDecimal so they keep an exact decimal scale;
     * compare them with compareTo, since equals also compares scale and treats 2.0 and 2.00 as
     * different.
     */
    @ApiModelProperty(value = "货品卡快递费")
    private BigDecimal expressPrice;
    @ApiModelProperty(value = "货品卡发货状态")
    private Long expressStatus;
    @ApiModelProperty(value = "货品卡物流类型")
    private Integer expressType;
    @ApiModelProperty(value = "发行者等级")
    private Integer grade;
    @ApiModelProperty(value = "发行者地址")
    private String issuerAddr;
    @ApiModelProperty(value = "发行者名称")
    private String issuerName;
    @ApiModelProperty(value = "发行者头像")
    private String issuerPhoto;
    /**
     * Only written by setIssuesTime; getIssuesTime never reads it, so a value set here is not what
     * callers get back.
     */
    private Long issuesTime;
    @ApiModelProperty(value = "位置 详细地址")
    private String location;
    @ApiModelProperty(value = "货品卡订单状态")
    private Integer orderStatus;
    private BigDecimal price;
    private Integer saleStatus;
    private Date startTime;
    @ApiModelProperty(value = "货品卡自提地址")
    private String storeAddress;
    @ApiModelProperty(value = "标题")
    private  String subtitle;
    @ApiModelProperty(value = "简介")
    private  String synopsis;
    private String tokenId;
    @ApiModelProperty(value = "限制使用次数（权益卡才需要）")
    private Integer totalCount;
    @ApiModelProperty(value = "已使用次数")
    private Integer usedCount;
    /**
     * Defaults to false so an unset object reads as not disabled; setDisable(null) can still
     * replace it with null.
     */
    private Boolean disable = false;

    public void setAssetCount(Integer assetCount) {
        this.assetCount = assetCount;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDescribeUrl(String describeUrl) {
        this.describeUrl = describeUrl;
    }

    public void setDisable(Boolean disable) {
        this.disable = disable;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public void setExpressPrice(BigDecimal expressPrice) {
        this.expressPrice = expressPrice;
    }

    public void setExpressStatus(Long expressStatus) {
        this.expressStatus = expressStatus;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public void setIssuerAddr(String issuerAddr) {
        this.issuerAddr = issuerAddr;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public void setIssuerPhoto(String issuerPhoto) {
        this.issuerPhoto = issuerPhoto;
    }

    public void setIssuesTime(Long issuesTime) {
        this.issuesTime = issuesTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSaleStatus(Integer saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Overrides Contract's setter so the value lands in this class's own synopsis field, which is
     * the one getSynopsis returns.
     */
    @Override
    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setUsedCount(Integer usedCount) {
        this.usedCount = usedCount;
    }

    public String getTokenId() {
        return tokenId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Integer getSaleStatus() {
        return saleStatus;
    }

    public Integer getUsedCount() {
        return usedCount;
    }

    public Long getExpressStatus() {
        return expressStatus;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public BigDecimal getExpressPrice() {
        return expressPrice;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public String getLocation() {
        return location;
    }

    public Boolean getDisable() {
        return disable;
    }

    public Integer getAssetCount() {
        return assetCount;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public Long getContractId() {
        return contractId;
    }

    public String getDescribeUrl() {
        return describeUrl;
    }

    public String getDescribe() {
        return describe;
    }

    @Override
    public String getSynopsis() {
        return synopsis;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public Integer getGrade() {
        return grade;
    }

    public String getIssuerPhoto() {
        return issuerPhoto;
    }

    public String getIssuerAddr() {
        return issuerAddr;
    }

    /**
     * Returns the inherited creation time's getTime() value boxed as a Long, or null when that
     * time is null; the check must come first, since calling getTime() on null would throw
     * NullPointerException.
     */
    public Long getIssuesTime() {
        if (this.getCreateTime() == null){
            return null;
        }
        return this.getCreateTime().getTime();
    }
}
