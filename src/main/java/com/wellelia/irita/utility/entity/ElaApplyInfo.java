/*
 * Holds one row of the ela_apply_info table, extending ChainEntity. It records an ELA address, a
 * txid, a numeric status and the amount as a string.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

/**
 *  领取ELA
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "ela_apply_info")
public class ElaApplyInfo extends ChainEntity implements Serializable {

    /**
     * ELA 地址
     */
    private String elaAddress;

    private String txid;

    /**
     * 领取状态
     */
    private Integer status;

    /**
     * 领取的ela数量
     */
    private String elaValue;

    /**
     * Both overrides hand the work to JavaBeanUtil.
     */
    @Override
    public String toString(){
        return JavaBeanUtil.toString(this);
    }

    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }
}
