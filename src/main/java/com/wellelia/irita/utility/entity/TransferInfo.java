/*
 * Holds one row of the transfer_info table, which describes a transfer of a quantity from owner to
 * toOwner under a contract and apply id. Both its JSON view and its text form are built by
 * JavaBeanUtil rather than by Lombok.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name="transfer_info")
@Data
@EqualsAndHashCode(callSuper = true)
public class TransferInfo extends ChainEntity implements Serializable {

    private static final long serialVersionUID = -3278494145135748132L;

    private Integer status;

    private String description;

    private String imgUrl;

    private String owner;
    private String toOwner;

    private String tradeNo;

    private String serialNo;

    private String txId;

    private Long contractId;

    private Integer quantity;

    private Long applyId;
    
    /**
     * Replaces the inherited JSON conversion with the map that JavaBeanUtil.toMap builds from this
     * instance.
     */
    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }
    
    @Override
    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
