/*
 * Serializable record of one chain transaction: block number and hash, timestamp, index, hash,
 * nonce, gas figures, sender, receiver, value, a type code, memo, contract address, token id,
 * status and title. Getters and setters do no conversion or checks. Its natural order puts newer
 * timestamps first, so Collections.sort or a TreeSet yields the most recent transactions at the
 * front.
 */
package com.wellelia.irita.entity;

import java.io.Serializable;
import java.math.BigInteger;

public class TransactionData implements Serializable, Comparable<TransactionData> {
    /**
     * The fixed serial version keeps serialized instances readable across builds as long as the
     * field layout stays compatible. Change it only when the serialized form must break.
     */
    private static final long serialVersionUID = 5094185526317600868L;

    private String id;
    //区块高度
    private BigInteger blockNumber;

    private String blockHash;

    /**
     * Nullable Long. compareTo depends on it and throws NullPointerException when either compared
     * object has it null.
     */
    private Long timestamp;

    private BigInteger transactionIndex;
    private String transactionHash;
    private BigInteger nonce;
    /**
     * Kept as a String while gasLimit and gasUsed are BigInteger, so callers must parse it before
     * doing arithmetic with them.
     */
    private String gasPrice;
    private BigInteger gasLimit;
    private BigInteger gasUsed;
    private String from;
    private String to;
    private String value;
    /**
     * Primitive int, so an object whose type was never set reports 0 rather than null.
     */
    private int type;
    private String memo;
    private String contractAddress;
    private BigInteger tokenId;
    private String status;

    private String title;
    public String getId() {
        return id;
    }

    public BigInteger getBlockNumber() {
        return blockNumber;
    }

    public String getBlockHash() {
        return blockHash;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public BigInteger getTransactionIndex() {
        return transactionIndex;
    }

    public String getTransactionHash() {
        return transactionHash;
    }

    public BigInteger getNonce() {
        return nonce;
    }

    public String getGasPrice() {
        return gasPrice;
    }

    public BigInteger getGasLimit() {
        return gasLimit;
    }

    public BigInteger getGasUsed() {
        return gasUsed;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getValue() {
        return value;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public BigInteger getTokenId() {
        return tokenId;
    }
    public String getStatus() {
        return status;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setBlockNumber(BigInteger blockNumber) {
        this.blockNumber = blockNumber;
    }

    public void setBlockHash(String blockHash) {
        this.blockHash = blockHash;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTransactionIndex(BigInteger transactionIndex) {
        this.transactionIndex = transactionIndex;
    }

    public void setTransactionHash(String transactionHash) {
        this.transactionHash = transactionHash;
    }

    public void setNonce(BigInteger nonce) {
        this.nonce = nonce;
    }

    public void setGasPrice(String gasPrice) {
        this.gasPrice = gasPrice;
    }

    public void setGasLimit(BigInteger gasLimit) {
        this.gasLimit = gasLimit;
    }

    public void setGasUsed(BigInteger gasUsed) {
        this.gasUsed = gasUsed;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public void setTokenId(BigInteger tokenId) {
        this.tokenId = tokenId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // 按时间倒序
    @Override
    public int compareTo(TransactionData o) {
        // Reverses the usual order by comparing the other object's timestamp against this one.
        // With this at 100 and o at 200, 200 compareTo 100 is positive, so this sorts after o and
        // newer entries come first. Equal timestamps compare as 0, so a TreeSet keeps only one of
        // them.
        return o.getTimestamp().compareTo(timestamp);
    }
}
