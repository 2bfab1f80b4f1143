/*
 * Maps one row of the goods_card table through BeetlSQL's @Table, and Lombok's @Data generates the
 * accessors, equals, hashCode and toString. The two nested enums pair constant names with integer
 * codes: SUBJECT 1 and CARD 2, then EXPRESS 1 and TAKE 2.
 */
package com.wellelia.irita.utility.entity;

import java.math.BigDecimal;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Table(name = "goods_card")
@EqualsAndHashCode(callSuper = true)
public class GoodsCard extends CrudEntity {
    private static final long serialVersionUID = 123456789L;

    public static enum Type {
        SUBJECT(1), CARD(2);
        private Integer type;
        private Type(Integer type) {this.type = type;}
        public Integer getType() {return type;}
        public void setType(Integer type) {this.type = type;}
    }

    public static enum ExpressType { EXPRESS(1), TAKE(2);
        private Integer type;
        private ExpressType(Integer type) {this.type = type;}
        public Integer getType() {return type;}
        public void setType(Integer type) {this.type = type;}
    }

    /**
     * These are plain Integer fields, so nothing here limits them to the enum codes, and null is
     * allowed.
     */
    private Integer expressType;
    private Integer type;
    private String cardAddress;
    private Long cardId;
    private String contractAddress;
    private Long contractId;
    private String subDescribe;
    private String describeUrl;
    private BigDecimal expressPrice;
    private String fileUrl;
    private String imgUrl;
    private String issuer;
    private String name;
    private Long subjectId;
    private String subtitle;
    private String synopsis;
    private String storeAddress;
}
