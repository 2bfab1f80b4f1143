/*
 * Maps one row of the shelf_records_details table through BeetlSQL's @Table annotation. Lombok
 * supplies the accessors, and an equals/hashCode that also compares the ChainEntity fields. Both
 * the JSON form and the string form are built by JavaBeanUtil from this bean.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "shelf_records_details")
@Data
@EqualsAndHashCode(callSuper = true)
public class ShelfRecordsDetails extends ChainEntity implements Serializable {
    private Integer status;
    private Integer type;
    private String approveTxId;
    private String contractAddress;
    private Long contractId;
    private String json;
    private String owner;
    private BigDecimal price;
    private String revokeTxId;
    private String saveApproveTxId;
    private String serialNo;
    private Long assetId;

    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    @Override
    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
