/*
 * Pairs one contract template type with a list of templates, for example one category and its
 * entries. Output helpers delegate to JavaBeanUtil.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.entity.SysContractTemplate;
import com.wellelia.irita.utility.entity.SysContractTemplateType;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.util.List;

public class ContractTemplateDto implements Serializable{
	private static final long serialVersionUID = 6827774535828541109L;
	/**
	 * The list and the type are separate fields. Nothing here checks that the templates belong to
	 * the type.
	 */
	private List<SysContractTemplate> sysContractTemplateList;
	private SysContractTemplateType sysContractTemplateType;
	public void setSysContractTemplateList(List<SysContractTemplate> sysContractTemplateList) {
		this.sysContractTemplateList = sysContractTemplateList;
	}
	public void setSysContractTemplateType(SysContractTemplateType sysContractTemplateType) {
		this.sysContractTemplateType = sysContractTemplateType;
	}
	public SysContractTemplateType getSysContractTemplateType() {
		return sysContractTemplateType;
	}
	public List<SysContractTemplate> getSysContractTemplateList() {
		return sysContractTemplateList;
	}
	/**
	 * Not an override; this class declares its own JSON helper.
	 */
	public JSONObject toJSONObject(){
    	return JavaBeanUtil.toMap(this);
    }
	@Override
	public String toString(){
		return JavaBeanUtil.toString(this);
	}
}
