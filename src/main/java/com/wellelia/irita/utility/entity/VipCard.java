/*
 * Maps the vip_card table to a BeetlSQL entity describing a card with its contract, location,
 * media URLs, start and end times. Lombok generates its accessors, and Swagger's @ApiModel lists
 * it in API docs.
 */
package com.wellelia.irita.utility.entity;

import io.swagger.annotations.ApiModel;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.beetl.sql.core.annotatoin.Table;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
@Table(name = "vip_card")
@ApiModel
public class VipCard extends CrudEntity {

    private static final long serialVersionUID = 123456789L;

    private Integer useCount;
    private String cardAddress;
    private Long cardId;
    private String contractAddress;
    private Long contractId;
    private String coordinates;
    private String describeUrl;
    private String fileUrl;
    private String imgUrl;
    private String issuer;
    private String latitude;
    private String location;
    private String longitude;
    private Long positionId;
    private String name;
    private String subtitle;
    private String synopsis;
    private Date endTime;
    private Date startTime;
}
