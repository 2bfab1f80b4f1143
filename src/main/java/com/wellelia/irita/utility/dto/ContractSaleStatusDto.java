/*
 * Pairs one contract group detail with a list of sale-status rows. It has setters, getters and
 * JavaBeanUtil-based JSON and string output.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.entity.ContractGroupDetail;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.util.List;

public class ContractSaleStatusDto implements Serializable{
	
	private static final long serialVersionUID = 8144598486127371596L;
	private ContractGroupDetail contract;
	/**
	 * Holds the list reference as given, so it may be null or empty.
	 */
	private List<SaleStatusDto> statistics;
	public void setContract(ContractGroupDetail contract) {
		this.contract = contract;
	}
	public void setStatistics(List<SaleStatusDto> statistics) {
		this.statistics = statistics;
	}
	public ContractGroupDetail getContract() {
		return contract;
	}
	public List<SaleStatusDto> getStatistics() {
		return statistics;
	}
	/**
	 * Declared here, not overridden, since the class extends nothing with this method.
	 */
	public JSONObject toJSONObject(){
    	return JavaBeanUtil.toMap(this);
    }
	@Override
	public String toString(){
		return JavaBeanUtil.toString(this);
	}
}
