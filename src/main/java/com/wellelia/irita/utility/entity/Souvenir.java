/*
 * Maps a row of the souvenir table through BeetlSQL, holding contract, file and image references
 * plus descriptive text. Lombok generates accessors, toString and an equals/hashCode that includes
 * CrudEntity's fields.
 */
package com.wellelia.irita.utility.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "souvenir")
@Data
@EqualsAndHashCode(callSuper = true)
public class Souvenir extends CrudEntity {
    /**
     * An explicit value stops Java serialization from computing one from the class's shape.
     */
    private static final long serialVersionUID = 123456789L;
    /**
     * 签约合约地址
     */
    private String contractAddress;
    /**
     * 合约id
     */
    private Long contractId;
    private String fileUrl;
    private String imgUrl;
    /**
     * 发行方
     */
    private String issuer;
    /**
     * 标签
     */
    private String tags;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 简介
     */
    private String synopsis;

    /**
     * 子商品地址
     */
    private String subsidiaryAddress;
}
