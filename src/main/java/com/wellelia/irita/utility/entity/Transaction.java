package com.wellelia.irita.utility.entity;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 * One line of the user's order and transfer history, with the contract it concerns.
 */
@Table(name = "transaction")
@Data
@EqualsAndHashCode(callSuper = true)
public class Transaction extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private String no;
    private String serialNo;
    private String tokenId;
    private Integer type;
    private Integer status;
    private String owner;
    private String toOwner;
    private String name;
    private BigDecimal price;
    private Integer quantity;
    private Integer level;
    private String json;
    private String location;
    private Date startTime;
    private String contractAddress;
    private String contractName;
    private String contractImgUrl;
    private String contractOwner;
    private Integer denomType;
    private Integer attribute;
    private Integer urlAttribute;
    private Long issuesTime;
    private String issuerName;
    private Integer grade;
    private Apply apply;
}
