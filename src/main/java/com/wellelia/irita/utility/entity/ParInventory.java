/*
 * Maps the par_inventory table. No columns are declared here, so only the CrudEntity fields are
 * mapped.
 */
package com.wellelia.irita.utility.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "par_inventory")
@Data
@EqualsAndHashCode(callSuper = true)
public class ParInventory extends CrudEntity {

    private static final long serialVersionUID = 123456789L;
}
