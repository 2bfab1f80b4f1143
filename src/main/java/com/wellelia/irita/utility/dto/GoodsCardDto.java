/*
 * Extends the GoodsCard entity with issuer name, issue time, issuer grade and photo, and a like
 * flag, for card listings such as the home page's selected designs.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.GoodsCard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * With callSuper = false, equals and hashCode compare only the five fields declared here. Two
 * cards with different inherited data but the same issuer fields and like flag are therefore
 * equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ApiModel
public class GoodsCardDto extends GoodsCard implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(GoodsCardDto.class);

    @ApiModelProperty(value = "发行者名称")
    private String issuerName;
    @ApiModelProperty(value = "发行时间")
    private Long issuesTime;
    @ApiModelProperty(value = "发行者等级")
    private Integer grade;
    @ApiModelProperty(value = "发行者头像")
    private String issuerPhoto;
    @ApiModelProperty(value = "喜欢")
    private Boolean like;

}
