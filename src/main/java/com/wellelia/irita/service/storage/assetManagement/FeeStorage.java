package com.wellelia.irita.service.storage.assetManagement;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.util.JsonResult;

import java.math.BigDecimal;
import java.util.Map;

public class FeeStorage {

    /**
     * 获取铸造费
     */
    public static JsonResult<Map<String, String>> mintFee() {
        // An empty parameter object is still passed, so the GET carries no query values; the other
        // fee getters work the same way.
        JSONObject jo = new JSONObject();
        return JSONObject.parseObject(
                HttpUtils.get(HostUrl.Data.MINT_FEE, jo),
                new TypeReference<JsonResult<Map<String, String>>>() {
                });
    }


    /**
     * 获取上架费
     */
    public static JsonResult<Map<String, String>> onsaleFee() {
        JSONObject jo = new JSONObject();
        return JSONObject.parseObject(
                HttpUtils.get(HostUrl.Data.ONSALE_FEE, jo),
                new TypeReference<JsonResult<Map<String, String>>>() {
                });
    }
   

    /**
     * 获取转赠手续费
     */
    public static JsonResult<Map<String, String>> transferFee() {
        JSONObject jo = new JSONObject();
        return JSONObject.parseObject(
                HttpUtils.get(HostUrl.Data.TRANSFER_FEE, jo),
                new TypeReference<JsonResult<Map<String, String>>>() {
                });
    }

    /**
     * 版权声明
     */
    public static JsonResult copyRight() {
        JSONObject jo = new JSONObject();
        // The raw JsonResult type leaves the data payload untyped, so callers must cast or inspect
        // it themselves.
        return JSONObject.parseObject(
                HttpUtils.get(HostUrl.Data.COPYRIGHT, jo),
                new TypeReference<JsonResult>() {
                });
    }

    /**
     * 保存收款地址
     */
    public static JsonResult<Boolean> onsaleFeeSave(String receiver, BigDecimal amount,String contractAddress) {
        JSONObject jo = new JSONObject();
        jo.put("receiver", receiver);
        jo.put("amount", amount);
        jo.put("contractAddress", contractAddress);
        // payAddress is read from SystemConfig.address at call time, so that field must be set
        // before this method runs.
        jo.put("payAddress", SystemConfig.address);
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Data.ONSALE_FEE_SAVE, jo, false),
                new TypeReference<JsonResult<Boolean>>() {
                });

    }
   


}
