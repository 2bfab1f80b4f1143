/*
 * Wraps the backend's user, follow, fans, message and system-news endpoints as static calls that
 * turn their arguments into a request, send it with HttpUtils and convert the reply into a typed
 * JsonResult. Account calls pass the caller's parameter map straight through to a HostUrl.User
 * endpoint, while follow and fans calls build small JSON bodies. List calls fill a PageQuery with
 * page number, size and a filter and hand it to HttpUtils.pageQuery. Message calls read the
 * current user's address from SystemConfig.address at call time, so that field must be set first.
 */
package com.wellelia.irita.service.storage.assetManagement;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.mintlog.LeaveMsg;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.dto.FansInfoDto;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.dto.WordsDto;
import com.wellelia.irita.utility.entity.SysNews;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

import java.util.Map;

public class MemberStorage {

    /**
     * 注册
     */
    public static JsonResult<DidUserDto> userCreate(Map<String, Object> parMap) {
        // The caller's map is sent as the body unchanged, so its keys must already match what the
        // endpoint expects; nothing is added or checked here.
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.User.CREATE, parMap),
                new TypeReference<JsonResult<DidUserDto>>() {
                });
    }

    /**
     * 获取验证码
     */
    public static JsonResult getVerCode(Map<String, Object> parMap) {
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.User.VERIFICATION_CODE, parMap),
                new TypeReference<JsonResult>() {
                });
    }

    /**
     * 登陆
     */
    public static JsonResult<Map<String, String>> userLogin(Map<String, Object> parMap) {
        // The login variants differ only in endpoint, and each returns the reply's data as a
        // string map with whatever keys the server puts in it.
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.User.LOGIN, parMap),
                new TypeReference<JsonResult<Map<String, String>>>() {
                });
    }

    /**
     * 登陆byAlipay
     */
    public static JsonResult<Map<String, String>> userLoginByAlipay(Map<String, Object> parMap) {
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.User.LOGIN_ALIPAY, parMap),
                new TypeReference<JsonResult<Map<String, String>>>() {
                });
    }

    /**
     * 登陆byWechant
     */
    public static JsonResult<Map<String, String>> userLoginByWechant(Map<String, Object> parMap) {
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.User.LOGIN_WECHAT, parMap),
                new TypeReference<JsonResult<Map<String, String>>>() {
                });
    }


    /**
     * 绑定手机号
     */
    public static JsonResult<Map<String, String>> bindByThird(Map<String, Object> parMap) {
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.User.BIND_THIRD, parMap),
                new TypeReference<JsonResult<Map<String, String>>>() {
                });
    }

    /**
     * 找回密码
     */
    public static JsonResult<Map<String, String>> findPwd(Map<String, Object> parMap) {
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.User.findPwd, parMap),
                new TypeReference<JsonResult<Map<String, String>>>() {
                });
    }

    /**
     * 重置密码
     */
    public static JsonResult userResetPwd(Map<String, Object> parMap) {
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.User.RESETPWD, parMap),
                new TypeReference<JsonResult>() {
                });
    }

    /**
     * 获取注销协议
     */
    public static JsonResult<Map<String, String>> dogetUserCancelAgreement(Map<String, Object> parMap) {
        // Unlike the other account calls, this one uses GET and passes the map to HttpUtils.get as
        // its parameters.
        return JSONObject.parseObject(
                HttpUtils.get(HostUrl.User.CANCEL_AGREEMENT, parMap),
                new TypeReference<JsonResult<Map<String, String>>>() {
                });
    }

    /**
     * 注销账户
     */
    public static JsonResult doUserCancelAccount(Map<String, Object> parMap) {
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.User.CANCEL_ACCOUNT, parMap),
                new TypeReference<JsonResult>() {
                });
    }




    /**
     * 新增收藏/拉黑
     */
    public static JsonResult<Boolean> followSave(long followId, int followType, String did) {
        // The body has the same three keys as followCheck (followId, followType and did) but is
        // posted to the save endpoint.
        JSONObject jo = new JSONObject();
        jo.put("followId", followId);
        jo.put("followType", followType);
        jo.put("did", did);
   
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Follow.save, jo),
                new TypeReference<JsonResult<Boolean>>() {
                });
    }

    /**
     * 查询收藏/拉黑
     */
    public static JsonResult<Boolean> followCheck(long followId, int followType, String did) {
        JSONObject jo = new JSONObject();
        jo.put("followId", followId);
        jo.put("followType", followType);
        jo.put("did", did);
        
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Follow.check, jo),
                new TypeReference<JsonResult<Boolean>>() {
                });
    }


    /**
     * 关注/取关管理
     */
    public static JsonResult<Boolean> followFansSave(String merchantAddress, String fansAddress, String action) {
        JSONObject jo = new JSONObject();
        // The merchant address goes under the key userAddress, the same key followFansCheck uses.
        jo.put("userAddress", merchantAddress);
        jo.put("fansAddress", fansAddress);
        // Any action other than the exact string "remove" posts to the add endpoint, for example
        // "add", "Remove" or "". A null action throws NullPointerException at the equals call.
        String url = HostUrl.Fans.add;
        if (action.equals("remove")) {
            url = HostUrl.Fans.remove;
        }
        return JSONObject.parseObject(
                HttpUtils.post(url, jo,true),
                new TypeReference<JsonResult<Boolean>>() {
                });
    }

    /**
     * 查询是否关注过该粉丝
     */
    public static JsonResult<Boolean> followFansCheck(String merchantAddress, String fansAddress) {
        JSONObject jo = new JSONObject();
        jo.put("userAddress", merchantAddress);
        jo.put("fansAddress", fansAddress);
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Fans.check, jo, false),
                new TypeReference<JsonResult<Boolean>>() {
                });
    }


    /**
     * collectorlist
     */
    public static JsonResult<PageQuery<ContractMarketDto>> collectorlist(PageFrame pageFrame, int fromType, String did) {
        PageQuery<ContractMarketDto> pageQuery = new PageQuery<>();
        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());
        JSONObject jo = new JSONObject();
        // fromType is sent under the key followType, the same key that followSave and followCheck
        // use.
        jo.put("followType", fromType);
        jo.put("did", did);
        pageQuery.setParas(jo);
        // The TypeReference names only the row type ContractMarketDto, while the declared result
        // wraps it in PageQuery and JsonResult.
        return HttpUtils.pageQuery(HostUrl.Follow.list, pageQuery, new TypeReference<ContractMarketDto>() {
        });
    }

    /**
     * 粉丝列表；fromType 为 2 时查询关注列表
     */
    public static JsonResult<PageQuery<FansInfoDto>> fanslist(PageFrame pageFrame, int fromType, String userAddress) {
        PageQuery<FansInfoDto> pageQuery = new PageQuery<>();
        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());
        JSONObject jo = new JSONObject();
        jo.put("userAddress", userAddress);
        pageQuery.setParas(jo);
        // Only fromType 2 reads the focus list; every other value, such as 0 or 1, falls back to
        // the fans list. The body holds only userAddress either way.
        String url = HostUrl.Fans.myFans;
        if (fromType == 2) {
            url = HostUrl.Fans.myFocus;
        }
        return HttpUtils.pageQuery(url, pageQuery, new TypeReference<FansInfoDto>() {
        });
    }




    /**
     * leaveMsglist
     */
    public static JsonResult<PageQuery<WordsDto>> leaveMsglist(PageFrame pageFrame) {
        PageQuery<WordsDto> pageQuery = new PageQuery<>();
        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());
        JSONObject jo = new JSONObject();
        // The list is always for the configured SystemConfig.address, not for a passed-in address,
        // so it follows any reassignment of that field.
        jo.put("userAddress", SystemConfig.address);
        pageQuery.setParas(jo);
        return HttpUtils.pageQuery(HostUrl.Words.PAG_LIST, pageQuery, new TypeReference<WordsDto>() {
        });
    }

    /**
     * leaveMsgDetailList
     */
    public static JsonResult<PageQuery<LeaveMsg>> leaveMsgDetailList(PageFrame pageFrame, String friendAddress) {
        PageQuery<LeaveMsg> pageQuery = new PageQuery<>();
        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());
        JSONObject jo = new JSONObject();
        jo.put("userAddress", SystemConfig.address);
        // Both sides of the conversation are sent: the current user from SystemConfig.address and
        // the other party from friendAddress.
        jo.put("friendAddress", friendAddress);
        pageQuery.setParas(jo);
        return HttpUtils.pageQuery(HostUrl.Words.RECORD_LIST, pageQuery, new TypeReference<LeaveMsg>() {
        });
    }

    /**
     * leaveMsgDetailGroupList
     */
    public static JsonResult<PageQuery<WordsDto>> leaveMsgDetailGroupList(PageFrame pageFrame, String contractAddress) {
        PageQuery<WordsDto> pageQuery = new PageQuery<>();

        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());
        JSONObject jo = new JSONObject();
        // Group messages are selected by contract address alone, with no user address, unlike the
        // one-to-one lists above.
        jo.put("contractAddress", contractAddress);

        pageQuery.setParas(jo);
        return HttpUtils.pageQuery(HostUrl.Words.GROUP_RECORD, pageQuery, new TypeReference<WordsDto>() {
        });
    }

    /**
     * leaveMsgSave
     */
    public static JsonResult<Boolean> leaveMsgSave(String receiver, String content) {
        JSONObject jo = new JSONObject();
        // The sender is always the configured SystemConfig.address; only receiver and content come
        // from the caller.
        jo.put("sender",SystemConfig.address);
        jo.put("receiver", receiver);
        jo.put("content", content);
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Words.ADD, jo,true),
                new TypeReference<JsonResult<Boolean>>() {
                });
    }

    /**
     * leaveMsgGroupSave
     */
    public static JsonResult<Boolean> leaveMsgGroupSave(String contractAddress, String content) {
        JSONObject jo = new JSONObject();
        jo.put("sender",SystemConfig.address);
        // Same body shape as leaveMsgSave, but the message is addressed to a contract and posted
        // to the group add endpoint.
        jo.put("contractAddress", contractAddress);
        jo.put("content", content);
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Words.GROUP_ADD, jo,true),
                new TypeReference<JsonResult<Boolean>>() {
                });
    }

    /**
     * leaveMsgDel
     */
    public static JsonResult leaveMsgDel(long wordsId) {
        // Deletes one message by its wordsId, scoped to the current user's address.
        JSONObject jo = new JSONObject();
        jo.put("userAddress", SystemConfig.address);
        jo.put("wordsId", wordsId);
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Words.DEL, jo,true),
                new TypeReference<JsonResult>() {
                });
    }

    /**
     * leaveMsgDel
     */
    public static JsonResult leaveMsgDel(String friendAddress) {
        // This overload posts friendAddress to the DEL_ALL endpoint instead of a message id. The
        // two overloads differ only in parameter type, so passing a long or a String picks the
        // endpoint.
        JSONObject jo = new JSONObject();
        jo.put("userAddress", SystemConfig.address);
        jo.put("friendAddress", friendAddress);
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Words.DEL_ALL, jo,true),
                new TypeReference<JsonResult>() {
                });
    }

    /**
     * leaveMsgNew
     */
    public static JsonResult<Integer> leaveMsgNew() {
        // Posts only the current user's address and reads back an Integer, which callers get as
        // the JsonResult's data.
        JSONObject jo = new JSONObject();
        jo.put("userAddress", SystemConfig.address);
        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Words.NEW, jo, false),
                new TypeReference<JsonResult<Integer>>() {
                });
    }


    /**
     * sysNewslist
     */
    public static JsonResult<PageQuery<SysNews>> sysNewslist(PageQuery<SysNews> pageQuery) {
        // The caller's pageQuery is changed in place. Any paras it held are replaced by a SysNews
        // filter whose pushTarget is "Android", so the caller's page number and size are kept but
        // any other filter is lost.
        SysNews sysNews = new SysNews();
        sysNews.setPushTarget("Android");
        pageQuery.setParas(sysNews);
        return HttpUtils.pageQuery(HostUrl.SysNews.PAG_LIST, pageQuery, new TypeReference<SysNews>() {
        });
    }


}
