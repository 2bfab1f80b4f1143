/*
 * Holds a burn record together with the contract and asset it concerns, adding seven string fields
 * to the inherited BurnInfo data. Lombok supplies accessors, and its equals and hashCode also
 * compare inherited fields.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * BurnInfoDetail  销毁信息详情.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BurnInfoDetail extends BurnInfo implements Serializable {

    private static final long serialVersionUID = 3983236154478638757L;

    /**
     * 合约名称
     */
    private String contractName;

    /**
     * 合约图片链接
     */
    private String contractImgUrl;

    /**
     * 合约字符地址
     */
    private String contractAddress;

    /**
     * 合约持有者
     */
    private String contractOwner;

    /**
     * 资产名称
     */
    private String assetName;

    /**
     * 原资产持有者
     */
    private String assetOwner;

    /**
     * 唯一标识符
     */
    private String tokenId;

    @Override
    public String toString() {
        // Lombok does not generate a toString when one is written explicitly, so the text form
        // always comes from JavaBeanUtil.
        return JavaBeanUtil.toString(this);
    }

    @Override
    public JSONObject toJSONObject() {
        // Overrides the inherited JSON conversion so the result is built from this subclass
        // instance.
        return JavaBeanUtil.toMap(this);
    }
}
