/*
 * Extends Contract with fields prefixed p and t, plus a quantity and a disable flag. Values are
 * set field by field. The only logic is the conversion between tStartTime and epoch milliseconds,
 * which lets the start time be read or written as a Long. toJSONObject and toString delegate to
 * JavaBeanUtil.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.util.Date;

public class QRAssetsDto extends Contract implements Serializable {
    private static final long serialVersionUID = -8920772498119019659L;
    /**
     * Defaults to false rather than null, so getDisable returns false until a caller sets it.
     * Passing null to setDisable still overrides that default.
     */
    private Boolean disable  = false;
    private Long    pId;
    private String  pName;
    private String  pPrice;
    private Long    pSupplyLimit;
    private Integer quantity;
    private Date    tEndTime;
    private Long    tId;
    private Date    tStartTime;

    public void setDisable(Boolean disable) {
        this.disable = disable;
    }

    public void setPId(Long pId) {
        this.pId = pId;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public void setPPrice(String pPrice) {
        this.pPrice = pPrice;
    }

    public void setPSupplyLimit(Long pSupplyLimit) {
        this.pSupplyLimit = pSupplyLimit;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }


    public void setTEndTime(Date tEndTime) {
        this.tEndTime = tEndTime;
    }

    public void setTId(Long tId) {
        this.tId = tId;
    }

    public void setTStartTime(Date tStartTime) {
        this.tStartTime = tStartTime;
    }

    public String getPName() {
        return this.pName;
    }

    public String getPPrice() {
        return this.pPrice;
    }

    public Long getPId() {
        return this.pId;
    }

    public Long getPSupplyLimit() {
        return this.pSupplyLimit;
    }

    public Long getTId() {
        return this.tId;
    }

    public Date getTStartTime() {
        return this.tStartTime;
    }

    public Date getTEndTime() {
        return this.tEndTime;
    }

    public Integer getQuantity() {
        return this.quantity;
    }

    public Boolean getDisable() {
        return this.disable;
    }

    /**
     * Epoch-millisecond view of tStartTime, or null when it is unset.
     */
    public Long getTStartTimeLong() {
        return this.tStartTime == null ? null : this.tStartTime.getTime();
    }

    /**
     * A null argument is ignored, which leaves any existing tStartTime in place instead of
     * clearing it. Otherwise the value becomes a Date; for example, 1000L gives a Date one second
     * after the epoch. tEndTime has no such Long accessor pair.
     */
    public void setTStartTimeLong(Long tStartTimeLong) {
        if (tStartTimeLong == null) return;
        this.tStartTime = new Date(tStartTimeLong);
    }

    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
