/*
 * Holds one row of the transfer_info_details table, which carries transfer fields plus an asset
 * id, a raw json string, a remark and an okTime timestamp. Like TransferInfo, it hands its JSON
 * and string forms to JavaBeanUtil.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.util.Date;

import org.beetl.sql.core.annotatoin.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name="transfer_info_details")
@Data
@EqualsAndHashCode(callSuper = true)
public class TransferInfoDetails extends ChainEntity implements Serializable {

    private Integer status;

    private Long assetId;

    private String description;

    private String imgUrl;

    private String json;

    private String owner;
    private String remark;
    private String serialNo;
    private String toOwner;

    private String tradeNo;

    private String txId;

    private Date okTime;

    private Long contractId;

    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }
    
    /**
     * Because toString is written out here, Lombok skips generating it, while equals and hashCode
     * are still generated and include the superclass fields.
     */
    @Override
    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
