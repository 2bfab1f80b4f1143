/*
 * Carries auction data between layers, together with search fields (key, status, start and end
 * bounds, sort type) and payment details. It extends the Auction entity, so it can be passed
 * wherever an Auction is expected. Four properties are overridden here with fields of their own:
 * auctionNo, reservePrice, buyoutPrice and guaranteedPrice. Reads and writes through this type
 * therefore use the subclass copy of those four. The remaining properties are plain fields with a
 * getter and setter and no validation, and every boxed or String field stays null until it is set.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.Auction;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApiModel
public class AuctionDto extends Auction implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(AuctionDto.class);

    /**
     * Swagger marks searchKey and searchStatus as optional query inputs. searchStatus is a String
     * here, while the other status fields in this class are Integers.
     */
    @ApiModelProperty(required = false, value = "查询key" )
    private String searchKey;

    @ApiModelProperty(required = false, value = "查询状态" )
    private String searchStatus;

    /**
     * searchStart and searchEnd are boxed Longs with no Swagger description. They stay null until
     * set, and nothing here checks that start comes before end.
     */
    private Long searchStart;

    private Long searchEnd;

    /**
     * This field backs the overriding getAuctionNo and setAuctionNo below, so this class keeps its
     * own copy of the auction number and does not store it through Auction.
     */
    @ApiModelProperty(required = false, value = "* 拍卖号" )
    private String auctionNo;

    private String auctioneer;

    /**
     * BigDecimal keeps exact decimal amounts. Compare prices with compareTo, because equals also
     * compares scale: 2.0 and 2.00 are not equal under equals.
     */
    @ApiModelProperty(required = false, value = "* 出价价格" )
    private BigDecimal bidPrice;

    @ApiModelProperty(required = false, value = "* 出价人" )
    private String bidder;

    private String denomId;

    private String tokenIds;

    /**
     * startTimeStamp and endTimeStamp are plain Strings, and this class parses or checks no
     * format.
     */
    private String startTimeStamp;

    /**
     * isEnd, valid, isAuctionStatus and the other Integer codes can be null as well as any number.
     * Unboxing one that was never set throws NullPointerException.
     */
    private Integer isEnd;

    private String endTimeStamp;

    /**
     * reservePrice, buyoutPrice and guaranteedPrice back the overriding accessors below, as
     * auctionNo does.
     */
    private BigDecimal reservePrice;

    private BigDecimal buyoutPrice;

    private BigDecimal highestBidPrice;

    private String highestBidder;

    private BigDecimal guaranteedPrice;

    private String hash;

    private Integer attribute;

    private Long notCurrentAuctionId;

    private String type;

    private Integer isAuctionStatus;

    private Integer sortType;

    private Integer denomStatus;

    private Long promoId;

    private Date promoStartTime;

    private Date promoEndTime;

    private Integer valid;

    /**
     * The Swagger text says buyer ids start with 2088, but this class stores any String and does
     * not check that prefix.
     */
    @ApiModelProperty(required = false, value = "* 买家用户Id 2088开头" )
    private String payBuyerId;

    /**
     * Swagger documents payType codes 1 and 2 as two payment channels. Any other Integer, or null,
     * is stored unchanged.
     */
    @ApiModelProperty(required = false, value = "* 出价拍卖的类型 1 支付宝 2微信" )
    private Integer payType;

    public void setAttribute(Integer attribute) {
        this.attribute = attribute;
    }

    /**
     * Overrides the Auction setter without calling super. The value lands only in this subclass's
     * field and is read back by the overriding getAuctionNo.
     */
    @Override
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

    /**
     * Same pattern as setAuctionNo: it writes only this class's buyoutPrice and does not call
     * super.
     */
    @Override
    public void setBuyoutPrice(BigDecimal buyoutPrice) {
        this.buyoutPrice = buyoutPrice;
    }

    public void setDenomId(String denomId) {
        this.denomId = denomId;
    }

    public void setDenomStatus(Integer denomStatus) {
        this.denomStatus = denomStatus;
    }

    public void setEndTimeStamp(String endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    /**
     * Stores only into this class's guaranteedPrice; the Auction setter is not called.
     */
    @Override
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

    public void setIsAuctionStatus(Integer isAuctionStatus) {
        this.isAuctionStatus = isAuctionStatus;
    }

    public void setIsEnd(Integer isEnd) {
        this.isEnd = isEnd;
    }

    public void setNotCurrentAuctionId(Long notCurrentAuctionId) {
        this.notCurrentAuctionId = notCurrentAuctionId;
    }

    public void setPayBuyerId(String payBuyerId) {
        this.payBuyerId = payBuyerId;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setPromoEndTime(Date promoEndTime) {
        this.promoEndTime = promoEndTime;
    }

    public void setPromoId(Long promoId) {
        this.promoId = promoId;
    }

    public void setPromoStartTime(Date promoStartTime) {
        this.promoStartTime = promoStartTime;
    }

    /**
     * Stores only into this class's reservePrice; super.setReservePrice is not called.
     */
    @Override
    public void setReservePrice(BigDecimal reservePrice) {
        this.reservePrice = reservePrice;
    }

    public void setSearchEnd(Long searchEnd) {
        this.searchEnd = searchEnd;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchStart(Long searchStart) {
        this.searchStart = searchStart;
    }

    public void setSearchStatus(String searchStatus) {
        this.searchStatus = searchStatus;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setTokenIds(String tokenIds) {
        this.tokenIds = tokenIds;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads only this class's field and never falls back to super.getAuctionNo().
     */
    @Override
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

    /**
     * Returns the subclass reservePrice, which is null unless the overriding setter above was
     * called.
     */
    @Override
    public BigDecimal getReservePrice() {
        return reservePrice;
    }

    @Override
    public BigDecimal getBuyoutPrice() {
        return buyoutPrice;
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

    public Integer getIsEnd() {
        return isEnd;
    }

    public BigDecimal getHighestBidPrice() {
        return highestBidPrice;
    }

    public String getHighestBidder() {
        return highestBidder;
    }

    @Override
    public BigDecimal getGuaranteedPrice() {
        return guaranteedPrice;
    }

    public String getSearchStatus() {
        return searchStatus;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public Long getSearchStart() {
        return searchStart;
    }

    public Long getSearchEnd() {
        return searchEnd;
    }

    public Integer getAttribute() {
        return attribute;
    }

    public Long getNotCurrentAuctionId() {
        return notCurrentAuctionId;
    }

    public Integer getIsAuctionStatus() {
        return isAuctionStatus;
    }

    public Integer getSortType() {
        return sortType;
    }

    public Integer getDenomStatus() {
        return denomStatus;
    }

    public Long getPromoId() {
        return promoId;
    }

    public Date getPromoStartTime() {
        return promoStartTime;
    }

    public Date getPromoEndTime() {
        return promoEndTime;
    }

    public String getPayBuyerId() {
        return payBuyerId;
    }

    public Integer getPayType() {
        return payType;
    }
}
