/*
 * Maps an asset table row through BeetlSQL. Lombok generates the accessors, and its equals and
 * hashCode include the CrudEntity fields. The nested enum pairs each goods-card delivery state
 * with the status number read through getStatus.
 */
package com.wellelia.irita.utility.entity;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "asset")
@Data
@EqualsAndHashCode(callSuper = true)
public class Asset extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private Long contractId;
    private String contractAddress;
    private String tokenId;
    private String owner;
    private String name;
    private Integer denomType;
    private Integer saleStatus;
    private BigDecimal price;

    /**
     * Delivery state of a goods card.
     */
    @AllArgsConstructor
    public enum TicketsOrderStatus {
        GOODS_UN_PICKED(2),
        GOODS_UN_EXPRESS(3),
        GOODS_EXPRESS(4),
        GOODS_PICKED(5);

        @Getter
        private final Integer status;
    }
}
