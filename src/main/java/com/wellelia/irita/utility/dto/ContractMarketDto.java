/*
 * Carries one contract as it is shown on the market. It adds listing, sale-count, auction, coupon,
 * issuer and nested card data to the fields it inherits from Contract. All state is plain fields,
 * set through setters and read through getters in any order, with no checks or links between them.
 * The three overrides at the end produce the creation time in milliseconds and hand the whole
 * object to JavaBeanUtil for JSON and string output.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * ApiModel and the ApiModelProperty texts only describe fields for Swagger API docs. They do not
 * change how values are stored or converted.
 */
@ApiModel
public class ContractMarketDto extends Contract implements Serializable{
	/**
	 * The auction fields (times, id, number, status, last bid, no-bid flag) sit beside the plain
	 * sale fields such as price and onSell. No code in this class keeps the two groups consistent.
	 */
	@ApiModelProperty("拍卖结束时间")
	private Date auctionEndTime;
	@ApiModelProperty("拍卖Id")
	private Long auctionId;
	@ApiModelProperty("拍卖号")
	private String auctionNo;
	@ApiModelProperty("拍卖开始时间")
	private Date auctionStartTime;
	@ApiModelProperty("拍卖状态")
	private Integer auctionStatus;
	/**
	 * burnNum, clickNum and loveNum are primitive long. An unset value reads as 0, never null,
	 * unlike the Integer counters below.
	 */
	@ApiModelProperty("已使用数量")
	private long burnNum;
	@ApiModelProperty("购买限制")
	private Integer buyLimit;
	@ApiModelProperty("点赞数")
	private long clickNum;
	@ApiModelProperty("合约地址")
	private String contractAddress;
	@ApiModelProperty("合约ID")
	private Long contractId;
	@ApiModelProperty("优惠券合约地址")
	private String couponContrctAdress;
	@ApiModelProperty("优惠券ID")
	private Long couponId;
	@ApiModelProperty("是否被限制，true 被限制，false正常")
	private Boolean disable;
	private Date endTime;
	@ApiModelProperty("专卖合约地址")
	private String exclusiveAddress;
	@ApiModelProperty("快递费用")
	private BigDecimal expressPrice;
	/**
	 * The nested goodsCard and vipCard DTOs are stored as the references passed in. Changes made
	 * to those objects after setting show through the getters.
	 */
	private GoodsCardDto goodsCard;
	@ApiModelProperty("发行者等级")
	private Integer grade;
	@ApiModelProperty("收入")
	private BigDecimal income;
	@ApiModelProperty("发行者名称")
	private String issuerName;
	@ApiModelProperty("发行者头像")
	private String issuerPhoto;
	@ApiModelProperty("拍卖价格")
	private BigDecimal lastBidPrice;
	@ApiModelProperty("位置信息")
	private String location;
	/**
	 * The sale counters (lockSell, offSell, onSell, resell, send, sold) are Integer and start as
	 * null. Arithmetic on a getter result unboxes it and throws NullPointerException while the
	 * counter is unset.
	 */
	@ApiModelProperty("已上架销售数量")
	private Integer lockSell;
	@ApiModelProperty("点击数")
	private long loveNum;
	@ApiModelProperty("已下架的tokenID")
	private List<String> offSaleTokenIDs;
	@ApiModelProperty("未上架销售数量")
	private Integer offSell;
	@ApiModelProperty("上架时间")
	private Date onSaleTime;
	@ApiModelProperty("已上架销售数量")
	private Integer onSell;
	@ApiModelProperty("销售价格")
	private BigDecimal price;
	@ApiModelProperty("已转卖次数")
	private Integer resell;
	@ApiModelProperty("已转送次数")
	private Integer send;
	@ApiModelProperty("已售数量")
	private Integer sold;
	private Date startTime;
	private Integer unlockCountdown;
	private VipCardDto vipCard;
	/**
	 * canBurn and complaintStatus are primitive booleans that start false and can never be null.
	 */
	private boolean canBurn = false;
	@ApiModelProperty("是否可申诉")
	private boolean complaintStatus = false;
	/**
	 * auctionNoBid starts as Boolean.FALSE but is boxed. setAuctionNoBid(null) makes
	 * getAuctionNoBid return null, and unboxing that result throws.
	 */
	private Boolean auctionNoBid = false;
	public void setAuctionEndTime(Date auctionEndTime) {
		this.auctionEndTime = auctionEndTime;
	}
	public void setAuctionId(Long auctionId) {
		this.auctionId = auctionId;
	}
	public void setAuctionNo(String auctionNo) {
		this.auctionNo = auctionNo;
	}
	public void setAuctionNoBid(Boolean auctionNoBid) {
		this.auctionNoBid = auctionNoBid;
	}
	public void setAuctionStartTime(Date auctionStartTime) {
		this.auctionStartTime = auctionStartTime;
	}
	public void setAuctionStatus(Integer auctionStatus) {
		this.auctionStatus = auctionStatus;
	}
	public void setBurnNum(long burnNum) {
		this.burnNum = burnNum;
	}
	public void setBuyLimit(Integer buyLimit) {
		this.buyLimit = buyLimit;
	}
	public void setCanBurn(boolean canBurn) {
		this.canBurn = canBurn;
	}
	public void setClickNum(long clickNum) {
		this.clickNum = clickNum;
	}
	public void setComplaintStatus(boolean complaintStatus) {
		this.complaintStatus = complaintStatus;
	}
	public void setContractAddress(String contractAddress) {
		this.contractAddress = contractAddress;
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
	public void setDisable(Boolean disable) {
		this.disable = disable;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public void setExclusiveAddress(String exclusiveAddress) {
		this.exclusiveAddress = exclusiveAddress;
	}
	public void setExpressPrice(BigDecimal expressPrice) {
		this.expressPrice = expressPrice;
	}
	public void setGoodsCard(GoodsCardDto goodsCard) {
		this.goodsCard = goodsCard;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	public void setIncome(BigDecimal income) {
		this.income = income;
	}
	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}
	public void setIssuerPhoto(String issuerPhoto) {
		this.issuerPhoto = issuerPhoto;
	}
	public void setLastBidPrice(BigDecimal lastBidPrice) {
		this.lastBidPrice = lastBidPrice;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setLockSell(Integer lockSell) {
		this.lockSell = lockSell;
	}
	public void setLoveNum(long loveNum) {
		this.loveNum = loveNum;
	}
	public void setOffSaleTokenIDs(List<String> offSaleTokenIDs) {
		this.offSaleTokenIDs = offSaleTokenIDs;
	}
	public void setOffSell(Integer offSell) {
		this.offSell = offSell;
	}
	public void setOnSaleTime(Date onSaleTime) {
		this.onSaleTime = onSaleTime;
	}
	public void setOnSell(Integer onSell) {
		this.onSell = onSell;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public void setResell(Integer resell) {
		this.resell = resell;
	}
	public void setSend(Integer send) {
		this.send = send;
	}
	public void setSold(Integer sold) {
		this.sold = sold;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public void setUnlockCountdown(Integer unlockCountdown) {
		this.unlockCountdown = unlockCountdown;
	}
	public void setVipCard(VipCardDto vipCard) {
		this.vipCard = vipCard;
	}
	public Integer getUnlockCountdown() {
		return unlockCountdown;
	}
	public boolean isCanBurn() {
		return canBurn;
	}
	public Boolean getDisable() {
		return disable;
	}
	public Integer getBuyLimit() {
		return buyLimit;
	}
	public Integer getOffSell() {
		return offSell;
	}
	public Integer getOnSell() {
		return onSell;
	}
	public Integer getLockSell() {
		return lockSell;
	}
	public Integer getResell() {
		return resell;
	}
	public Integer getSend() {
		return send;
	}
	public Integer getSold() {
		return sold;
	}
	public String getContractAddress() {
		return contractAddress;
	}
	public Long getContractId() {
		return contractId;
	}
	public String getCouponContrctAdress() {
		return couponContrctAdress;
	}
	public Long getCouponId() {
		return couponId;
	}
	public String getExclusiveAddress() {
		return exclusiveAddress;
	}
	public BigDecimal getIncome() {
		return income;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public Date getOnSaleTime() {
		return onSaleTime;
	}
	public BigDecimal getExpressPrice() {
		return expressPrice;
	}
	public Date getEndTime() {
		return endTime;
	}
	public Date getStartTime() {
		return startTime;
	}
	public VipCardDto getVipCard() {
		return vipCard;
	}
	public GoodsCardDto getGoodsCard() {
		return goodsCard;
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
	public long getLoveNum() {
		return loveNum;
	}
	public long getClickNum() {
		return clickNum;
	}
	public long getBurnNum() {
		return burnNum;
	}
	public List<String> getOffSaleTokenIDs() {
		return offSaleTokenIDs;
	}
	public String getLocation() {
		return location;
	}
	public boolean isComplaintStatus() {
		return complaintStatus;
	}


	public Date getAuctionStartTime() {
		return auctionStartTime;
	}
	public Date getAuctionEndTime() {
		return auctionEndTime;
	}


	public Integer getAuctionStatus() {
		return auctionStatus;
	}
	public Long getAuctionId() {
		return auctionId;
	}


	public String getAuctionNo() {
		return auctionNo;
	}
	public BigDecimal getLastBidPrice() {
		return lastBidPrice;
	}
	public Boolean getAuctionNoBid() {
		return auctionNoBid;
	}

	@Override
	public Long getCreateTimeLong(){
		if(this.getCreateTime() != null){
			return this.getCreateTime().getTime();
		}
		return null;
	}
	@Override
	public JSONObject toJSONObject() {
		return JavaBeanUtil.toMap(this);
	}
	@Override
	public String toString(){
		return JavaBeanUtil.toString(this);
	}
}
