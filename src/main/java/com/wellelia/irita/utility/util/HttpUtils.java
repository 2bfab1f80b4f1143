/*
 * Wraps one shared OkHttpClient for form POSTs, query-string GETs and multipart uploads, returning
 * response bodies as strings. The form POST and GET helpers log failures and return null instead
 * of throwing. The typed overloads pass that text to fastjson to build JsonResult, PageQuery or
 * caller-chosen types.
 */
package com.wellelia.irita.utility.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpUtils {
    public static Logger log = LoggerFactory.getLogger(HttpUtils.class);
    /**
     * Built once in the static block and shared by every call, so its timeouts and connection pool
     * apply process-wide.
     */
    private static final OkHttpClient okHttpClient;

    /**
     * Seconds, applied separately to connect, write and read.
     */
    private static final int TIME_OUT = 6;

    static {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS);

        okHttpClient = builder.build();
    }

    /*
     * 上传文件
     * */
    public static String uploadFile(String url, File file) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Checked before any request is built, so a missing file fails with FileNotFoundException.
        if(!file.exists()){
            throw new FileNotFoundException();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody build = builder.setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body)
                .build();
        // Sent with PUT, not POST, as a multipart form whose single part is named "file" and
        // carries the bytes as application/octet-stream.
        Request request = new Request.Builder().url(url).put(build).build();
        ResponseBody responseBody = okHttpClient.newCall(request).execute().body();
        // Unlike the POST and GET helpers, I/O errors here propagate to the caller.
        return responseBody.string();
    }

    public static String post(String url ){
        // The cast selects the Map overload, so this sends an empty form.
        return post(url,(Map<String,Object>)null);
    }
    public static String post(String url,String jsonStr ){
        // The JSON text is parsed into a JSONObject, which is a Map, and its fields are sent as
        // form fields rather than as a JSON body.
        return post(url, JSONObject.parseObject(jsonStr));
    }

    public static String post(String url, Map<String, Object> params) {
        String result = null;
        try {
            FormBody.Builder builder = new FormBody.Builder();
            // Null params are treated as an empty map, producing a form with no fields.
            if (params == null) {
                params = new HashMap<>();
            }
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
                // Entries whose value is null or has empty toString() text are left out; all
                // others are sent as their string form.
                if(stringObjectEntry.getValue() != null && StringUtils.isNotEmpty(stringObjectEntry.getValue().toString())){
                    String param = stringObjectEntry.getValue().toString();
                    builder.add( stringObjectEntry.getKey(), param);
                    object.put(stringObjectEntry.getKey(), param);
                }
            }
            FormBody body = builder.build();
            Request  request = new Request.Builder().url(url).post(body).build();
            ResponseBody responseBody = okHttpClient.newCall(request).execute().body();
            if(responseBody != null){
                result = responseBody.string();
            }
            return result;
        } catch (Exception e) {
            log.error("error: {}", e);
            return null;
        }

    }

    public static String get(String url) {
        return get(url, null);
    }

    public static String get(String url, Map<String, Object> params) {
        String result = null;
        try {
            // Only non-empty params are appended to the url, as a query string built by toUrl.
            if (params != null && !params.isEmpty()) {
                url += toUrl(params);
            }
            Request request = new Request.Builder().url(url).get().build();
            ResponseBody responseBody = okHttpClient.newCall(request).execute().body();
            if(responseBody != null){
                result = responseBody.string();
            }
            return result;
        } catch (IOException e) {
            log.error("error: {}", e);
            return null;
        }
    }


    /**
     * Builds "?k=v&..." from the entries, skipping null values and appending toString() text
     * without encoding. Example: {a=1, b=null} gives "?a=1". A map whose values are all null gives
     * "", because the final substring cuts the lone "?".
     */
    private static String toUrl(Map<String, Object> params) {
        if (params == null) {
            return "";
        }
        StringBuilder url = new StringBuilder("?");
        for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
            String key = stringObjectEntry.getKey();
            Object value = stringObjectEntry.getValue();
            if (value == null) {
                continue;
            }
            url.append(key).append("=").append(value.toString()).append("&");
        }
        return url.substring(0, url.length() - 1);

    }

    // -------------------------------拓展
    public static <U> JsonResult<U> post(String url, TypeReference<JsonResult<U>> typeReference) {
        // The response text goes straight to fastjson, so its shape must match JsonResult.
        String post = post(url);
        return JSONObject.parseObject(post, typeReference);
    }

    public static <U> JsonResult<U> post(String url, JSONObject params, TypeReference<JsonResult<U>> typeReference) {
        String post = post(url, params);
        return JSONObject.parseObject(post, typeReference);
    }

    /**
     * Builds the result field by field rather than with a TypeReference, so that each list element
     * can be converted to the runtime class tClass.
     */
    @SuppressWarnings("unchecked")
    public static <T> JsonResult<PageQuery<T>> pageQuery(String url, PageQuery pageQuery, Class<T> tClass) {
        // toJSONObject writes pageNumber and pageSize into the query's own parameter object before
        // it is posted.
        String result = post(url, pageQuery.toJSONObject());
        JSONObject jsonObject = JSONObject.parseObject(result);
        // When the response does not parse to a JSON object, the method returns null.
        if (jsonObject == null) {
            return null;
        }
        JsonResult<PageQuery<T>> jsonResult = new JsonResult<>();
        jsonResult.setCode(jsonObject.getInteger("code"));
        jsonResult.setMsg(jsonObject.getString("msg"));
        jsonResult.setSuccess(jsonObject.getBoolean("success"));
        JSONObject data = jsonObject.getJSONObject("data");
        if (data != null) {
            PageQuery<T> tPageQuery = new PageQuery<>();
            tPageQuery.setPageNumber(data.getLong("pageNumber"));
            tPageQuery.setPageSize(data.getLong("pageSize"));
            tPageQuery.setTotalPage(data.getLong("totalPage"));
            tPageQuery.setTotalRow(data.getLong("totalRow"));
            List<T> ts = new ArrayList<>();
            JSONArray list = data.getJSONArray("list");
            // Only elements that are JSON objects are converted; other entries, such as numbers,
            // are skipped.
            for (Object o : list) {
                if (o instanceof JSONObject) {
                    T t = ((JSONObject) o).toJavaObject(tClass);
                    ts.add(t);
                }
            }
            tPageQuery.setList(ts);
            jsonResult.setData(tPageQuery);
        }
        return jsonResult;
    }

    /**
     * Form-posts params and parses the response text into whatever type the TypeReference
     * describes.
     */
    public static <U> U post(String url, Map<String, Object> params, TypeReference<U> typeReference) {
        String post = post(url, params);
        return JSONObject.parseObject(post, typeReference);
    }
}
