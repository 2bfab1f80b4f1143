/*
 * Reports one token's state by contract address and token id. It carries the token and
 * ticket-token states, an application flag with its owner, and sale details: price, order number
 * and sale status. It is a plain serializable bean with accessors only.
 */
package com.wellelia.irita.utility.dto;

import java.io.Serializable;
import java.math.BigDecimal;

public class AssetStatusDto implements Serializable {

    /**
     * A fixed serial version keeps serialized forms compatible across builds. Changing it makes
     * data serialized earlier fail to deserialize.
     */
    private  static  final  long  serialVersionUID = -6499828282403286144L;
    /**
     * 代币合约地址
     */
    private String contractAddress;

    /**
     * 代币id
     */
    private String tokenId;

    private Integer tokenState;

    /**
     * Holds a bare integer state code, and nothing here ties it to a particular enum, so producers
     * and readers must agree on its values.
     */
    private Integer ticketTokenState;

    /**
     * This is an Integer here, whereas AssetOwnerDto carries apply as a String, so values cannot
     * be copied between the two without conversion.
     */
    private Integer apply;

    private String applyOwner;
    private BigDecimal price;
    private String orderNo;
    private Integer saleStatus;

    public void setApply(Integer apply) {
        this.apply = apply;
    }

    public void setApplyOwner(String applyOwner) {
        this.applyOwner = applyOwner;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSaleStatus(Integer saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setTicketTokenState(Integer ticketTokenState) {
        this.ticketTokenState = ticketTokenState;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTokenState(Integer tokenState) {
        this.tokenState = tokenState;
    }

    public String getContractAddress() {
        return this.contractAddress;
    }

    public Integer getSaleStatus() {
        return this.saleStatus;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public Integer getTokenState() {
        return this.tokenState;
    }

    public Integer getTicketTokenState() {
        return this.ticketTokenState;
    }

    public Integer getApply() {
        return this.apply;
    }

    public String getApplyOwner() {
        return this.applyOwner;
    }

    public BigDecimal getPrice() {
        return this.price;
    }

    public String getOrderNo() {
        return this.orderNo;
    }
}
