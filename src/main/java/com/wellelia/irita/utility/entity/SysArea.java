/*
 * Maps a row of the sys_area table: an area with codes, a name, a parentId link, and lft, rgt and
 * sortNum integers. Its JSON output is built by JavaBeanUtil.
 */
package com.wellelia.irita.utility.entity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.beetl.sql.core.annotatoin.Table;

@Table(name = "sys_area")
@Data
@EqualsAndHashCode(callSuper = true)
public class SysArea extends CrudEntity implements Serializable {
    private Integer lft;
    private Integer rgt;
    private Integer sortNum;
    private String areaCode;
    private Integer areaDictCode;
    /**
     * 名称
     */
    private String areaName;
    private Long createUser;
    private String mobileCode;
    private Long parentId;
    private String remark;
    private Long updateUser;

    @Override
    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }
}
