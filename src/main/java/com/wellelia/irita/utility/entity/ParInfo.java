/*
 * Maps a par_info row, a named price tier with a BigDecimal price, plus the inherited CrudEntity
 * fields.
 */
package com.wellelia.irita.utility.entity;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "par_info")
@Data
@EqualsAndHashCode(callSuper = true)
public class ParInfo extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private String name;
    private BigDecimal price;
}
