/*
 * Extends OrderInfo with the contract, asset, payment, issuer and policy-application fields needed
 * to show one order in full. Lombok generates accessors, equals and hashCode, with equality also
 * covering the inherited OrderInfo fields. The JSON and string forms are built by JavaBeanUtil
 * from the whole bean, so any field added here appears in both. The hand-written issuer-date
 * setter keeps issuesTime in step with issuerDate.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.dto.OrderDetailsDto;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OrderInfoDetail extends OrderInfo implements Serializable {

    /**
     * Fixes the serialization identity, so instances serialized before a field change can still be
     * read after it.
     */
    private static final long serialVersionUID = 4498554481043705773L;

    /**
     * 案发定位
     */
    private String location;

    /**
     * 合约名字
     */
    private String contractName;

    /**
     * 证券封面图片链接
     */
    private String contractImgUrl;

    /**
     * 合约地址
     */
    private String contractAddress;

    /**
     * 认证人地址
     */
    private String contractOwner;

    /**
     * json文件
     */
    private String contractJson;

    /**
     * 网址属性
     */
    private Integer urlAttribute;

    /**
     * 保证金
     */
    private BigDecimal deposit;

    /**
     * 资产名称
     */
    private String assetName;

    /**
     * 持有者
     */
    private String assetOwner;

    /**
     * 资产TokenID
     */
    private String tokenId;

    /**
     * 资产当前状态
     */
    private Integer assetStatus;

    /**
     * gas 费
     */
    private BigDecimal gasFee;

    private Date endTime;

    private Date startTime;

    /**
     * 支付金额
     */
    private BigDecimal paymentAmount;

    /**
     * 支付货币
     */
    private String paymentCurrency;

    /**
     * 订单详情
     */
    private List<OrderDetailsDto> orderDetailsList;

    /**
     * 申请保单的记录
     */
    private Apply apply;

    /**
     * 面额类型
     */
    private Integer denomType;

    /**
     * 发行人
     */
    private String issuerName;

    /**
     * 发行时间
     */
    private Date issuerDate;

    /**
     * 简单对比用的发行时间
     */
    private Long issuesTime;

    /**
     * 等级
     */
    private Integer grade;

    /**
     * 是否禁止
     */
    private Boolean disable = false;

    /**
     * Reflects over every field of this bean, including the OrderInfo ones, instead of listing
     * them.
     */
    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    @Override
    public String toString() {
        return JavaBeanUtil.toString(this);
    }

    public OrderInfoDetail() {
    }

    /**
     * Replaces the setter Lombok would generate, so issuesTime gets the epoch milliseconds: a date
     * 1500 ms after the epoch gives 1500. A null date leaves the previous issuesTime in place, and
     * calling setIssuesTime directly can put the two fields out of step.
     */
    public void setIssuerDate(Date issuerDate) {
        this.issuerDate = issuerDate;
        if (null != issuerDate) {
            this.issuesTime = issuerDate.getTime();
        }
    }
}
