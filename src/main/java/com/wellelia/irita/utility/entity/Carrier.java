/*
 * Maps rows of the carrier table through BeetlSQL, linking an address and an eth address to a user
 * id. Lombok supplies accessors and equality that include inherited fields.
 */
package com.wellelia.irita.utility.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "carrier")
@Data
@EqualsAndHashCode(callSuper = true)
public class Carrier extends CrudEntity implements Serializable {

    /**
     * 地址
     */
    private String address;

    /**
     * eth地址
     */
    private String ethAddress;

    /**
     * 关联的用户id
     */
    private String userId;

}
