/*
 * Holds the state of one order: the deposit side (coin code, amount, fee, state), the receive side
 * (coin code and two received amounts), the Swft amounts and fee rate, refund details, addresses
 * and several status strings. It extends nothing and has no logic; each of its 28 fields has one
 * setter and one getter that only store or return it. Amounts use BigDecimal while identifiers,
 * states and the creation time are Strings, so nothing here parses, validates or relates the
 * values to each other.
 */
package com.wellelia.irita.utility.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Plain bean with an implicit no-arg constructor and a property per field, so reflection-based
 * mappers can fill it by name; renaming a field or accessor changes that property name.
 */
public class SwftOrderStatusDto  implements Serializable {
    /**
     * 内部状态码
     */
    private  String changeType;
    /**
     * 手续费类型
     */
    private  String choiseFeeType;
    /**
     * Kept as the text it was given, not parsed into a date, so ordering or comparing times needs
     * explicit parsing by the caller.
     */
    private  String createTime;
    /**
     * 交易时刻时刻目标币种实际成功兑换数量
     */
    private BigDecimal dealReceiveCoinAmt;
    /**
     * 充值币种数量
     */
    private BigDecimal depositCoinAmt;
    /**
     * 充值币种 code
     */
    private  String depositCoinCode;
    /**
     * The fee amount and the fee rate are stored separately; nothing here derives one from the
     * other or from depositCoinAmt.
     */
    private BigDecimal depositCoinFeeAmt;
    private BigDecimal depositCoinFeeRate;
    /**
     * 充值币种状态
     */
    private  String depositCoinState;
    /**
     * destinationAddr, platformAddr, refundAddr, swftReceiveAddr and swftRefundAddr are
     * independent strings with no format check.
     */
    private  String destinationAddr;
    /**
     * 详细状态值
     */
    private  String detailState;
    private  String orderId;
    /**
     * orderState, tradeState and the other state fields are free-form Strings rather than enums,
     * so callers must match them by exact string equality, and an unexpected value is stored
     * without complaint.
     */
    private  String orderState;
    private  String platformAddr;
    /**
     * Set separately from dealReceiveCoinAmt; neither is filled in from the other, so code reading
     * one cannot assume the other is present.
     */
    private BigDecimal receiveCoinAmt;
    private  String receiveCoinCode;
    private BigDecimal receiveSwftAmt;
    private  String refundAddr;
    /**
     * The refund amount and its miner fee are separate values; no net refund is computed here.
     */
    private BigDecimal refundCoinAmt;
    private BigDecimal refundCoinMinerFee;
    /**
     * Transaction identifiers such as this and transactionId are opaque strings stored verbatim.
     */
    private  String refundDepositTxid;
    private BigDecimal refundSwftAmt;
    private BigDecimal swftCoinFeeRate;
    private  String swftCoinState;
    private  String swftReceiveAddr;
    private  String swftRefundAddr;
    private  String tradeState;
    private  String transactionId;

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    /**
     * The property keeps the spelling choiseFeeType, so any mapping by name must use that exact
     * spelling.
     */
    public void setChoiseFeeType(String choiseFeeType) {
        this.choiseFeeType = choiseFeeType;
    }

