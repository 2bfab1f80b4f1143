/*
 * Maps rows of the transaction_process table through BeetlSQL, and Lombok generates accessors plus
 * equals and hashCode that also compare the fields inherited from CrudEntity.
 */
package com.wellelia.irita.utility.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name="transaction_process")
@Data
@EqualsAndHashCode(callSuper = true)
public class TransactionProcess extends CrudEntity implements Serializable {
    private Integer status;
    private BigDecimal amount;
    private String orderNo;
    private String remark;
    private String serialNo;
    private String type;
}
