/*
 * Holds one auction record mapped to the auction table. Lombok generates its accessors, equals,
 * hashCode and toString, and Swagger annotations describe each field for API docs. Its fields
 * cover asset and contract identity, prices, bidding state, on-chain sale hashes and timing.
 */
package com.wellelia.irita.utility.entity;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.beetl.sql.core.annotatoin.Table;

/**
 * Because callSuper is set, equality and hashing also include the fields inherited from
 * CrudEntity.
 */
@Table(name = "auction")
@EqualsAndHashCode(callSuper = true)
@Data
public class Auction extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    @ApiModelProperty(value = "拍卖状态")
    private Integer auctionStatus;

    @ApiModelProperty(value = "拍卖类型")
    private Integer denomType;

    /**
     * This is a Boolean wrapper, so it can be null as well as true or false.
     */
    @ApiModelProperty(value = "是否含有一口价")
    private Boolean hasPrice;

    @ApiModelProperty(value = "资产id")
    private Long assetId;

    @ApiModelProperty(value = "拍卖编号")
    private String auctionNo;

    /**
     * The generated equals compares BigDecimal values with equals, so a price of 1.0 and one of
     * 1.00 make two entities unequal.
     */
    @ApiModelProperty(value = "一口价")
    private BigDecimal buyoutPrice;

    private String chainId;

    private String chainType;

    @ApiModelProperty(value = "合约id")
    private Long contractId;

    @ApiModelProperty(value = "资产名称")
    private String contractName;

    @ApiModelProperty(value = "保底价")
    private BigDecimal guaranteedPrice;

    @ApiModelProperty(value = "最后出价人（当前出价人）")
    private String lastBidOwner;

    @ApiModelProperty(value = "最后一次出价价格")
    private BigDecimal lastBidPrice;

    private String nftAddress;

    private String nftType;

    private String offSaleHash;

    private String onSaleHash;

    @ApiModelProperty(value = "资产拥有者")
    private String owner;

    @ApiModelProperty(value = "起拍价")
    private BigDecimal reservePrice;

    @ApiModelProperty(value = "tokenId")
    private String tokenId;

    @ApiModelProperty(value = "结束时间")
    private Date endTime;

    @ApiModelProperty(value = "上架时间")
    private Date onsaleTime;

    @ApiModelProperty(value = "开始时间")
    private Date startTime;

    /**
     * This field carries the same end-time label as endTime but is a separate field with its own
     * value.
     */
    @ApiModelProperty(value = "结束时间")
    private Date expirationTime;
}