    /**
     * Accepts any String, including null or text in any format, and getCreateTime returns it
     * unchanged.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDealReceiveCoinAmt(BigDecimal dealReceiveCoinAmt) {
        this.dealReceiveCoinAmt = dealReceiveCoinAmt;
    }

    public void setDepositCoinAmt(BigDecimal depositCoinAmt) {
        this.depositCoinAmt = depositCoinAmt;
    }

    public void setDepositCoinCode(String depositCoinCode) {
        this.depositCoinCode = depositCoinCode;
    }

    public void setDepositCoinFeeAmt(BigDecimal depositCoinFeeAmt) {
        this.depositCoinFeeAmt = depositCoinFeeAmt;
    }

    public void setDepositCoinFeeRate(BigDecimal depositCoinFeeRate) {
        this.depositCoinFeeRate = depositCoinFeeRate;
    }

    public void setDepositCoinState(String depositCoinState) {
        this.depositCoinState = depositCoinState;
    }

    public void setDestinationAddr(String destinationAddr) {
        this.destinationAddr = destinationAddr;
    }

    public void setDetailState(String detailState) {
        this.detailState = detailState;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setPlatformAddr(String platformAddr) {
        this.platformAddr = platformAddr;
    }

    public void setReceiveCoinAmt(BigDecimal receiveCoinAmt) {
        this.receiveCoinAmt = receiveCoinAmt;
    }

    public void setReceiveCoinCode(String receiveCoinCode) {
        this.receiveCoinCode = receiveCoinCode;
    }

    public void setReceiveSwftAmt(BigDecimal receiveSwftAmt) {
        this.receiveSwftAmt = receiveSwftAmt;
    }

    public void setRefundAddr(String refundAddr) {
        this.refundAddr = refundAddr;
    }

    public void setRefundCoinAmt(BigDecimal refundCoinAmt) {
        this.refundCoinAmt = refundCoinAmt;
    }

    public void setRefundCoinMinerFee(BigDecimal refundCoinMinerFee) {
        this.refundCoinMinerFee = refundCoinMinerFee;
    }

    public void setRefundDepositTxid(String refundDepositTxid) {
        this.refundDepositTxid = refundDepositTxid;
    }

    public void setRefundSwftAmt(BigDecimal refundSwftAmt) {
        this.refundSwftAmt = refundSwftAmt;
    }

    public void setSwftCoinFeeRate(BigDecimal swftCoinFeeRate) {
        this.swftCoinFeeRate = swftCoinFeeRate;
    }

    public void setSwftCoinState(String swftCoinState) {
        this.swftCoinState = swftCoinState;
    }

    public void setSwftReceiveAddr(String swftReceiveAddr) {
        this.swftReceiveAddr = swftReceiveAddr;
    }

    public void setSwftRefundAddr(String swftRefundAddr) {
        this.swftRefundAddr = swftRefundAddr;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getChangeType() {
        return changeType;
    }

    public String getChoiseFeeType() {
        return choiseFeeType;
    }

    public BigDecimal getDealReceiveCoinAmt() {
        return dealReceiveCoinAmt;
    }

    public BigDecimal getDepositCoinAmt() {
        return depositCoinAmt;
    }

    public String getDepositCoinCode() {
        return depositCoinCode;
    }

    public BigDecimal getDepositCoinFeeAmt() {
        return depositCoinFeeAmt;
    }

    public BigDecimal getDepositCoinFeeRate() {
        return depositCoinFeeRate;
    }

    public String getDepositCoinState() {
        return depositCoinState;
    }

    public String getDestinationAddr() {
        return destinationAddr;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getPlatformAddr() {
        return platformAddr;
    }

    public BigDecimal getReceiveCoinAmt() {
        return receiveCoinAmt;
    }

    public String getReceiveCoinCode() {
        return receiveCoinCode;
    }

    public BigDecimal getReceiveSwftAmt() {
        return receiveSwftAmt;
    }

    public String getRefundAddr() {
        return refundAddr;
    }

    public BigDecimal getRefundCoinAmt() {
        return refundCoinAmt;
    }

    public BigDecimal getRefundCoinMinerFee() {
        return refundCoinMinerFee;
    }

    public String getRefundDepositTxid() {
        return refundDepositTxid;
    }

    public BigDecimal getRefundSwftAmt() {
        return refundSwftAmt;
    }

    public BigDecimal getSwftCoinFeeRate() {
        return swftCoinFeeRate;
    }

    public String getSwftCoinState() {
        return swftCoinState;
    }

    public String getSwftReceiveAddr() {
        return swftReceiveAddr;
    }

    public String getTradeState() {
        return tradeState;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getDetailState() {
        return detailState;
    }

    public String getSwftRefundAddr() {
        return swftRefundAddr;
    }

    public String getCreateTime() {
        return createTime;
    }

}
