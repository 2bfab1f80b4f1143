/*
 * Maps a row of the pay_event_details table through BeetlSQL, with Lombok accessors and an equals
 * and hashCode that include CrudEntity's fields. The nested AmountType enum names the integer
 * codes for the fee categories and resolves a code back to its constant.
 */
package com.wellelia.irita.utility.entity;

import java.math.BigDecimal;
import java.util.Date;

import org.beetl.sql.core.annotatoin.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "pay_event_details")
public class PayEventDetails extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private Long id;

    private Integer amountType;
    private Boolean deleted;
    private BigDecimal amount;
    private String describe;//描述

    private String json;
    private String orderNo;

    private Date createTime;
    private Date updateTime;

    @AllArgsConstructor
    @Getter
    public enum AmountType {

        ChainFee(1, "上链交易费"),
        TransactionFee(2, "平台交易费用"),
        Pay(3, "商品费用"),
        ExpressFee(4, "快递费");

        @Setter
        private Integer type;
        @Setter
        private String describe;

        /**
         * Scans the constants and compares codes with equals, so parseType(4) returns ExpressFee.
         * A null or unmatched code returns null instead of throwing, so callers must check the
         * result.
         */
        public static AmountType parseType(Integer type){
            for (AmountType amountType : AmountType.values()) {
                if (amountType.getType().equals(type)) return amountType;
            }
            return null;
        }
    }

}
