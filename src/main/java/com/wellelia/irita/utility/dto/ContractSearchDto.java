/*
 * Holds contract search criteria on top of SearchDto. It adds position, template, sort, attribute
 * and three optional flags, and keeps its own search key. JSON and string forms come from
 * JavaBeanUtil.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;

public class ContractSearchDto extends SearchDto implements Serializable {
    /**
     * positionId, sortType and attribute are boxed and start null. Their meaning is left to
     * whoever reads them.
     */
    private Long positionId;
    /**
     * 合约模板id
     */
    private Long templateId;
    /**
     * 免费
     */
    private Boolean isFree;
    /**
     * 质押
     */
    private Boolean isPledge;
    /**
     * 游戏
     */
    private Boolean isGame;
    private Integer sortType;
    private Integer attribute;
    /**
     * 搜索关键字
     */
    private String searchKey;

    public void setAttribute(Integer attribute) {
        this.attribute = attribute;
    }

    public void setIsFree(Boolean isFree) {
        this.isFree = isFree;
    }

    public void setIsGame(Boolean isGame) {
        this.isGame = isGame;
    }

    public void setIsPledge(Boolean isPledge) {
        this.isPledge = isPledge;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    /**
     * Overrides the parent's setter and writes this class's own searchKey field. Calls through a
     * SearchDto reference reach this method too.
     */
    @Override
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public Long getPositionId() {
        return this.positionId;
    }

    public Long getTemplateId() {
        return this.templateId;
    }

    public Boolean getIsFree() {
        return this.isFree;
    }

    public Boolean getIsPledge() {
        return this.isPledge;
    }

    public Boolean getIsGame() {
        return this.isGame;
    }

    public Integer getSortType() {
        return this.sortType;
    }

    public Integer getAttribute() {
        return this.attribute;
    }

    @Override
    public String getSearchKey() {
        return this.searchKey;
    }
	@Override
	public JSONObject toJSONObject() {
		return JavaBeanUtil.toMap(this);
	}
	@Override
	public String toString(){
		return JavaBeanUtil.toString(this);
	}
}
