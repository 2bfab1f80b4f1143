/*
 * Maps one row of the hash_info table through BeetlSQL, and Lombok generates the accessors,
 * equals, hashCode and toString. Equality also covers the fields inherited from ChainEntity
 * because callSuper is true.
 */
package com.wellelia.irita.utility.entity;

import java.io.Serializable;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Table(name = "hash_info")
@EqualsAndHashCode(callSuper = true)
public class HashInfo extends ChainEntity implements Serializable {
    private static final long serialVersionUID = 1458304083648512080L;

    private Integer status;
    private Integer type;
    private String remark;
    private String owner;
    private String randomNum;
    private String txId;
    private Long contractId;
    private String contractAddress;
    private String serialNo;
}
