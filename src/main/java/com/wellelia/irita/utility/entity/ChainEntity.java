/*
 * Adds a chain id and chain type to the common CRUD fields. Only getters and setters are
 * generated, so equality stays as inherited.
 */
package com.wellelia.irita.utility.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ChainEntity extends CrudEntity implements Serializable {
    private static final long serialVersionUID = 735435629090637879L;

    /**
     * 网络id
     */
    private String chainId;

    /**
     * 链类型
     */
    private String chainType;

}
