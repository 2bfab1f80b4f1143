package com.wellelia.irita.service.storage.exchange;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.entity.TransferInfo;
import com.wellelia.irita.utility.util.CollectionUtils;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.List;

public class TransferInfoStorage {

    /**
     * Gives the tokens of a contract to transferInfo's toOwner. The password goes as its lower-case
     * MD5, falling back to the saved one; the request is signed.
     */
    public static JsonResult<TransferInfo> transfer(TransferInfo transferInfo, String contractAddress, List<String> tokenIds, String pwd) {
        JSONObject param = transferInfo.toJSONObject();
        param.put("contractAddress", contractAddress);
        param.put("tokenIds", CollectionUtils.join(tokenIds));
        param.put("password", MD5Util.MD5(StringUtils.isEmpty(pwd) ? SystemConfig.pwd : pwd).toLowerCase());
        return HttpUtils.post(HostUrl.Transfer.TRANSFER, param, new TypeReference<JsonResult<TransferInfo>>() {
        }, true);
    }
}
