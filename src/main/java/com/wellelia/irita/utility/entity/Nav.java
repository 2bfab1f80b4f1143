package com.wellelia.irita.utility.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 * A home tab, module or banner entry: its query name and value select what it lists.
 */
@Table(name = "nav")
@Data
@EqualsAndHashCode(callSuper = true)
public class Nav extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private String name;
    private String icon;
    private String queryName;
    private String queryValue;
    private String commondType;
}
