/*
 * Turns parameter maps into server calls and replies into results. Each post and get passes its
 * map through withToken and then to utility.util.HttpUtils, and typed posts parse the returned
 * text with fastjson. pageQuery builds the paged result field by field so that list elements get
 * the requested type. uploadFile takes its own path through a separate OkHttp client. Shared state
 * is only read: SystemConfig's aceToken and RSA public key, and the HostUrl prefixes.
 */
package com.wellelia.irita.service.utility;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.tool.RSAHelper;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's client of its server. Requests are form posts through utility.util.HttpUtils
 * (nulls and empty values dropped); each one carries the user's aceToken once logged in, and a
 * signed one (sign = true) also carries "sign", the RSA cipher of its other parameters.
 */
public class HttpUtils {

    /**
     * Used only by uploadFile; the longer write timeout leaves room for sending large files.
     */
    private static final OkHttpClient uploadClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static String post(String url, Map<String, ?> params) {
        return post(url, params, false);
    }

    public static String post(String url, Map<String, ?> params, boolean sign) {
        // Every form post, signed or not, goes through withToken first.
        return com.wellelia.irita.utility.util.HttpUtils.post(url, withToken(url, params, sign));
    }

    public static <T> T post(String url, TypeReference<T> typeReference) {
        return post(url, null, typeReference, false);
    }

    public static <T> T post(String url, Map<String, ?> params, TypeReference<T> typeReference, boolean sign) {
        // Parses the reply text into the requested type; the caller's TypeReference keeps the
        // generic arguments that a Class would lose.
        return JSONObject.parseObject(post(url, params, sign), typeReference);
    }

    public static String get(String url) {
        return get(url, null);
    }

    public static String get(String url, Map<String, ?> params) {
        // Gets are never signed.
        return com.wellelia.irita.utility.util.HttpUtils.get(url, withToken(url, params, false));
    }

    /**
     * Posts the page number, size and parameters of pageQuery, and reads the page whose list
     * elements are of the type elementType names. Null when no reply came.
     */
    public static <T> JsonResult<PageQuery<T>> pageQuery(String url, PageQuery<?> pageQuery, TypeReference<T> elementType) {
        return pageQuery(url, pageQuery, elementType.getType());
    }

    public static <T> JsonResult<PageQuery<T>> pageQuery(String url, PageQuery<?> pageQuery, Class<T> elementType) {
        return pageQuery(url, pageQuery, (Type) elementType);
    }

    private static <T> JsonResult<PageQuery<T>> pageQuery(String url, PageQuery<?> pageQuery, Type elementType) {
        // Page queries are posted unsigned.
        JSONObject reply = JSONObject.parseObject(post(url, pageQuery.toJSONObject()));
        if (reply == null) {
            return null;
        }
        JsonResult<PageQuery<T>> result = new JsonResult<>();
        result.setCode(reply.getInteger("code"));
        result.setMsg(reply.getString("msg"));
        result.setSuccess(reply.getBoolean("success"));
        // Without a data object the result carries only code, msg and success.
        JSONObject data = reply.getJSONObject("data");
        if (data != null) {
            PageQuery<T> page = new PageQuery<>();
            // getLongValue gives 0 for a missing field, so a partial reply yields zero counts
            // rather than an error.
            page.setPageNumber(data.getLongValue("pageNumber"));
            page.setPageSize(data.getLongValue("pageSize"));
            page.setTotalPage(data.getLongValue("totalPage"));
            page.setTotalRow(data.getLongValue("totalRow"));
            List<T> list = new ArrayList<>();
            JSONArray items = data.getJSONArray("list");
            if (items != null) {
                for (Object item : items) {
                    // Each element is written back to JSON and parsed again, so it becomes an
                    // instance of elementType instead of a raw JSONObject.
                    list.add(JSONObject.parseObject(JSONObject.toJSONString(item), elementType));
                }
            }
            page.setList(list);
            result.setData(page);
        }
        return result;
    }

    /**
     * Posts the file as the multipart part "file" to the file service; the reply body is the
     * stored file's URL.
     */
    public static String uploadFile(File file) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // The token goes as a form part here, since this request does not pass through withToken.
        if (StringUtils.isNotEmpty(SystemConfig.aceToken)) {
            builder.addFormDataPart("aceToken", SystemConfig.aceToken);
        }
        Request request = new Request.Builder().url(HostUrl.API_ID_URL).post(builder.build()).build();
        try (Response response = uploadClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status ends the upload with an exception rather than a null URL.
                throw new IOException("Upload failed with HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // trim drops surrounding whitespace or a trailing newline from the returned URL.
            return body == null ? null : body.string().trim();
        }
    }

    /**
     * The non-empty params plus aceToken (when logged in, and only towards the app's server) and,
     * to sign, "sign".
     */
    private static Map<String, Object> withToken(String url, Map<String, ?> params, boolean sign) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Dropping nulls and empty text here keeps them out of both the request and the
                // signed text.
                if (e.getValue() != null && StringUtils.isNotEmpty(e.getValue().toString())) {
                    map.put(e.getKey(), e.getValue());
                }
            }
        }
        // A token the caller put in params wins. The token is added before signing, so it is part
        // of the signed text.
        if (StringUtils.isNotEmpty(SystemConfig.aceToken) && url.startsWith(HostUrl.API_URL) && !map.containsKey("aceToken")) {
            map.put("aceToken", SystemConfig.aceToken);
        }
        if (sign) {
            // The signed text is the map's toString form, such as {a=1, aceToken=t}, in the map's
            // iteration order; the sign key is added afterwards and is not in that text.
            map.put("sign", RSAHelper.encipher(map.toString(), SystemConfig.RSAPublicKey));
        }
        return map;
    }
}
