/*
 * Carries the parameters of a top-N asset search on top of PageFrame's paging fields: owner, a
 * searchStart to searchEnd window, template and position ids, a result limit and an asset level.
 * topN defaults to 100 and level to AssetLevel.MALL's integer value. toJSONObject and toString
 * both hand the whole object to JavaBeanUtil.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.denum.AssetLevel;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

public class TopNSearchDto extends PageFrame implements Serializable {
    /**
     * These fields have no access modifier, so classes in this package can read and write them
     * directly without the setters.
     */
    String assetOwner;
    Long searchStart;
    Long searchEnd;
    Long templateId;
    Long positionId;
    /**
     * 100l is a long literal boxed to Long; setTopN(null) removes this default.
     */
    Long topN = 100l;
    Integer level = AssetLevel.MALL.intValue();

    public void setAssetOwner(String assetOwner) {
        this.assetOwner = assetOwner;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    public void setSearchEnd(Long searchEnd) {
        this.searchEnd = searchEnd;
    }

    public void setSearchStart(Long searchStart) {
        this.searchStart = searchStart;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public void setTopN(Long topN) {
        this.topN = topN;
    }

    public String getAssetOwner() {
        return assetOwner;
    }

    public Long getSearchStart() {
        return searchStart;
    }

    public Long getSearchEnd() {
        return searchEnd;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public Long getPositionId() {
        return positionId;
    }

    public Long getTopN() {
        return topN;
    }

    public Integer getLevel() {
        return level;
    }

    public JSONObject toJSONObject(){
        return JavaBeanUtil.toMap(this);
    }

    @Override
    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
