/*
 * Response envelope carrying a success flag, a numeric code, a message, a payload and a free-form
 * map of extras. Static factories fill the code and message from an Action, an ApiException or
 * explicit values. Instance setters return this so calls can be chained, and toString serializes
 * the whole object with fastjson.
 */
package com.wellelia.irita.utility.util;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.utility.denum.Action;
import com.wellelia.irita.utility.exception.ApiException;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Setter;

import java.io.Serializable;
import java.util.Map;

@ApiModel(value = "返回说明")
public class JsonResult<T> implements Serializable {

    @ApiModelProperty(value = "返回状态码；0:成功")
    private Integer code = 0;

    @Setter
    @ApiModelProperty(value = "多余信息")
    private JSONObject map = new JSONObject();

    @ApiModelProperty(value = "成功标识；true：成功；false:失败")
    private Boolean success;

    @ApiModelProperty(value = "描述信息")
    private String msg;

    @ApiModelProperty(value = "返回对象")
    private T data;


    public JsonResult() {

    }

    public JsonResult(final boolean success, final Integer code, final String msg, final T data) {

        this.success = success;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public Integer getCode() {

        return code;
    }

    public Boolean getSuccess() {

        return success;
    }

    public String getMsg() {

        return msg;
    }

    public T getData() {

        return data;
    }

    public JSONObject getMap() {

        return map;
    }

    public JsonResult(final boolean success, final Integer code, final String msg) {

        this(success, code, msg, null);
    }

    public static <T> JsonResult<T> success() {

        // The default factories use the English message of the Action.
        return new JsonResult<>(true, Action.SUCCESS.getCode(), Action.SUCCESS.getMsg("en"));
    }

    public static <U> JsonResult<U> success(final U data) {

        // Only the SQL library's PageQuery type matches here, not the PageQuery in this package.
        // Its parameters are set to null before the payload is returned.
        if (data instanceof org.beetl.sql.core.engine.PageQuery) {
            ((org.beetl.sql.core.engine.PageQuery) data).setParas(null);
        }
        return new JsonResult<>(true, Action.SUCCESS.getCode(), Action.SUCCESS.getMsg("en"), data);
    }

    /*
     * 请求成功
     * Params:
     * data – 数据
     * lastPage – 为空或 false 时清除分页查询参数
     * Returns:
     */
    public static <U> JsonResult<U> success(final U data, final Boolean lastPage) {

        // Parameters are cleared when lastPage is null or false and kept only when it is true.
        if (lastPage == null || !lastPage) {
            if (data instanceof org.beetl.sql.core.engine.PageQuery) {
                ((org.beetl.sql.core.engine.PageQuery) data).setParas(null);
            }
        }
        return new JsonResult<>(true, Action.SUCCESS.getCode(), Action.SUCCESS.getMsg("en"), data);
    }

    /*
     * 请求成功,可输出多语言
     * Params:
     * action – 返回码及描述信息
     * name –  语言
     * Returns:
     */
    public static <T> JsonResult<T> success(final Action action, String name) {

        return new JsonResult<>(true, action.getCode(), action.getMsg(name));
    }

    public static <U> JsonResult<U> error(final U data) {

        return new JsonResult<>(false, Action.ERROR.getCode(), Action.ERROR.getMsg("en"), data);
    }

    /**
     * Code and message come straight from the exception, and no payload is attached.
     */
    public static <U> JsonResult<U> error(final ApiException e) {

        return new JsonResult<>(false, e.getCode(), e.getMsg());
    }

    /*
     * 请求失败
     * Params:
     * code – 返回码
     * msg –  描述信息
     * Returns:
     */
    public static <T> JsonResult<T> error(final Integer code, final String msg) {

        return new JsonResult<>(false, code, msg);
    }

    /*
     * 请求失败,可输出多语言
     * Params:
     * action – 返回码及描述信息
     * name –  语言
     * Returns:
     */
    public static <T> JsonResult<T> error(final Action action, String name) {

        return new JsonResult<>(false, action.getCode(), action.getMsg(name));
    }

    /**
     * Chainable, e.g. new JsonResult<>().setCode(1).setMsg("x"), as used when a result is rebuilt
     * from parsed JSON.
     */
    public JsonResult<T> setCode(final Integer code) {

        this.code = code;
        return this;
    }

    public JsonResult<T> setSuccess(final Boolean success) {

        this.success = success;
        return this;
    }

    public JsonResult<T> setMsg(final String msg) {

        this.msg = msg;
        return this;
    }

    public JsonResult<T> setData(final T data) {

        this.data = data;
        return this;
    }

    /**
     * Adds to the extras map, which is exposed through getMap and therefore serialized with the
     * other fields.
     */
    public JsonResult<T> put(final String key, final Object value) {

        this.map.put(key, value);
        return this;
    }

    public JsonResult<T> putAll(final Map<? extends String, ?> m) {

        this.map.putAll(m);
        return this;
    }

    @Override
    public String toString() {

        // fastjson serializes through the getters, so code, success, msg, data and map all appear
        // in the output.
        return JSONObject.toJSONString(this);
    }
}
