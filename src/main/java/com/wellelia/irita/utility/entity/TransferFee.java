/*
 * Holds one row of the transfer_fee table, which records a fee tied to an order and an address,
 * whether it was sent, when it was sent, and its transaction hash.
 */
package com.wellelia.irita.utility.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name="transfer_fee")
@Data
@EqualsAndHashCode(callSuper = true)
public class TransferFee extends ChainEntity implements Serializable {

    /**
     * Fixed serialization version, so serialized instances stay readable as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 123456789L;

    //是否发送
    private Boolean isSend;
    //消费类型
    private Integer type;
    //地址
    private String address;
    //消耗
    private BigDecimal fee;
    //交易号
    private Long orderId;
    //交易号
    private String orderNo;
    //交易hash
    private String txid;

    private Date sendTime;
    
    private String name;
}
