package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Base of the table entities: id, timestamps and the soft-delete flag.
 */
@Data
public class CrudEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Date createTime;

    private Date updateTime;

    private Boolean deleted;

    /**
     * createTime in epoch milliseconds, null when unset.
     */
    public Long getCreateTimeLong() {
        return createTime == null ? null : createTime.getTime();
    }

    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    @Override
    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
