/*
 * Holds the details of one contract listing as a serializable bean. It carries identifiers and
 * addresses, stock and price figures, issuer data, per-viewer flags, auction state, and linked
 * souvenir, card, coupon, exclusive and activity objects. Callers fill it through setters and read
 * it back through getters, which store and return the field values with no checks or conversion.
 * The only field given a value without a setter is auctionNoBid, which starts as false.
 * JavaBeanUtil produces both the JSON object form and the string form, and the swagger annotations
 * label the fields in generated API documentation.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.entity.Activity;
import com.wellelia.irita.utility.entity.GoodsCard;
import com.wellelia.irita.utility.entity.Souvenir;
import com.wellelia.irita.utility.entity.VipCard;
import com.wellelia.irita.utility.util.JavaBeanUtil;
import com.wellelia.irita.utility.vo.AuctionVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ApiModel
public class ContractDetailDto implements Serializable {
    /**
     * Java serialization matches on this fixed value, so changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -4724264957571717269L;
    private Long id;
    @ApiModelProperty("合约ID")
    private Long contractId;
    @ApiModelProperty("优惠券ID")
    private Long couponId;
    @ApiModelProperty("合约地址")
    private String contractAddress;
    @ApiModelProperty("优惠券合约地址")
    private String couponContrctAdress;
    private String owner;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("已售数量")
    private Integer sold;
    @ApiModelProperty("库存")
    private Integer onSell;
    @ApiModelProperty("资产总量")
    private Integer total;
    @ApiModelProperty("发行者等级")
    private Integer grade;
    @ApiModelProperty("是否拥有优惠卡")
    private Boolean hasCoupon;
    @ApiModelProperty("是否拥有专卖卡")
    private Boolean hasExclusive;

    @ApiModelProperty("是否收藏")
    private Boolean hasCollect;
    @ApiModelProperty("是否拥有专卖卡")
    private Boolean hasLike;
    private String imgUrl;
    private String fileUrl;
    private Integer urlAttribute;
    private String name;
    private String synopsis;
    private Integer useType;
    @ApiModelProperty("专卖合约地址")
    private String exclusiveAddress;
    @ApiModelProperty("销售价格")
    private BigDecimal price;
    @ApiModelProperty("优惠价格")
    private BigDecimal couponPrice;
    private Boolean subsidiary;
    private Integer denomType;

    private String denomName;

    @ApiModelProperty("发行者名称")
    private String issuerName;
    @ApiModelProperty("发行者头像")
    private String issuerPhoto;
    @ApiModelProperty("购买限制")
    private Integer buyLimit;
    @ApiModelProperty("拍卖开始时间")
    private Date auctionStartTime;
    @ApiModelProperty("拍卖结束时间")
    private Date auctionEndTime;

    /**
     * Default Java serialization of this DTO throws NotSerializableException if a non-transient
     * object field such as this one holds an instance whose class is not Serializable.
     */
    private Souvenir souvenir;
    @ApiModelProperty("拍卖状态")
    private Integer auctionStatus;
    @ApiModelProperty("拍卖Id")
    private Long auctionId;
    @ApiModelProperty("拍卖号")
    private String auctionNo;
    /**
     * auctionVO and the flat auction fields (status, id, number, times, last bid) are set
     * separately, and nothing in this class keeps them consistent.
     */
    private AuctionVO auctionVO;
    @ApiModelProperty("拍卖价格")
    private BigDecimal lastBidPrice;
    private  Boolean auctionNoBid;
    private VipCard vipCard;

    private ContractMarketGoodsDto subject;

    private GoodsCard goodsCard;
    @ApiModelProperty("优惠卡信息")
    private SouvenirCouponDto coupon;
    @ApiModelProperty("专卖卡信息")
    private SouvenirCouponDto exclusive;
    private Activity activity;

    {
        // An instance initializer runs for every constructor, so getAuctionNoBid returns false
        // rather than null on a fresh object until a setter replaces the value.
        auctionNoBid =false;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAuctionEndTime(Date auctionEndTime) {
        this.auctionEndTime = auctionEndTime;
    }

    public void setAuctionId(Long auctionId) {
        this.auctionId = auctionId;
    }

    public void setAuctionNo(String auctionNo) {
        this.auctionNo = auctionNo;
    }

    /**
     * Passing null here replaces the false default, after which getAuctionNoBid returns null.
     */
    public void setAuctionNoBid(Boolean auctionNoBid) {
        this.auctionNoBid = auctionNoBid;
    }

    public void setAuctionStartTime(Date auctionStartTime) {
        this.auctionStartTime = auctionStartTime;
    }

    public void setAuctionStatus(Integer auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public void setAuctionVO(AuctionVO auctionVO) {
        this.auctionVO = auctionVO;
    }

    public void setBuyLimit(Integer buyLimit) {
        this.buyLimit = buyLimit;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setCoupon(SouvenirCouponDto coupon) {
        this.coupon = coupon;
    }

    public void setCouponContrctAdress(String couponContrctAdress) {
        this.couponContrctAdress = couponContrctAdress;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDenomName(String denomName) {
        this.denomName = denomName;
    }

    public void setDenomType(Integer denomType) {
        this.denomType = denomType;
    }

    public void setExclusive(SouvenirCouponDto exclusive) {
        this.exclusive = exclusive;
    }

    public void setExclusiveAddress(String exclusiveAddress) {
        this.exclusiveAddress = exclusiveAddress;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setGoodsCard(GoodsCard goodsCard) {
        this.goodsCard = goodsCard;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public void setHasCollect(Boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public void setHasCoupon(Boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public void setHasExclusive(Boolean hasExclusive) {
        this.hasExclusive = hasExclusive;
    }

    public void setHasLike(Boolean hasLike) {
        this.hasLike = hasLike;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setOnSell(Integer onSell) {
        this.onSell = onSell;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSold(Integer sold) {
        this.sold = sold;
    }

    public void setSouvenir(Souvenir souvenir) {
        this.souvenir = souvenir;
    }

    public void setSubject(ContractMarketGoodsDto subject) {
        this.subject = subject;
    }

    public void setSubsidiary(Boolean subsidiary) {
        this.subsidiary = subsidiary;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setUrlAttribute(Integer urlAttribute) {
        this.urlAttribute = urlAttribute;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public void setVipCard(VipCard vipCard) {
        this.vipCard = vipCard;
    }

    public Long getId() {
        return id;
    }

    public Integer getBuyLimit() {
        return buyLimit;
    }

    public Integer getOnSell() {
        return onSell;
    }

    public Integer getSold() {
        return sold;
    }

    public Integer getTotal() {
        return total;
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

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getCouponPrice() {
        return couponPrice;
    }

    public Date getCreateTime() {
        return createTime;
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

    public Integer getDenomType() {
        return denomType;
    }

    public Boolean getSubsidiary() {
        return subsidiary;
    }

    public Integer getUrlAttribute() {
        return urlAttribute;
    }

    public String getDenomName() {
        return denomName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public Souvenir getSouvenir() {
        return souvenir;
    }

    public VipCard getVipCard() {
        return vipCard;
    }

    public GoodsCard getGoodsCard() {
        return goodsCard;
    }

    public Activity getActivity() {
        return activity;
    }

    public ContractMarketGoodsDto getSubject() {
        return subject;
    }

    public SouvenirCouponDto getExclusive() {
        return exclusive;
    }

    public SouvenirCouponDto getCoupon() {
        return coupon;
    }

    public Boolean getHasCoupon() {
        return hasCoupon;
    }

    public Boolean getHasExclusive() {
        return hasExclusive;
    }

    public Boolean getHasLike() {
        return hasLike;
    }

    public Boolean getHasCollect() {
        return hasCollect;
    }

    public AuctionVO getAuctionVO() {
        return auctionVO;
    }

    public Integer getUseType() {
        return useType;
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

    public JSONObject toJSONObject(){
        // The conversion of this bean into a JSONObject is left entirely to JavaBeanUtil.toMap,
        // and its result is returned unchanged.
        JSONObject jsonObject = JavaBeanUtil.toMap(this);
        return jsonObject;
    }

    @Override
    public String toString() {
        // The string form is produced by JavaBeanUtil instead of Object's default
        // class-name-and-hash output.
        return JavaBeanUtil.toString(this);
    }
}
