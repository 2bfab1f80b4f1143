/*
 * Maps the user_tag_library table to a BeetlSQL entity whose getters, setters and toString Lombok
 * generates.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.beetl.sql.core.annotatoin.Table;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
@Table(name = "user_tag_library")
public class UserTagLibrary extends CrudEntity {

    private static final long serialVersionUID = 123456789L;
    private Integer tagType;
    private String tagName;
    private String tagOwner;
    private Date createTime;
    private Date updateTime;
}
