/*
 * Flat record of inventory and sales figures: counts such as burned, expired, on sale, off sale,
 * sold, send, resell, resell success and transfers. It also holds a supply limit, an income, an
 * owner, a name and three id fields (contractId, parInfoId, timeInfoId) plus a tStart/tEnd window.
 * It holds data only: every member is a plain getter or setter with no checks or derived values,
 * so any field may be null until it is set. It declares no serialVersionUID, so the JVM computes
 * one from the class shape, and any change to the fields changes that id.
 */
package com.wellelia.irita.utility.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ParInventoryDto implements Serializable {
    /**
     * The counters are boxed Long, so an unset count is null, not 0. Callers that sum or compare
     * these values must handle null first.
     */
    private Long       burned;
    private Long       contractId;
    private Long       expired;
    /**
     * Income uses BigDecimal to keep exact decimal amounts. Compare values with compareTo, because
     * equals also checks scale: 2.0 and 2.00 are not equal under equals.
     */
    private BigDecimal income;
    private Long       inventory;
    private String     name;
    private Long       offSale;
    private Long       onSale;
    private String     owner;
    private Long       parInfoId;
    private Long       resell;
    private Long       resellSuccess;
    private Long       send;
    private Long       sold;
    private Long       supplyLimit;
    /**
     * The accessors for tStart and tEnd are named getTStart/setTStart and getTEnd/setTEnd. Bean
     * tools that derive property names from accessors may therefore report them as TStart/TEnd
     * rather than by the field names.
     */
    private Date       tEnd;
    private Date       tStart;
    private Long       timeInfoId;
    private Long       transfers;

    public void setBurned(Long burned) {
        this.burned = burned;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setExpired(Long expired) {
        this.expired = expired;
    }

    public void setIncome(BigDecimal income) {
        this.income = income;
    }

    public void setInventory(Long inventory) {
        this.inventory = inventory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffSale(Long offSale) {
        this.offSale = offSale;
    }

    public void setOnSale(Long onSale) {
        this.onSale = onSale;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setParInfoId(Long parInfoId) {
        this.parInfoId = parInfoId;
    }

    public void setResell(Long resell) {
        this.resell = resell;
    }

    public void setResellSuccess(Long resellSuccess) {
        this.resellSuccess = resellSuccess;
    }

    public void setSend(Long send) {
        this.send = send;
    }

    public void setSold(Long sold) {
        this.sold = sold;
    }

    public void setSupplyLimit(Long supplyLimit) {
        this.supplyLimit = supplyLimit;
    }

    public void setTEnd(Date tEnd) {
        this.tEnd = tEnd;
    }

    public void setTStart(Date tStart) {
        this.tStart = tStart;
    }

    public void setTimeInfoId(Long timeInfoId) {
        this.timeInfoId = timeInfoId;
    }

    public void setTransfers(Long transfers) {
        this.transfers = transfers;
    }

    public String getName() {
        return this.name;
    }

    public Long getBurned() {
        return this.burned;
    }

    public Long getContractId() {
        return this.contractId;
    }

    public BigDecimal getIncome() {
        return this.income;
    }

    public Long getInventory() {
        return this.inventory;
    }

    public String getOwner() {
        return this.owner;
    }

    public Long getOnSale() {
        return this.onSale;
    }

    public Long getOffSale() {
        return this.offSale;
    }

    public Long getParInfoId() {
        return this.parInfoId;
    }

    public Long getSend() {
        return this.send;
    }

    public Long getSold() {
        return this.sold;
    }

    public Long getSupplyLimit() {
        return this.supplyLimit;
    }

    public Long getTimeInfoId() {
        return this.timeInfoId;
    }

    public Long getResell() {
        return this.resell;
    }

    public Long getResellSuccess() {
        return this.resellSuccess;
    }

    public Long getTransfers() {
        return this.transfers;
    }

    public Date getTStart() {
        return this.tStart;
    }

    public Date getTEnd() {
        return this.tEnd;
    }

    public Long getExpired() {
        return this.expired;
    }
}
