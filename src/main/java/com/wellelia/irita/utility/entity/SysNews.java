package com.wellelia.irita.utility.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "sys_news")
@Data
@EqualsAndHashCode(callSuper = true)
public class SysNews extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private String name;
    private String content;
    private String pushTarget;
}
