package com.wellelia.irita.service.updating;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.entity.SysApp;
import com.wellelia.irita.utility.util.JsonResult;

public class AppUpdating {

    /**
     * The latest published version of this app (its version code, download URL, whether the
     * upgrade is forced).
     */
    public JsonResult<SysApp> latestVersion(String appName, String packageName) {
        JSONObject param = new JSONObject();
        param.put("appName", appName);
        param.put("packageName", packageName);
        return HttpUtils.post(HostUrl.Updating.LATEST_VERSION, param, new TypeReference<JsonResult<SysApp>>() {
        }, false);
    }
}
