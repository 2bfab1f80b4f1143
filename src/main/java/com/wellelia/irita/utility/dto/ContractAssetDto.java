/*
 * Holds an asset and a contract as raw JSON strings, plus start and end times as Unix-time
 * numbers, and converts them into typed values on read. fastjson parses the strings into Asset and
 * Contract objects, and DateUtils turns the times into Dates. The setters take the raw forms while
 * the getters return converted ones. As a result, toString, which serializes through fastjson,
 * outputs the parsed objects and dates rather than the input strings.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.entity.Asset;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.util.DateUtils;
import com.wellelia.irita.utility.util.StringUtils;

import java.io.Serializable;
import java.util.Date;

public class ContractAssetDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatible across recompiles while the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = -4554438174211715909L;
    private String asset;

    private String contract;

    private Long startTime;

    private Long endTime;

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /**
     * Parses on every call, so each call returns a new Asset and changes made to it are not kept.
     * A null or empty string yields a new empty Asset instead of null.
     */
    public Asset getAsset() {
        if (StringUtils.isNotEmpty(asset)) {
            return JSONObject.parseObject(asset, Asset.class);
        }
        return new Asset();
    }

    /**
     * Works like getAsset: it reparses on each call and returns a fresh empty Contract when the
     * string is null or empty.
     */
    public Contract getContract() {
        if (StringUtils.isNotEmpty(contract)) {
            return JSONObject.parseObject(contract, Contract.class);
        }
        return new Contract();
    }

    /**
     * Converts the stored Long through DateUtils on every call; the field itself stays a Unix-time
     * number.
     */
    public Date getStartTime() {
        return DateUtils.parseDateFromUnixTime(startTime);
    }

    public Date getEndTime() {
        return DateUtils.parseDateFromUnixTime(endTime);
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
