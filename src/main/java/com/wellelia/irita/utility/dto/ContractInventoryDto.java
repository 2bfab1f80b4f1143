/*
 * Holds one contract asset inventory record as a mutable, serializable bean. Every field is
 * private with a plain setter and getter, there is no validation, and nothing ties one field to
 * another. Fields start null except disable, which starts false. Six of the Date fields
 * (createTime, endPaymentTime, endSellTime, endTime, startSellTime, startTime) also have Long
 * accessors that convert to and from epoch milliseconds and write the same underlying field, so
 * either form may be used. Both the text form and the map form come from JavaBeanUtil applied to
 * the whole instance rather than being built here.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ContractInventoryDto implements Serializable {
    /**
     * Fixed so the serialized form stays compatible when the class is recompiled. Changing it
     * makes streams written under the old value fail to deserialize with InvalidClassException.
     * Adding or removing fields under the same value is tolerated by default Java serialization.
     */
    private static final long serialVersionUID = -4724264957571717269L;
    /**
     * 发行方资产是否可燃烧
     */
    private Boolean ableBurn;

    private String address;
    //发行方主体
    private String assetOwner;
    //合约资产发行状态
    private Integer assetStatus;

    private Long assetTransferLimit;

    private Integer attribute;

    /**
     * avgPrice, maxPrice and minPrice are independent BigDecimal values kept with whatever scale
     * the caller gives. Nothing here checks that minPrice is at most avgPrice or that avgPrice is
     * at most maxPrice.
     */
    private BigDecimal avgPrice;

    private Long buyLimit;

    private Boolean canBurn;

    private Boolean canReissue;

    private String chainId;

    private String chainType;

    private Integer clickNum;
    //平台申诉状态
    private Integer complaintStatus;

    private String coordinates;

    /**
     * Stored as a Date reference; getCreateTimeLong and setCreateTimeLong expose the same value as
     * epoch milliseconds.
     */
    private Date createTime;
    /**
     * 是否被删除
     */
    private Boolean deleted;

    private Integer denomStatus;

    private Integer denomType;

    private BigDecimal deposit;

    private String description;

    private Date endPaymentTime;

    private Date endSellTime;

    private Date endTime;

    private Long gasLimit;

    private Long gasPrice;

    private Integer gasType;

    private Long groupBuyLimit;

    private Long id;

    private String imgUrl;

    /**
     * Kept as raw text; no parsing or format check happens in this class.
     */
    private String json;

    private String location;

    private Integer loveNum;

    private BigDecimal maxPrice;

    private BigDecimal minPrice;

    private String name;

    private Integer onSaleNum;

    private String owner;

    /**
     * The fields prefixed with p form their own set of counters and amounts, separate from sold,
     * supplyLimit and onSaleNum. No code here keeps the two sets consistent, nor the p counters
     * among themselves.
     */
    private Long pBurned;

    private BigDecimal pIncome;

    private Long pInventory;

    private String pName;

    private Long pOffSale;

    private Long pOnSale;

    private Long pResell;

    private Long pResellSuccess;

    private Long pSend;

    private Long pSold;

    private Long pSupplyLimit;

    private Long pTimeInfoId;

    private Long pTransfers;

    private Long parInfoId;

    private String paymentWay;

    private String platformAddress;

    private Long positionId;

    private Integer quantity;

    /**
     * Null until set rather than an empty list, so callers iterating it must check for null first.
     */
    private List<SaleStatusDto> saleStatusDtos;
    /**
     * 座位信息url
     */
    private String seatMapUrl;
    /**
     * 该资产已发售数量
     */
    private Long sold;

    /**
     * Each date is set on its own; nothing orders startSellTime before endSellTime or startTime
     * before endTime.
     */
    private Date startSellTime;

    private Date startTime;

    /**
     * No check keeps sold within supplyLimit; both accept any Long, including null and negative
     * values.
     */
    private Long supplyLimit;

    private String symbol;

    private Long templateId;

    private Long transferLimit;
    /**
     * 广播最近一次区块链操作的txhash
     */
    private String txCache;
    /**
     * 不可流通期限
     */
    private Integer unlockCountdown;

    /**
     * Unlike the six other time fields, updateTime has no epoch-millisecond accessor pair.
     */
    private Date updateTime;

    private Integer weight;
    /**
     * 是否被禁用
     */
    private Boolean disable = false;

    /**
     * Performs no work, so a new instance has every field null except disable, which is false from
     * its initializer. All other state arrives through the setters.
     */
    public ContractInventoryDto() {
    }

    /**
     * Each setter stores the given reference as is, including null. For Date and List arguments,
     * the caller and this object then share the same mutable object, so later changes made by
     * either side are seen by both.
     */
    public void setAbleBurn(Boolean ableBurn) {
        this.ableBurn = ableBurn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAssetOwner(String assetOwner) {
        this.assetOwner = assetOwner;
    }

    public void setAssetStatus(Integer assetStatus) {
        this.assetStatus = assetStatus;
    }

    public void setAssetTransferLimit(Long assetTransferLimit) {
        this.assetTransferLimit = assetTransferLimit;
    }

    public void setAttribute(Integer attribute) {
        this.attribute = attribute;
    }

    public void setAvgPrice(BigDecimal avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setBuyLimit(Long buyLimit) {
        this.buyLimit = buyLimit;
    }

    public void setCanBurn(Boolean canBurn) {
        this.canBurn = canBurn;
    }

    public void setCanReissue(Boolean canReissue) {
        this.canReissue = canReissue;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public void setClickNum(Integer clickNum) {
        this.clickNum = clickNum;
    }

    public void setComplaintStatus(Integer complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setDenomStatus(Integer denomStatus) {
        this.denomStatus = denomStatus;
    }

    public void setDenomType(Integer denomType) {
        this.denomType = denomType;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts null, which replaces the false default, so getDisable can afterwards return null.
     */
    public void setDisable(Boolean disable) {
        this.disable = disable;
    }

    public void setEndPaymentTime(Date endPaymentTime) {
        this.endPaymentTime = endPaymentTime;
    }

    public void setEndSellTime(Date endSellTime) {
        this.endSellTime = endSellTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setGasLimit(Long gasLimit) {
        this.gasLimit = gasLimit;
    }

    public void setGasPrice(Long gasPrice) {
        this.gasPrice = gasPrice;
    }

    public void setGasType(Integer gasType) {
        this.gasType = gasType;
    }

    public void setGroupBuyLimit(Long groupBuyLimit) {
        this.groupBuyLimit = groupBuyLimit;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoveNum(Integer loveNum) {
        this.loveNum = loveNum;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnSaleNum(Integer onSaleNum) {
        this.onSaleNum = onSaleNum;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Under JavaBeans naming, the property for setPBurned and getPBurned is PBurned, because a
     * name whose first two letters are upper case is not decapitalized. That differs from the
     * field name pBurned. The same holds for every p accessor, so mapping by bean property and
     * mapping by field produce different keys.
     */
    public void setPBurned(Long pBurned) {
        this.pBurned = pBurned;
    }

    public void setPIncome(BigDecimal pIncome) {
        this.pIncome = pIncome;
    }

    public void setPInventory(Long pInventory) {
        this.pInventory = pInventory;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public void setPOffSale(Long pOffSale) {
        this.pOffSale = pOffSale;
    }

    public void setPOnSale(Long pOnSale) {
        this.pOnSale = pOnSale;
    }

    public void setPResell(Long pResell) {
        this.pResell = pResell;
    }

    public void setPResellSuccess(Long pResellSuccess) {
        this.pResellSuccess = pResellSuccess;
    }

    public void setPSend(Long pSend) {
        this.pSend = pSend;
    }

    public void setPSold(Long pSold) {
        this.pSold = pSold;
    }

    public void setPSupplyLimit(Long pSupplyLimit) {
        this.pSupplyLimit = pSupplyLimit;
    }

    public void setPTimeInfoId(Long pTimeInfoId) {
        this.pTimeInfoId = pTimeInfoId;
    }

    public void setPTransfers(Long pTransfers) {
        this.pTransfers = pTransfers;
    }

    public void setParInfoId(Long parInfoId) {
        this.parInfoId = parInfoId;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }

    public void setPlatformAddress(String platformAddress) {
        this.platformAddress = platformAddress;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSaleStatusDtos(List<SaleStatusDto> saleStatusDtos) {
        this.saleStatusDtos = saleStatusDtos;
    }

    public void setSeatMapUrl(String seatMapUrl) {
        this.seatMapUrl = seatMapUrl;
    }

    public void setSold(Long sold) {
        this.sold = sold;
    }

    public void setStartSellTime(Date startSellTime) {
        this.startSellTime = startSellTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setSupplyLimit(Long supplyLimit) {
        this.supplyLimit = supplyLimit;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public void setTransferLimit(Long transferLimit) {
        this.transferLimit = transferLimit;
    }

    public void setTxCache(String txCache) {
        this.txCache = txCache;
    }

    public void setUnlockCountdown(Integer unlockCountdown) {
        this.unlockCountdown = unlockCountdown;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getAssetOwner() {
        return this.assetOwner;
    }

    /**
     * Returns an Integer that may be null. Assigning it straight to an int unboxes it and throws
     * NullPointerException when quantity was never set.
     */
    public Integer getQuantity() {
        return this.quantity;
    }

    public Long getSold() {
        return this.sold;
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

    public Long getId() {
        return this.id;
    }

    /**
     * Returns null when deleted was never set. A check such as Boolean.TRUE.equals(getDeleted())
     * avoids the NullPointerException that unboxing null would raise.
     */
    public Boolean getDeleted() {
        return this.deleted;
    }

    public Integer getWeight() {
        return this.weight;
    }

    public String getAddress() {
        return this.address;
    }

    public String getPlatformAddress() {
        return this.platformAddress;
    }

    public Long getAssetTransferLimit() {
        return this.assetTransferLimit;
    }

    public Long getBuyLimit() {
        return this.buyLimit;
    }

    public BigDecimal getDeposit() {
        return this.deposit;
    }

    public String getDescription() {
        return this.description;
    }

    public Long getGasLimit() {
        return this.gasLimit;
    }

    public Long getGasPrice() {
        return this.gasPrice;
    }

    public Long getGroupBuyLimit() {
        return this.groupBuyLimit;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getSeatMapUrl() {
        return this.seatMapUrl;
    }

    public String getJson() {
        return this.json;
    }

    public String getLocation() {
        return this.location;
    }

    public String getCoordinates() {
        return this.coordinates;
    }

    public String getName() {
        return this.name;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getPaymentWay() {
        return this.paymentWay;
    }

    public Long getPositionId() {
        return this.positionId;
    }

    public Long getSupplyLimit() {
        return this.supplyLimit;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public Long getTemplateId() {
        return this.templateId;
    }

    public Long getTransferLimit() {
        return this.transferLimit;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public Date getEndPaymentTime() {
        return this.endPaymentTime;
    }

    public Date getEndSellTime() {
        return this.endSellTime;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public Date getStartSellTime() {
        return this.startSellTime;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public Boolean getCanReissue() {
        return this.canReissue;
    }

    public Integer getUnlockCountdown() {
        return this.unlockCountdown;
    }

    public Boolean getCanBurn() {
        return this.canBurn;
    }

    public String getPName() {
        return this.pName;
    }

    public Long getPBurned() {
        return this.pBurned;
    }

    public BigDecimal getPIncome() {
        return this.pIncome;
    }

    public Long getPInventory() {
        return this.pInventory;
    }

    public Long getPOnSale() {
        return this.pOnSale;
    }

    public Long getPOffSale() {
        return this.pOffSale;
    }

    public Long getParInfoId() {
        return this.parInfoId;
    }

    public Long getPSend() {
        return this.pSend;
    }

    public Long getPSold() {
        return this.pSold;
    }

    public Long getPSupplyLimit() {
        return this.pSupplyLimit;
    }

    public Long getPTimeInfoId() {
        return this.pTimeInfoId;
    }

    public Long getPResell() {
        return this.pResell;
    }

    public Long getPResellSuccess() {
        return this.pResellSuccess;
    }

    public Long getPTransfers() {
        return this.pTransfers;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's contents.
     */
    public List<SaleStatusDto> getSaleStatusDtos() {
        return this.saleStatusDtos;
    }

    public Integer getDenomType() {
        return this.denomType;
    }

    public Boolean getDisable() {
        return this.disable;
    }

    public Integer getComplaintStatus() {
        return this.complaintStatus;
    }

    public Integer getAssetStatus() {
        return this.assetStatus;
    }

    public Integer getLoveNum() {
        return this.loveNum;
    }

    public Integer getClickNum() {
        return this.clickNum;
    }

    public Integer getGasType() {
        return this.gasType;
    }

    public Integer getOnSaleNum() {
        return this.onSaleNum;
    }

    public Integer getDenomStatus() {
        return this.denomStatus;
    }

    public String getTxCache() {
        return this.txCache;
    }

    public Boolean getAbleBurn() {
        return this.ableBurn;
    }

    public String getChainType() {
        return this.chainType;
    }

    public String getChainId() {
        return this.chainId;
    }

    public Integer getAttribute() {
        return this.attribute;
    }

    @Override
    public String toString() {
        // All text comes from JavaBeanUtil.toString applied to this instance. No field is
        // formatted here, so the output layout is governed by that utility.
        return JavaBeanUtil.toString(this);
    }


    /**
     * Converts createTime to milliseconds since the epoch through Date.getTime, or returns null
     * when the date is unset. For example, a Date built with new Date(1500L) yields 1500L. Because
     * the name has getter form, bean tools see createTimeLong as a property alongside createTime.
     */
    public Long getCreateTimeLong() {
        if (createTime != null) {
            return createTime.getTime();
        }
        return null;
    }

    /**
     * A null timestamp returns early and leaves createTime unchanged, so this cannot clear the
     * date the way setCreateTime(null) does. Any other value, negative included, replaces it with
     * a new Date; for example, 0L gives the epoch instant itself.
     */
    public void setCreateTimeLong(Long timeStamp) {
        if (timeStamp == null) {
            return;
        }
        this.createTime = new Date(timeStamp);
    }

    /**
     * Same conversion as getCreateTimeLong, applied to endPaymentTime, with null when that field
     * is unset.
     */
    public Long getEndPaymentTimeLong() {
        if (endPaymentTime != null) {
            return endPaymentTime.getTime();
        }
        return null;
    }

    /**
     * Ignores null as setCreateTimeLong does, so an earlier endPaymentTime survives a null input.
     */
    public void setEndPaymentTimeLong(Long timeStamp) {
        if (timeStamp == null) {
            return;
        }
        this.endPaymentTime = new Date(timeStamp);
    }

    /**
     * Reads endSellTime as epoch milliseconds, or null when it was never set or was cleared
     * through setEndSellTime(null).
     */
    public Long getEndSellTimeLong() {
        if (endSellTime != null) {
            return endSellTime.getTime();
        }
        return null;
    }

    /**
     * A null argument keeps the current endSellTime; otherwise a fresh Date wraps the given
     * milliseconds.
     */
    public void setEndSellTimeLong(Long timeStamp) {
        if (timeStamp == null) {
            return;
        }
        this.endSellTime = new Date(timeStamp);
    }

    /**
     * Reads endTime as epoch milliseconds; a Date of new Date(60000L) yields 60000L, and an unset
     * field yields null.
     */
    public Long getEndTimeLong() {
        if (endTime != null) {
            return endTime.getTime();
        }
        return null;
    }

    /**
     * Skips null so the stored endTime is not cleared; only setEndTime(null) can empty it.
     */
    public void setEndTimeLong(Long timeStamp) {
        if (timeStamp == null) {
            return;
        }
        this.endTime = new Date(timeStamp);
    }

    /**
     * Reads startSellTime as epoch milliseconds, or null when unset.
     */
    public Long getStartSellTimeLong() {
        if (startSellTime != null) {
            return startSellTime.getTime();
        }
        return null;
    }

    /**
     * A null argument leaves startSellTime as it was; other values overwrite it with a new Date.
     */
    public void setStartSellTimeLong(Long timeStamp) {
        if (timeStamp == null) {
            return;
        }
        this.startSellTime = new Date(timeStamp);
    }

    /**
     * Reads startTime as epoch milliseconds, or null when unset.
     */
    public Long getStartTimeLong() {
        if (startTime != null) {
            return startTime.getTime();
        }
        return null;
    }

    /**
     * The round trip holds, since Date keeps exact milliseconds: passing 86400000L stores a Date
     * that getStartTimeLong reads back as 86400000L. A null argument keeps the existing startTime.
     */
    public void setStartTimeLong(Long timeStamp) {
        if (timeStamp == null) {
            return;
        }
        this.startTime = new Date(timeStamp);
    }

    public JSONObject toJSONObject() {
        // Returns whatever JavaBeanUtil.toMap produces for this instance, declared as a fastjson
        // JSONObject. No keys are chosen or filtered here.
        return JavaBeanUtil.toMap(this);
    }
}
