/*
 * Holds a paging request and its result: page number, page size, total rows and pages, the page's
 * list, and a JSON parameter object. Constructors set the number and parameters, and optionally
 * the size and total. The fluent add/set methods build up parameters, and toJSONObject writes the
 * paging fields into them so the whole request can be posted as one form.
 */
package com.wellelia.irita.utility.util;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class PageQuery<T> implements Serializable {

    private static final long serialVersionUID = -7523359884334787081L;

    /**
     * Public and mutable. Its value is copied into pageSize as each instance is created, so later
     * changes affect only new instances.
     */
    public static long DEFAULT_PAGE_SIZE = 20;

    protected List<T> list;
    protected long pageSize = DEFAULT_PAGE_SIZE;
    /**
     * -1 marks a total that has not been set yet.
     */
    protected long totalRow = -1;
    protected long pageNumber;
    protected long totalPage;

    @JsonIgnore
    protected JSONObject paras;

    public PageQuery(long pageNumber, JSONObject paras) {

        this.pageNumber = pageNumber;
        this.paras = paras;
    }

    public PageQuery() {

        // Defaults to page 1 with no parameters.
        this(1,null);
    }

    public PageQuery(long pageNumber) {

        this(pageNumber, null);
    }

    public PageQuery(long pageNumber, long pageSize) {

        this(pageNumber, (JSONObject) null);
        this.pageSize = pageSize;
    }

    public PageQuery(long pageNumber, long pageSize, JSONObject paras) {

        this(pageNumber, paras);
        this.pageSize = pageSize;
    }

    public PageQuery(long pageNumber, JSONObject paras, long totalRow) {

        this(pageNumber, paras);
        this.totalRow = totalRow;
    }

    public void setPageSize(long pageSize) {

        this.pageSize = pageSize;
    }

    public PageQuery(long pageNumber, JSONObject paras, long totalRow, long pageSize) {

        this(pageNumber, paras);
        this.totalRow = totalRow;
        this.pageSize = pageSize;
    }


    public List<T> getList() {

        return list;
    }

    public long getPageNumber() {

        return pageNumber;
    }

    public long getPageSize() {

        return pageSize;
    }

    public long getTotalPage() {

        return totalPage;
    }

    public long getTotalRow() {

        return totalRow;
    }

    @JsonIgnore
    public JSONObject getParas() {

        return paras;
    }

    public PageQuery<T> setParas(final JSONObject paras) {

        // A null argument leaves the existing parameters unchanged rather than clearing them.
        if (paras != null) {
            this.paras = paras;
        }
        return this;
    }

    public PageQuery<T> setParas(final T paras) {

        if (paras != null) {
            // The bean is converted to a JSONObject through a JSON round trip and replaces the
            // current parameters.
            this.paras = JavaBeanUtil.toMap(paras);
        }
        return this;
    }

    public PageQuery<T> addParas(final JSONObject paras) {

        // Creates the map on first use, then merges; keys already present are overwritten.
        if (this.paras == null) {
            this.paras = new JSONObject();
        }
        if (paras != null) {
            this.paras.putAll(paras);
        }
        return this;
    }

    public PageQuery<T> addParas(final T paras) {

        if (paras != null) {
            addParas(JavaBeanUtil.toMap(paras));
        }
        return this;
    }

    public PageQuery<T> addPara(final String key, final Object value) {

        if (this.paras == null) {
            this.paras = new JSONObject();
        }
        // Null values and values printing as "{}", such as an empty map, are ignored. A Map value
        // is merged in flat and key goes unused; any other value is stored under key.
        if (value == null || "{}".equals(value.toString())) {
            return this;
        }
        if (value instanceof Map) {
            this.paras.putAll((Map) value);
        } else {
            this.paras.put(key, value);
        }
        return this;
    }

    public PageQuery<T> setPara(final String k, final Object v) {

        if (paras == null) {
            paras = new JSONObject();
        }
        // Unlike addPara, this stores the value even when it is null.
        paras.put(k, v);
        return this;
    }

    public PageQuery<T> setPageNumber(final long pageNumber) {

        this.pageNumber = pageNumber;
        return this;
    }

    public PageQuery<T> setTotalRow(final long totalRow) {

        this.totalRow = totalRow;
        return this;
    }

    public PageQuery<T> setList(final List<T> list) {

        this.list = list;
        return this;
    }

    public void setTotalPage(final long totalPage) {

        this.totalPage = totalPage;
    }

    public JSONObject toJSONObject() {
        // Mutates and returns the live parameter object, not a copy. For page 2 of size 20 it adds
        // pageNumber=2 and pageSize=20 as lasting entries.
        addPara("pageNumber", getPageNumber()).addPara("pageSize", getPageSize());
        return paras;
    }
}
