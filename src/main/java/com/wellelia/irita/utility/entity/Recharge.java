/*
 * Holds one row of the recharge table for BeetlSQL, with Lombok generating accessors, toString and
 * an equals/hashCode that also compares the inherited CrudEntity fields.
 */
package com.wellelia.irita.utility.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.beetl.sql.core.annotatoin.Table;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Table(name = "recharge")
public class Recharge extends CrudEntity implements Serializable {

    private Integer status;

    private String consumeCurrency;

    /**
     * Money fields are BigDecimal, so the generated equals follows BigDecimal.equals, where 1.0
     * and 1.00 differ because scale counts.
     */
    private BigDecimal consumeAmount;

    private BigDecimal amount;

    private BigDecimal arrivalAmount;

    private BigDecimal fee;

    private String method;

    private Date okTime;

    private String orderNo;

    private String remark;

    private String serialNo;

    private String side;

    private String owner;

    private String toAddress;

    private Long payChannelId;
}
