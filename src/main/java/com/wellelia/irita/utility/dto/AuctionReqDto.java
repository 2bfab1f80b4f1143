/*
 * Models an auction request with bid, price, timing and payment fields, each documented for
 * Swagger through @ApiModelProperty. Unlike AuctionDto it does not extend the Auction entity, so
 * it cannot be passed where an Auction is expected. Every accessor is a plain getter/setter pair
 * that stores values unchanged without validation. All fields stay null until set.
 */
package com.wellelia.irita.utility.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApiModel
public class AuctionReqDto  implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(AuctionReqDto.class);


    /**
     * searchStatus is a String query filter, kept apart from the Integer status field further
     * down.
     */
    @ApiModelProperty(required = false, value = "查询状态" )
    private String searchStatus;

    /**
     * The Swagger text describes denomId as the contract id, the contractAddress value.
     */
    @ApiModelProperty(value = "合约id（contractAddress）" )
    private String denomId;

    /**
     * tokenIds is held as a single String, and this class does no splitting or format checking.
     */
    @ApiModelProperty(value = "tokenId")
    private String tokenIds;

    @ApiModelProperty(value = "拍卖号" )
    private String auctionNo;

    @ApiModelProperty(value = "拍卖人 owner " )
    private String auctioneer;

    @ApiModelProperty(value = "出价价格" )
    private BigDecimal bidPrice;

    @ApiModelProperty(value = "出价人" )
    private String bidder;

    /**
     * Both timestamps are Strings, so ordering or format is neither parsed nor enforced here.
     */
    @ApiModelProperty(value = "开始时间" )
    private String startTimeStamp;
    @ApiModelProperty(value = "结束时间" )
    private String endTimeStamp;

    /**
     * Per their Swagger text, reservePrice is the starting price, buyoutPrice the fixed price and
     * guaranteedPrice the floor price. No relation between the three is checked in this class.
     */
    @ApiModelProperty(value = "起拍价" )
    private BigDecimal reservePrice;

    @ApiModelProperty(value = "一口价" )
    private BigDecimal buyoutPrice;

    /**
     * The Swagger text calls highestBidPrice the final auction price, read as a fixed-price sale.
     * Like every other field it is set by the caller, not computed here.
     */
    @ApiModelProperty(value = "最终拍卖价（理解为一口价拍卖）" )
    private BigDecimal highestBidPrice;

    private String highestBidder;

    @ApiModelProperty(value = "保底价" )
    private BigDecimal guaranteedPrice;

    private String hash;

    private String type;

    /**
     * status is a numeric code with no documented values and is distinct from searchStatus.
     */
    private Integer status;

    /**
     * Swagger asks callers to send 1 here when listing in auction mode. Other values, including
     * null, are stored unchanged.
     */
    @ApiModelProperty(value = "如果是拍卖类型上架传1" )
    private Integer useType;

    private Integer valid;

    /**
     * payAuthNo, payBuyerId and payType carry the payment authorization number, payer id and
     * channel. payType documents codes 1 and 2.
     */
    @ApiModelProperty(value = "* 授权号" )
    private String payAuthNo;

    @ApiModelProperty(value = "* 付款人用户id" )
    private String payBuyerId ;

    @ApiModelProperty(value = "* 支付类型 1支付宝 2微信" )
    private Integer payType ;

    public void setAuctionNo(String auctionNo) {
        this.auctionNo = auctionNo;
    }

    public void setAuctioneer(String auctioneer) {
        this.auctioneer = auctioneer;
    }

    public void setBidPrice(BigDecimal bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setBidder(String bidder) {
        this.bidder = bidder;
    }

    public void setBuyoutPrice(BigDecimal buyoutPrice) {
        this.buyoutPrice = buyoutPrice;
    }

    public void setDenomId(String denomId) {
        this.denomId = denomId;
    }

    public void setEndTimeStamp(String endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public void setGuaranteedPrice(BigDecimal guaranteedPrice) {
        this.guaranteedPrice = guaranteedPrice;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setHighestBidPrice(BigDecimal highestBidPrice) {
        this.highestBidPrice = highestBidPrice;
    }

    public void setHighestBidder(String highestBidder) {
        this.highestBidder = highestBidder;
    }

    public void setPayAuthNo(String payAuthNo) {
        this.payAuthNo = payAuthNo;
    }

    public void setPayBuyerId(String payBuyerId) {
        this.payBuyerId = payBuyerId;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setReservePrice(BigDecimal reservePrice) {
        this.reservePrice = reservePrice;
    }

    public void setSearchStatus(String searchStatus) {
        this.searchStatus = searchStatus;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTokenIds(String tokenIds) {
        this.tokenIds = tokenIds;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }

    public String getType() {
        return type;
    }

    public String getAuctionNo() {
        return auctionNo;
    }

    public String getHash() {
        return hash;
    }

    public String getDenomId() {
        return denomId;
    }

    public String getTokenIds() {
        return tokenIds;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public String getEndTimeStamp() {
        return endTimeStamp;
    }

    public BigDecimal getReservePrice() {
        return reservePrice;
    }

    public BigDecimal getBuyoutPrice() {
        return buyoutPrice;
    }

    public BigDecimal getGuaranteedPrice() {
        return guaranteedPrice;
    }

    public String getAuctioneer() {
        return auctioneer;
    }

    public BigDecimal getBidPrice() {
        return bidPrice;
    }

    public String getBidder() {
        return bidder;
    }

    public Integer getValid() {
        return valid;
    }

    public BigDecimal getHighestBidPrice() {
        return highestBidPrice;
    }

    public String getHighestBidder() {
        return highestBidder;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSearchStatus() {
        return searchStatus;
    }

    public Integer getUseType() {
        return useType;
    }

    public String getPayAuthNo() {
        return payAuthNo;
    }

    public Integer getPayType() {
        return payType;
    }

    public String getPayBuyerId() {
        return payBuyerId;
    }
}
