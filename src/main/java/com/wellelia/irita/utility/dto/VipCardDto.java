/*
 * Adds issuer name, issue time, issuer grade and issuer photo to VipCard. Lombok @Data generates
 * their accessors, toString, equals and hashCode; the generated equals and hashCode ignore
 * VipCard's inherited fields, and issuesTime here is a plain stored Long.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.VipCard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@ApiModel
public class VipCardDto extends VipCard implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(VipCardDto.class);

    @ApiModelProperty(value = "发行者名称")
    private String issuerName;

    @ApiModelProperty(value = "发行时间")
    private Long issuesTime;

    @ApiModelProperty(value = "发行者等级")
    private Integer grade;

    @ApiModelProperty(value = "发行者头像")
    private String issuerPhoto;
}
