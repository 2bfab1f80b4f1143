/*
 * Gathers what is shown for one token: its contract, issuer, owner, chain and token identifiers,
 * plus the issue time. Most members are plain getters and setters. The one with logic is
 * getIssuesTimeLong, which derives epoch milliseconds from issuesTime when that date is set and
 * otherwise falls back to the separately stored issuesTimeLong. Callers can therefore fill either
 * the Date or the long form. Readers of the millisecond value get the Date's value whenever both
 * are present.
 */
package com.wellelia.irita.utility.dto;

import java.io.Serializable;
import java.util.Date;

public class AssetInfoDto implements Serializable {
    private String contractName;
    private String contractImgUrl;
    private String contractFileUrl;
    private String contractAddress;
    private String issuerAddress;
    private String issuerName;
    /**
     * Takes priority over issuesTimeLong when the issue time is read as milliseconds.
     */
    private Date issuesTime;
    private String issuesImg;
    private String owner;
    /**
     * Fallback epoch-millisecond value, returned only while issuesTime is null.
     */
    private Long   issuesTimeLong;
    private String ownerName;
    private String ownerImg;
    private String description;
    private String location;
    private Integer denomType;
    private String tokenId;
    private String chainType;
    private String chainId;

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public void setContractFileUrl(String contractFileUrl) {
        this.contractFileUrl = contractFileUrl;
    }

    public void setContractImgUrl(String contractImgUrl) {
        this.contractImgUrl = contractImgUrl;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setDenomType(Integer denomType) {
        this.denomType = denomType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIssuerAddress(String issuerAddress) {
        this.issuerAddress = issuerAddress;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public void setIssuesImg(String issuesImg) {
        this.issuesImg = issuesImg;
    }

    /**
     * Setting this date overrides any stored issuesTimeLong for getIssuesTimeLong, while the
     * stored field itself is left unchanged.
     */
    public void setIssuesTime(Date issuesTime) {
        this.issuesTime = issuesTime;
    }

    /**
     * A value set here is hidden by getIssuesTimeLong whenever issuesTime is non-null, so the two
     * can disagree without any error.
     */
    public void setIssuesTimeLong(Long issuesTimeLong) {
        this.issuesTimeLong = issuesTimeLong;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setOwnerImg(String ownerImg) {
        this.ownerImg = ownerImg;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getContractName() {
        return this.contractName;
    }

    public String getContractImgUrl() {
        return this.contractImgUrl;
    }

    public String getContractFileUrl() {
        return this.contractFileUrl;
    }

    public String getContractAddress() {
        return this.contractAddress;
    }

    public String getIssuerAddress() {
        return this.issuerAddress;
    }

    public String getIssuerName() {
        return this.issuerName;
    }


    public Date getIssuesTime() {
        return this.issuesTime;
    }

    public String getIssuesImg() {
        return this.issuesImg;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public String getOwnerImg() {
        return this.ownerImg;
    }

    public String getDescription() {
        return this.description;
    }

    public String getLocation() {
        return this.location;
    }

    public Integer getDenomType() {
        return this.denomType;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public String getChainType() {
        return this.chainType;
    }

    public String getChainId() {
        return this.chainId;
    }

    /**
     * Derives the value instead of just returning the field. With issuesTime set, its getTime()
     * milliseconds win: a Date at 1000 ms after the epoch returns 1000 even if issuesTimeLong
     * holds 5000. With issuesTime null, the stored field is returned, which may itself be null.
     */
    public Long getIssuesTimeLong() {
        if (this.issuesTime != null) {
            return this.issuesTime.getTime();
        }
        return this.issuesTimeLong;
    }

}
