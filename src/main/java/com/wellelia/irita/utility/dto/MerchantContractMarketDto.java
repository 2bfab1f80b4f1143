/*
 * Groups one issuer's profile (name, address, grade, photo) with the list of that issuer's market
 * entries, for a merchant page.
 */
package com.wellelia.irita.utility.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@ApiModel
@Getter
@Setter
public class MerchantContractMarketDto implements Serializable {
    private static final long serialVersionUID = -4724264957571717269L;

    @ApiModelProperty(value = "发行者名称")
    private String issuerName;
    @ApiModelProperty(value = "发行者地址")
    private String issuerAddress;
    @ApiModelProperty(value = "发行者等级")
    private Integer grade;
    @ApiModelProperty(value = "发行者头像")
    private String issuerPhoto;

    List<ContractMarketDto> marketList;


}
