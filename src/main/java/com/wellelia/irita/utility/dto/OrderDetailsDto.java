/*
 * Extends the order details entity with resale and transfer data: previous holder, transfer time,
 * resale price, time and outcome, plus a free attribute string. Hand-written setters and getters
 * store these values. Two derived getters also return the two dates as epoch milliseconds, or null
 * when the date is unset, so callers can send numeric timestamps.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.OrderDetails;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * @描述 订单详情
 */
public class OrderDetailsDto extends OrderDetails implements Serializable {
    private static final long serialVersionUID = -8632504519383472177L;
    private String turnTo; //'原接手人'
    private Date turnTime; //'转入时间'
    private BigDecimal resellPrice; //'转卖价格'
    private Date resellTime; //'转卖时间'
    private Boolean resellDeal; //'转卖结果'

    private String attribute;
    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
    public void setResellDeal(Boolean resellDeal) {
        this.resellDeal = resellDeal;
    }
    public void setResellPrice(BigDecimal resellPrice) {
        this.resellPrice = resellPrice;
    }
    public void setResellTime(Date resellTime) {
        this.resellTime = resellTime;
    }
    public void setTurnTime(Date turnTime) {
        this.turnTime = turnTime;
    }
    public void setTurnTo(String turnTo) {
        this.turnTo = turnTo;
    }

    public String getTurnTo() {
        return turnTo;
    }

    public Date getTurnTime() {
        return turnTime;
    }

    public BigDecimal getResellPrice() {
        return resellPrice;
    }

    public Date getResellTime() {
        return resellTime;
    }

    public Boolean getResellDeal() {
        return resellDeal;
    }

    public String getAttribute() {
        return attribute;
    }

    /**
     * Uses Date.getTime and returns null instead of throwing when no transfer time is set. For
     * example, a turnTime one second after the epoch gives 1000. Because it follows getter naming,
     * bean-based serializers also expose it as turnTimeLong.
     */
    public Long getTurnTimeLong() {
        if (this.turnTime != null) {
            return turnTime.getTime();
        } else {
            return null;
        }
    }

    /**
     * Same conversion for resellTime, giving null when no resale has happened.
     */
    public Long getResellTimeLong() {
        if (this.resellTime != null) {
            return resellTime.getTime();
        } else {
            return null;
        }
    }
}
