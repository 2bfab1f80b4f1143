/*
 * Sale status summary for a contract: a contract id, a total, a numeric sale status and a list of
 * token ids. Each field starts null and is filled through a setter. toJSONObject and toString
 * delegate to JavaBeanUtil.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.util.List;

public class SaleStatusDto  implements Serializable {

    private static final long serialVersionUID = -6499828282403286144L;
    private Long contractId;
    private Integer total;
    private Integer saleStatus;
    private List<String> tokenIds;

    /**
     * This no-argument constructor is the only constructor, so every instance starts empty and is
     * populated through the setters.
     */
    public SaleStatusDto() {
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setSaleStatus(Integer saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setTokenIds(List<String> tokenIds) {
        this.tokenIds = tokenIds;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Long getContractId() {
        return this.contractId;
    }

    public Integer getTotal() {
        return this.total;
    }

    public Integer getSaleStatus() {
        return this.saleStatus;
    }

    public List<String> getTokenIds() {
        return this.tokenIds;
    }

    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
