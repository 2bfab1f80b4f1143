/*
 * Maps contract_type rows for BeetlSQL; Lombok generates the accessors, and equality includes
 * CrudEntity's fields.
 */
package com.wellelia.irita.utility.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "contract_type")
@Data
@EqualsAndHashCode(callSuper = true)
public class ContractType extends CrudEntity {

    private static final long serialVersionUID = 123456789L;
    private String name;
    private Long parentId;
    private String symbol;

}
