/*
 * Extends ParInfo with statistics fields: a list of asset ids, contract identity and display
 * fields, a contract position id, a start/end time window and a surplus value. Besides the Date
 * getters it offers getStartTimeLong and getEndTimeLong, which expose the same instants as epoch
 * milliseconds for callers or serializers that want numbers. toJSONObject and toString hand the
 * whole bean to JavaBeanUtil.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.entity.ParInfo;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ParInfoStatisticsDto extends ParInfo implements Serializable {
    private static final long       serialVersionUID   = 153923741305690326L;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * a change made through either side is seen by the other.
     */
    private List<String>            assetIds;
    private String                  contractAddress;
    private String                  contractImgUrl;
    private String                  contractName;
    private String                  contractOwner;
    private String                  contractPositionId;
    private Date                    endTime;
    private Date                    startTime;
    private Long                    surplus;


    public void setAssetIds(List<String> assetIds) {
        this.assetIds = assetIds;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public void setContractImgUrl(String contractImgUrl) {
        this.contractImgUrl = contractImgUrl;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setContractOwner(String contractOwner) {
        this.contractOwner = contractOwner;
    }

    public void setContractPositionId(String contractPositionId) {
        this.contractPositionId = contractPositionId;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setSurplus(Long surplus) {
        this.surplus = surplus;
    }

    public String getContractName() {
        return this.contractName;
    }

    public String getContractAddress() {
        return this.contractAddress;
    }

    public String getContractOwner() {
        return this.contractOwner;
    }

    public String getContractImgUrl() {
        return this.contractImgUrl;
    }

    public String getContractPositionId() {
        return this.contractPositionId;
    }

    public List<String> getAssetIds() {
        return this.assetIds;
    }

    public Long getSurplus() {
        return this.surplus;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    /**
     * Returns the epoch milliseconds of startTime, or null when no start time is set, instead of
     * throwing. For example, a Date built from 1000L yields 1000.
     */
    public Long getStartTimeLong() {
        return startTime == null ? null : startTime.getTime();
    }

    /**
     * Applies the same null-passing conversion to endTime. There is no matching Long setter, so
     * this form is read-only.
     */
    public Long getEndTimeLong() {
        return endTime == null ? null : endTime.getTime();
    }

    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
