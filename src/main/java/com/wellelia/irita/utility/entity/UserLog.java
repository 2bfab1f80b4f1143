/*
 * Maps a row of the user_log table to a Lombok bean on CrudEntity, with equality also comparing
 * inherited fields.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "user_log")
public class UserLog extends CrudEntity {
    private static final long serialVersionUID = 123456789L;
    private Long id;
    private Boolean  deleted;
    private String  contractId;
    private String  contractTemplate;
    private String  description;
    private String  owner;
    /**
     * Type is free text here, while the other entities store type codes as Integer.
     */
    private String  type;
    private Date createTime;
    private Date updateTime;
}
