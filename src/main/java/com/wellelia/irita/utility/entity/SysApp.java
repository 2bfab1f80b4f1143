/*
 * Maps a row of the sys_app table: an app entry with its download URL, version code and
 * forceUpgrade flag. Its JSON and string output are built by JavaBeanUtil.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "sys_app")
@Data
@EqualsAndHashCode(callSuper = true)
public class SysApp extends ChainEntity implements Serializable {
    private String appName;
    private String appType;
    private String description;
    private String downloadUrl;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean forceUpgrade;
    private String versionCode;

    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    };

    @Override
    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
