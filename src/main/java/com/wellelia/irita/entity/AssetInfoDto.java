/*
 * Serializable holder for one asset's data: contract details, issuer, issue time, current owner,
 * description, location, type code, token id and chain type and id. Callers fill it through
 * setters and read it through getters, with no validation in between. The only derived value is
 * the issue time in milliseconds, which prefers the Date field over the separately stored long.
 */
package com.wellelia.irita.entity;

import java.io.Serializable;
import java.util.Date;

public class AssetInfoDto implements Serializable {

    /**
     * 合约
     */
    private String contractName;
    private String contractImgUrl;
    private String contractFileUrl;
    private String contractAddress;


    /**
     * 发行账号
     */
    private String issuerAddress;
    private String issuerName;

    /**
     * 发行时间
     */
    private Date issuesTime;
    /**
     * Fallback epoch-millisecond issue time, read only while issuesTime is null.
     */
    private Long issuesTimeLong;
    private String issuesImg;

    /**
     * 所有账号地址
     */
    private String owner;
    private String ownerName;
    private String ownerImg;

    /**
     *  内容描述
     */
    private String description;
    private String location;

    /**
     * Integer code; DenomTypeNew.parseValue turns 1 to 4 into its constants and returns null for
     * null or any other number.
     */
    private Integer denomType;

    private String parName;

    /**
     * Held as a String, while TransactionData keeps its token id as a BigInteger, so values moved
     * between the two need conversion.
     */
    private String tokenId;


    /**
     * Returns issuesTime as epoch milliseconds when it is set, otherwise whatever was stored
     * through setIssuesTimeLong, which may be null. For example, with issuesTime at 1000 ms and
     * issuesTimeLong at 5, this returns 1000.
     */
    public Long getIssuesTimeLong() {
        return issuesTime!=null?Long.valueOf(issuesTime.getTime()):issuesTimeLong;
    }

    /**
     * If this holds a ChainTypeDto constant name such as "EVM_BSC", ChainTypeDto.parseName turns
     * it back into the enum; any other string gives null.
     */
    private String chainType;

    private String chainId;

    public String getContractName() {
        return contractName;
    }

    public String getContractImgUrl() {
        return contractImgUrl;
    }

    public String getContractFileUrl() {
        return contractFileUrl;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public String getIssuerAddress() {
        return issuerAddress;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public Date getIssuesTime() {
        return issuesTime;
    }

    public String getIssuesImg() {
        return issuesImg;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerImg() {
        return ownerImg;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public Integer getDenomType() {
        return denomType;
    }

    public String getParName() {
        return parName;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getChainType() {
        return chainType;
    }

    public String getChainId() {
        return chainId;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setContractImgUrl(String contractImgUrl) {
        this.contractImgUrl = contractImgUrl;
    }

    public void setContractFileUrl(String contractFileUrl) {
        this.contractFileUrl = contractFileUrl;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public void setIssuerAddress(String issuerAddress) {
        this.issuerAddress = issuerAddress;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    /**
     * A non-null Date here overrides any stored long in getIssuesTimeLong, and setting null brings
     * the stored long back.
     */
    public void setIssuesTime(Date issuesTime) {
        this.issuesTime = issuesTime;
    }

    /**
     * Has an effect on getIssuesTimeLong only while issuesTime is null.
     */
    public void setIssuesTimeLong(Long issuesTimeLong) {
        this.issuesTimeLong = issuesTimeLong;
    }

    public void setIssuesImg(String issuesImg) {
        this.issuesImg = issuesImg;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerImg(String ownerImg) {
        this.ownerImg = ownerImg;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDenomType(Integer denomType) {
        this.denomType = denomType;
    }

    public void setParName(String parName) {
        this.parName = parName;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }
}
