/*
 * Gathers every home page section into one response: banner entries, selected and new market
 * items, featured merchants, selected designs, and separate collection, membership and goods card
 * recommendations.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.DidUser;
import com.wellelia.irita.utility.entity.Recommend;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@ApiModel
@Getter
@Setter
public class IndexRecomendDto implements Serializable {
    /**
     * A fixed UID keeps the serialized form readable after fields change.
     * MerchantContractMarketDto uses the same number, which does no harm because the UID is
     * checked per class.
     */
    private static final long serialVersionUID = -4724264957571717269L;

    @ApiModelProperty(value = "banner")
    private List<Recommend> banner;
    @ApiModelProperty(value = "精选推荐")
    private List<ContractMarketDto> skuSelect;
    @ApiModelProperty(value = "最新推荐")
    private List<ContractMarketDto> skuNew;
    /**
     * Uses the plain DidUser entity rather than DidUserDto, so extras such as follower count are
     * not carried for these merchants.
     */
    @ApiModelProperty(value = "推荐品牌馆")
    private List<DidUser> merchant;
    @ApiModelProperty(value = "精选设计")
    private List<GoodsCardDto> subject;
    @ApiModelProperty(value = "首页收藏卡推荐")
    private List<ContractMarketDto> indexCollection;
    @ApiModelProperty(value = "首页权益卡推荐")
    private List<ContractMarketDto> indexVip;
    @ApiModelProperty(value = "首页货品卡推荐")
    private List<ContractMarketDto> indexGoods;

}
