/*
 * Maps a row of the user_fund table to a Lombok bean built on ChainEntity, with equality covering
 * inherited fields too; both its JSON form and its string form are produced by JavaBeanUtil from
 * the bean itself.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "user_fund")
@Data
@EqualsAndHashCode(callSuper = true)
public class UserFund extends ChainEntity implements Serializable {
    private static final long serialVersionUID = -9002780140177141190L;
    private BigDecimal amount;
    private String description;
    private String name;
    private String owner;
    private String serialNo;
    private String toOwner;
    private String txId;
    private Integer type;

    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    @Override
    public String toString() {
        // Because this method is written out, Lombok's @Data does not generate its own toString.
        return JavaBeanUtil.toString(this);
    }
}
