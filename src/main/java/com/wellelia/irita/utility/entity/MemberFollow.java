/*
 * Maps one row of the "member_follow" table: a follow record with its creator, followed id, type
 * and top flag; equality also compares ChainEntity's fields.
 */
package com.wellelia.irita.utility.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Data
@Table(name = "member_follow")
@EqualsAndHashCode(callSuper = true)
public class MemberFollow extends ChainEntity implements Serializable {
    private Integer followType;
    private Boolean isTop;
    private Long createUser;
    private String did;
    private Long followId;

}
