/*
 * Search criteria: a key plus a start and an end held as epoch milliseconds. getSearchStartDate
 * and getSearchEndDate wrap those Longs in Date objects on demand and return null when unset.
 * toJSONObject and toString delegate to JavaBeanUtil.
 */
package com.wellelia.irita.utility.dto;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.util.JavaBeanUtil;

import java.io.Serializable;
import java.util.Date;

public class SearchDto implements Serializable {
    private Long   searchEnd;
    private String searchKey;
    private Long   searchStart;

    public void setSearchEnd(Long searchEnd) {
        this.searchEnd = searchEnd;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchStart(Long searchStart) {
        this.searchStart = searchStart;
    }

    public String getSearchKey() {
        return this.searchKey;
    }

    public Long getSearchStart() {
        return this.searchStart;
    }

    public Long getSearchEnd() {
        return this.searchEnd;
    }

    /**
     * Builds a fresh Date on each call, so changing the returned Date does not change searchStart.
     * For example, 1000 gives a Date one second after the epoch.
     */
    public Date getSearchStartDate() {
        return searchStart == null ? null : new Date(searchStart);
    }

    public Date getSearchEndDate() {
        return searchEnd == null ? null : new Date(searchEnd);
    }

    public JSONObject toJSONObject() {
        return JavaBeanUtil.toMap(this);
    }

    public String toString() {
        return JavaBeanUtil.toString(this);
    }
}
