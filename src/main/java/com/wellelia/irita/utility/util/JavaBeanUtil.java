/*
 * Converts between beans and maps by serializing to JSON text with fastjson and parsing it back,
 * so only properties fastjson serializes survive the round trip. toMap and parseObject return null
 * for null input.
 */
package com.wellelia.irita.utility.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JavaBeanUtil {
    /**
     * javabean转map
     */
    public static <T> JSONObject toMap(T object) {

        return object == null ? null : JSONObject.parseObject(JSONObject.toJSONString(object));
    }

    public static <T> String toString(T object) {

        return JSONObject.toJSONString(object);
    }

    /**
     * map转成javaBean
     */
    public static <T> T parseObject(Map<String, Object> map, Class<T> tClass) throws Exception {

        return map == null ? null : new JSONObject(map).toJavaObject(tClass);
    }

}
