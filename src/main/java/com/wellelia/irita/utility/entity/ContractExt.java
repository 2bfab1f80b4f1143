/*
 * Holds one attribute name and value row of the contract_ext table, linked to a contract by
 * contractId; toJSONObject builds its map through JavaBeanUtil.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

import org.beetl.sql.core.annotatoin.Table;

@Table(name = "contract_ext")
@lombok.EqualsAndHashCode(callSuper = true)
@lombok.Data
public class ContractExt extends CrudEntity implements Serializable {
    @lombok.Getter
    private String attrName;

    @lombok.Getter
    private String attrValue;

    @lombok.Getter
    private Long contractId;

    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }
}
