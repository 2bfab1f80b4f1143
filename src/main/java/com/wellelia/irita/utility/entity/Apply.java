/*
 * Entity bound to the apply table, holding a contract id, address, serial number and token id with
 * a params string.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "apply")
@EqualsAndHashCode(callSuper = true)
@Data
public class Apply extends CrudEntity implements Serializable {

    private Long contractId;

    private String address;

    private String params;

    private String serialNo;

    private String tokenId;

    /**
     * Delegates to JavaBeanUtil.toMap; its result must be assignable to JSONObject to satisfy this
     * return type.
     */
    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }
}
