/*
 * Holds one row of the exchange_info table, extending ChainEntity, with Lombok-generated
 * accessors. It records a did, ELA and ETH addresses, BigDecimal values, amount and fee, and a
 * status kept as a string. Conversion to JSON and text goes through JavaBeanUtil.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 * ELA 兑换信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "exchange_info")
public class ExchangeInfo extends ChainEntity implements Serializable {

    /**
     * A fixed id keeps earlier serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = -2273127722367739100L;

    private String action;

    private String describe;

    private String did;

    private String elaAddress;

    private BigDecimal elaValue;

    private BigDecimal fiatValue;

    private String ethAddress;

    private String hash;

    private String status;
    private BigDecimal tokenValue;
    private String txid;
    private String from;
    private String to;

    private BigDecimal amount;

    private BigDecimal fee;

    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    @Override
    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
