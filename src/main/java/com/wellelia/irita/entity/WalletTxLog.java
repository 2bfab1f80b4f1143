package com.wellelia.irita.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import lombok.Data;

/**
 * A transaction of a wallet address, as the chain explorer lists it.
 */
@Data
public class WalletTxLog {

    private String txHash;
    private Long height;
    private Long time;
    private String type;
    private Integer status;

    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }
}
