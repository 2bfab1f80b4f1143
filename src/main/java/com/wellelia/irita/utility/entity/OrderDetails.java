/*
 * Maps an order_details row: a token id and two BigDecimal amounts, the order price and the paid
 * price, plus the CrudEntity fields.
 */
package com.wellelia.irita.utility.entity;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "order_details")
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderDetails extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private String tokenId;
    private BigDecimal orderPrice;
    private BigDecimal payPrice;
}
