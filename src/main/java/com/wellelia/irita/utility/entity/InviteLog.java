/*
 * Maps one row of the invite_log table through BeetlSQL, and Lombok generates the accessors.
 * Equality and hashing also cover the fields inherited from CrudEntity.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Table(name = "invite_log")
@EqualsAndHashCode(callSuper = true)
public class InviteLog extends CrudEntity {
    private static final long serialVersionUID = 123456789L;

    /**
     * INVITE_CODE carries the code 1. inviteType is a plain Integer, so nothing here ties it to
     * that code.
     */
    public static enum InviteType { INVITE_CODE(1);
        private Integer type;
        private InviteType(Integer type) {this.type = type;}
        public Integer getType() {return type;}
        public void setType(Integer type) {this.type = type;}
    }

    private Long id;
    private Boolean deleted;
    private Integer inviteType;
    private Integer weight;
    private String inviteeAddress;
    private String inviterAddress;
    private String json;
    private Date createTime;
    private Date updateTime;
}
