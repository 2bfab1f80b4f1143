/*
 * Fetches configuration through a typed HttpUtils post, and privacy content through a plain GET
 * whose raw text is parsed here.
 */
package com.wellelia.irita.service.conf.imp;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.conf.ConfigService;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.Collections;
import java.util.Map;

public class ConfigServiceImpl implements ConfigService {
    @Override
    public JsonResult<Map<String,Object>> getConfig() {
        return HttpUtils.post(HostUrl.Config.config,new TypeReference<JsonResult<Map<String,Object>>>() {});
    }

    @Override
    public JsonResult<Map<String, Object>> getPrivacy(String lang) {
        // The lang value is the only query parameter of the GET; a null reply makes the method
        // return null instead of a JsonResult, so callers must check for null.
        String ret = HttpUtils.get(HostUrl.Config.PRIVACY, Collections.singletonMap("lang", lang));
        if(ret != null){
            return JSONObject.parseObject(ret,new TypeReference<JsonResult<Map<String, Object>>>(){});
        }
        return null;
    }
}
