/*
 * Maps rows of the contract_tag table for BeetlSQL, with Lombok accessors and equality that also
 * compares CrudEntity's fields.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "contract_tag")
@Data
@EqualsAndHashCode(callSuper = true)
public class ContractTag extends CrudEntity {

    private static final long serialVersionUID = 123456789L;
    private Long id;
    private Boolean deleted;
    private Integer weight;
    /**
     * Links the tag row to a contract by that contract's id.
     */
    private Long contractId;
    private String json;
    private String tag;
    private Date createTime;
    private Date updateTime;

}
