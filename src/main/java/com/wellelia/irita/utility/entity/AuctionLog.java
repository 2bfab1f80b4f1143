/*
 * Maps one row of the auction_log table through BeetlSQL. Each row records a bid on an auction:
 * its price and bidder, the chain and contract identifiers, payment references and a validity
 * value.
 */
package com.wellelia.irita.utility.entity;

import java.math.BigDecimal;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok builds equals and hashCode from these fields and from the fields inherited from
 * CrudEntity.
 */
@Table(name = "auction_log")
@EqualsAndHashCode(callSuper = true)
@Data
public class AuctionLog extends CrudEntity {
    private static final long serialVersionUID = 123456789L;
    private Integer denomType;
    private Integer nftType;
    private Integer payType;
    private Integer valid;
    private Long assetId;
    private Long auctionId;
    private String bidHash;
    private String bidOwner;
    private BigDecimal bidPrice;
    private String chainId;
    private String chainType;
    private Long contractId;
    private String json;
    private String owner;
    private String payAuthNo;
    private String payOrderNo;
    private String payTradeNo;
    private String tokenId;
    private String payBuyerId;

}
