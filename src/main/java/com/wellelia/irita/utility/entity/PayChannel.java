/*
 * Maps one row of the pay_channel table through BeetlSQL. Lombok generates the accessors, plus an
 * equals and hashCode that also compare the fields inherited from CrudEntity.
 */
package com.wellelia.irita.utility.entity;

import java.io.Serializable;
import java.util.Date;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "pay_channel")
public class PayChannel extends CrudEntity implements Serializable {

    private Boolean enabled;//是否启用
    private String callbackUrl;
    private String description;//描述
    private String domainUrl;//域名
    private String json;
    private String name;//渠道名称
    private String notifyUrl;//回调地址
    private Date createTime;
    private Date updateTime;

}
