/*
 * Maps a row of the user_tag table to a Lombok bean on CrudEntity, whose generated equals and
 * hashCode also compare the fields inherited from it.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "user_tag")
@Data
@EqualsAndHashCode(callSuper = true)
public class UserTag extends CrudEntity {
    private static final long serialVersionUID = 123456789L;
    private Integer  tagType;
    private Long  id;
    private String  operator;
    private String  owner;
    private Long tagId;
    private Date createTime;
    private Date updateTime;

}
