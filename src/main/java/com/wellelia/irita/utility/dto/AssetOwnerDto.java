/*
 * Extends the Asset entity with order and delivery data for display: application text, order price
 * and status, nickname, usage limit and express delivery details, all through plain accessors.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.Asset;
import com.wellelia.irita.utility.entity.ExpressInfo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

public class AssetOwnerDto extends Asset implements Serializable {

    /**
     * apply and orderPrice are declared public, so callers may read or write them directly as well
     * as through their getters and setters. Both routes reach the same field.
     */
    @ApiModelProperty("申请信息")
    public String apply;

    /**
     * Held as BigDecimal so the price keeps its exact decimal scale instead of binary
     * floating-point rounding.
     */
    @ApiModelProperty("订单价格")
    public BigDecimal orderPrice;
    @ApiModelProperty("昵称")
    private String nickName;
    @ApiModelProperty("总共可使用次数")
    private Integer totalCount;

    @ApiModelProperty("订单状态")
    private Integer orderStatus;

    /**
     * This nested entity is stored by reference and is null until setExpressInfo is called.
     */
    @ApiModelProperty("快递信息")
    private ExpressInfo expressInfo;

    public void setApply(String apply) {
        this.apply = apply;
    }

    public void setExpressInfo(ExpressInfo expressInfo) {
        this.expressInfo = expressInfo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getApply() {
        return this.apply;
    }

    public BigDecimal getOrderPrice() {
        return this.orderPrice;
    }

    public String getNickName() {
        return this.nickName;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public Integer getOrderStatus() {
        return this.orderStatus;
    }

    public ExpressInfo getExpressInfo() {
        return this.expressInfo;
    }
}
