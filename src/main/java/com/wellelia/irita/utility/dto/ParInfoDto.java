/*
 * Carries contract display data (address, image URL, name, owner, seat map URL, location,
 * coordinates, platform address) on top of the timing fields it inherits from TimeInfo. Each field
 * is a plain String with a paired getter and setter. There is no validation, so null is stored and
 * returned as given. toJSONObject and toString both hand the bean to JavaBeanUtil, so their output
 * is whatever that helper builds from it.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.entity.TimeInfo;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

public class ParInfoDto extends TimeInfo implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay compatible across builds for as long as
     * this value is unchanged.
     */
    private static final long serialVersionUID = -395933932982980995L;
    private String contractAddress;
    private String contractImgUrl;
    private String contractName;
    private String contractOwner;
    private String coordinates;
    private String location;
    private String platformAddress;
    private String seatMapUrl;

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

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPlatformAddress(String platformAddress) {
        this.platformAddress = platformAddress;
    }

    public void setSeatMapUrl(String seatMapUrl) {
        this.seatMapUrl = seatMapUrl;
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

    public String getSeatMapUrl() {
        return this.seatMapUrl;
    }

    public String getLocation() {
        return this.location;
    }

    public String getContractName() {
        return this.contractName;
    }

    public String getCoordinates() {
        return this.coordinates;
    }

    public String getPlatformAddress() {
        return this.platformAddress;
    }

    /**
     * Returns the fastjson JSONObject that JavaBeanUtil.toMap builds from this bean; no fields are
     * added or filtered here.
     */
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    /**
     * Replaces the default class-name-and-hash form of Object.toString with JavaBeanUtil's
     * rendering of the bean.
     */
    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
