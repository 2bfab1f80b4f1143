/*
 * Maps one row of the BeetlSQL "market" table: an asset listed for sale with its price, income,
 * counters for stock, sales, resales and transfers, contract and coupon references, and
 * timestamps. Lombok's @Data generates the accessors, and equals/hashCode also compare the fields
 * inherited from CrudEntity.
 */
package com.wellelia.irita.utility.entity;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Data
@Table(name = "market")
@EqualsAndHashCode(callSuper = true)
public class Market extends CrudEntity {

    /**
     * Read only by Java serialization; changing it stops instances serialized earlier from being
     * read back.
     */
    private static final long serialVersionUID = 123456789L;

    /**
     * Every field is a boxed type, so any of them may be null when unset.
     */
    private Long id;
    @ApiModelProperty(value = "购买限制")
    private Integer buyLimit;
    private Boolean deleted;
    @ApiModelProperty(value = "未上架销售数量")
    private Integer offSell;
    @ApiModelProperty(value = "已上架销售数量")
    private Integer onSell;
    @ApiModelProperty(value = "已转卖次数")
    private Integer resell;
    @ApiModelProperty(value = "已转送次数")
    private Integer send;
    @ApiModelProperty(value = "已售数量")
    private Integer sold;
    @ApiModelProperty(value = "资产总量")
    private Integer total;
    private Integer weight;
    @ApiModelProperty(value = "合约地址")
    private String contractAddress;
    @ApiModelProperty(value = "合约ID")
    private Long contractId;
    @ApiModelProperty(value = "优惠券合约地址")
    private String couponContrctAdress;
    @ApiModelProperty(value = "优惠券ID")
    private Long couponId;
    @ApiModelProperty(value = "专卖合约地址")
    private String exclusiveAddress;
    /**
     * Money values use BigDecimal so sums avoid binary floating-point rounding.
     */
    @ApiModelProperty(value = "收入")
    private BigDecimal income;
    private String json;
    @ApiModelProperty(value = "销售价格")
    private BigDecimal price;
    @ApiModelProperty(value = "创建时间")
    private Date createTime;
    @ApiModelProperty(value = "上架时间")
    private Date onSaleTime;
    private Date updateTime;
    @ApiModelProperty(value = "类型")
    private Integer denomType;

}
