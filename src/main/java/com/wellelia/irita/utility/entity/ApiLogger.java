/*
 * Entity bound to the api_logger table by the BeetlSQL @Table mapping. It holds the fields of a
 * logged API request and its response, with client and session values and creation, update and
 * return timestamps.
 */
package com.wellelia.irita.utility.entity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 * Lombok generates accessors, toString, equals and hashCode; callSuper = true makes equality and
 * hashing also compare the state inherited from CrudEntity.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "api_logger")
public class ApiLogger extends CrudEntity {

    private static final long serialVersionUID = 123_456_789L;

    private Long id;

    private Boolean deleted;

    private Integer       timeConsuming;

    private Integer weight;

    private String clientIp;

    private String httpStatusCode;

    private String        method;

    private String        paramData;

    private String        returnData;

    private Date          returnTime;

    private String        sessionId;

    private String        type;

    private String        uri;

    private String        userAddress;

    private Date   createTime;

    private Date          time;

    private Date          updateTime;
}
