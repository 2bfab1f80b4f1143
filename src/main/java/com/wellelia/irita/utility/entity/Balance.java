/*
 * Carries a serializable view of one asset holding: its contract, name, place and time window,
 * price, quantity counts, notices, owner, order and issuer details, and a list of asset statuses.
 * Lombok supplies accessors, equals and hashCode, and JavaBeanUtil produces both the JSON form and
 * the string form of this object. The three quantity counts are primitive longs, so an unset count
 * reads as 0 rather than null.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.dto.AssetStatusDto;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class Balance implements Serializable {
    private static final long serialVersionUID = 2050147112552991860L;
    private String value;
    private String contractAddress;
    private String name;
    @ApiModelProperty("地址")
    private String location;
    private String latitude;
    private String longitude;
    private Date startTime;
    private Date endTime;
    private Long contractId;
    private String imgUrl;
    private BigDecimal price;
    /**
     * 资产总数量
     */
    @ApiModelProperty("资产总数量")
    private long totalQuantity;
    /**
     * 可用数量
     */
    @ApiModelProperty("可用数量")
    private long availableQuantity;
    /**
     * 已使用数量
     */
    @ApiModelProperty("已使用数量")
    private long burnQuantity;
    /**
     * 购票须知
     */
    @ApiModelProperty("购票须知")
    private String noticeBuy;
    /**
     * 观看须知
     */
    @ApiModelProperty("观看须知")
    private String noticeCheckin;

    /**
     * 是否填写报名信息
     */
    @ApiModelProperty("是否填写报名信息")
    private Boolean enroll;
    @ApiModelProperty("解锁时间")
    private Long unlockCount;

    /**
     * 合约创建者
     */
    @ApiModelProperty("合约创建者")
    private String owner;
    /**
     * 订单编号
     */
    @ApiModelProperty("订单号")
    private String orderNo;

    @ApiModelProperty("发行者名称")
    private String issuerName;
    @ApiModelProperty("发行者等级")
    private Integer grade;

    @ApiModelProperty("发行者头像")
    private String issuerPhoto;

    private List<AssetStatusDto> assetList;

    /**
     * Returns whatever JavaBeanUtil.toMap builds from this bean's properties, typed as a fastjson
     * JSONObject.
     */
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    @Override
    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
