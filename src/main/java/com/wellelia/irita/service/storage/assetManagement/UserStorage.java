/*
 * Wraps the passport, complaint, score and wallet-history calls of a remote service. Each method
 * builds a JSONObject or map of request fields, picks an endpoint constant from HostUrl, and
 * passes both to HttpUtils. The response comes back as a JsonResult, either mapped by HttpUtils
 * through a fastjson TypeReference or parsed here from a raw string. Several methods read shared
 * static settings from SystemConfig (the current address, the app language and a stored password),
 * so those must be set before these calls. The class keeps no state of its own between calls.
 */
package com.wellelia.irita.service.storage.assetManagement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.utility.dto.ScoreTaskDto;
import com.wellelia.irita.entity.WalletTxLog;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.entity.ComplaintInfo;
import com.wellelia.irita.utility.entity.ScoreLog;
import com.wellelia.irita.utility.util.JavaBeanUtil;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserStorage {

    /**
     * Starts from the DTO's own JSON form and adds a lang field derived from
     * SystemConfig.appLanguage, so the request carries every DTO field plus the language code.
     */
    public static JsonResult<DidUserDto> bindEth(DidUserDto dto)
    {
        JSONObject param = dto.toJSONObject();
        param.put("lang", Waiter.getlanguageType(SystemConfig.appLanguage));
        return HttpUtils.post(HostUrl.Passport.SAVE,param,new TypeReference<JsonResult<DidUserDto>>(){},true);
    }

    /**
     * 根据access_token查询用户信息
     * @return
     */
    public JsonResult<DidUserDto> findByAcetoken( DidUserDto dto){

        // The whole DTO is sent as the request body, and the response is mapped to a JsonResult
        // holding a DidUserDto.
        return  HttpUtils.post(HostUrl.Passport.USERINFO,dto.toJSONObject(),new TypeReference<JsonResult<DidUserDto>>(){},false);
    }

    /**
     * Sends only the respondent field; the raw JsonResult type leaves the data field untyped, so
     * callers must cast whatever it holds.
     */
    public static JsonResult complainUserCheck( String respondent){
        String url= HostUrl.Complaint.CHECK_CREATOR;
        JSONObject parm = new JSONObject();
        parm.put("respondent",respondent);
        return HttpUtils.post(url,parm,new TypeReference<JsonResult>(){},false);

    }

    public JsonResult<DidUserDto> findByEth(DidUserDto dto)
    {
        return  HttpUtils.post(HostUrl.Passport.INFO,dto.toJSONObject(),new TypeReference<JsonResult<DidUserDto>>(){},false);
    }

    public JsonResult<Boolean> checkName( String name)
    {
        // The language code is sent with the name so the verify endpoint can answer for the
        // current app language.
        JSONObject param = new JSONObject();
        param.put("name",name);
        param.put("lang", Waiter.getlanguageType(SystemConfig.appLanguage));
        String url= HostUrl.Passport.NAME_VERIFY;
        return HttpUtils.post(url,param,new TypeReference<JsonResult<Boolean>>(){},false);
    }

    public JsonResult sendCode( String to){
        JSONObject params = new JSONObject();
        String url;
        params.put("type","BINDING");
        params.put("to",to);
        params.put("lang",Waiter.getlanguageType(SystemConfig.appLanguage) );
        if(to.contains("@")){
            url= HostUrl.Passport.SEND_EMAIL_CODE;
        }else {
            url=HostUrl.Passport.SEND_SMS_CODE;
        }
        return HttpUtils.post(url,params,new TypeReference<JsonResult>(){},true);
    }

    public JsonResult verifyCode( String to,String address,String code){
        JSONObject params = new JSONObject();
        params.put("type","BINDING");
        params.put("address",address);
        params.put("code", code);
        params.put("lang",Waiter.getlanguageType(SystemConfig.appLanguage) );
        String url;
        // Applies the same "@" rule as sendCode and sends the destination under email or mobile to
        // match. Callers must pass the same value given to sendCode so the verify call reaches the
        // endpoint family that issued the code.
        if(to.contains("@")){
            params.put("email",to);
            url= HostUrl.Passport.VERIFY_EMAIL_CODE;
        }else {
            params.put("mobile",to);
            url=HostUrl.Passport.VERIFY_SMS_CODE;
        }
        // The body is mapped as JsonResult<DidUserDto>, but the declared return is the raw
        // JsonResult, so callers must cast data themselves.
        return HttpUtils.post(url,params,new TypeReference<JsonResult<DidUserDto>>(){},true);
    }

    public static JsonResult complainUser(ComplaintInfo info,String action){
        String url = "";
        // Maps action to an endpoint: "appeal", "create", "create_merchant" and "appeal_merchant"
        // each select their own complaint URL. Any other value leaves url as the empty string. A
        // null action throws NullPointerException, because switch on a String does so.
        switch (action) {
            case "appeal":
                url = HostUrl.Complaint.APPEAL;
                break;
            case "create":
                url = HostUrl.Complaint.CREATE;
                break;
            case "create_merchant":
                url= HostUrl.Complaint.CREATE_CREATOR;
                break;
            case "appeal_merchant":
                url= HostUrl.Complaint.APPEAL_CREATOR;
                break;
            default:
                break;
        }
        // JavaBeanUtil flattens the complaint bean into a map, and that map is sent as the request
        // parameters.
        return HttpUtils.post(url, JavaBeanUtil.toMap(info),new TypeReference<JsonResult>(){},true);
    }

    /**
     * 校验密码
     * @param password
     * @return
     */
    public static JsonResult checkPwd(String password){
        String address = HostUrl.User.CHECKPWD;
        JSONObject params = new JSONObject();
        // An empty password falls back to the configured SystemConfig.pwd, so callers may pass an
        // empty value to check the stored password instead.
        password = StringUtils.isEmpty(password)?   SystemConfig.pwd: password;
        // Only the MD5Util digest of the password, lowercased, is sent. The server therefore
        // compares against that lowercase digest, never the plain text.
        params.put("password",  MD5Util.MD5(password).toLowerCase() );
        return HttpUtils.post(address,params, new TypeReference<JsonResult>() { },true);
    }

    //获取我的积分列表
    public static JsonResult<PageQuery<ScoreLog>> GetMyScroeList(PageFrame pageFrame){
        // The raw PageQuery copies page number and size from the caller's frame. Its filter holds
        // only SystemConfig.address, so the list always belongs to the currently configured
        // address whatever else the frame contains.
        PageQuery pageQuery = new PageQuery<>();
        pageQuery.setPageNumber(pageFrame.getPageNumber());
        pageQuery.setPageSize(pageFrame.getPageSize());
        JSONObject  ss = new JSONObject();
        ss.put("userAddress", SystemConfig.address);
        pageQuery.setParas(ss);
        // HttpUtils.pageQuery is given the element type ScoreLog, not the full result type, and
        // maps each row with it.
        return HttpUtils.pageQuery(HostUrl.Passport.GET_SCORE_LIST, pageQuery, new TypeReference<ScoreLog>() {});
    }

    //领取积分
    public static JsonResult mintScore( long time,String type){
        Map<String, Object> parm=new HashMap<>();
        String address="";
        // type selects the endpoint: "share" sends only userAddress, while "time" also sends time.
        // Any other type leaves address empty. A null type throws NullPointerException at equals.
        if(type.equals("share")){
            address = HostUrl.Passport.MINT_SHARE;
        }
        else if(type.equals("time")){
            parm.put("time",  time);
            address = HostUrl.Passport.MINT_TIME;
        }
        // Added after the branch so the request carries the current address whichever endpoint was
        // chosen.
        parm.put("userAddress", SystemConfig.address);
        return HttpUtils.post(address,parm,new TypeReference<JsonResult>(){},true);
    }

    //领取积分
    public static JsonResult mintScoreByAction( String action){
        Map<String, Object> parm=new HashMap<>();
        // Unlike mintScore, the endpoint is fixed and the action string alone tells the server
        // which reward to grant.
        parm.put("action",  action);
        parm.put("userAddress", SystemConfig.address);
        return HttpUtils.post(HostUrl.Passport.RECEIVE_SCORE,parm,new TypeReference<JsonResult>(){},true);
    }

    public static JsonResult<Map<String,String>> sysParam(Map<String, Object> parm){
        String address = HostUrl.Data.SYSPARAM;
        // HttpUtils.get returns the raw body string, which fastjson parses here into a result
        // holding a string-to-string map.
        return JSONObject.parseObject(HttpUtils.get(address,parm), new TypeReference<JsonResult<Map<String,String>>>() { });
    }

    public static JsonResult<Map<String,String>> sysParamPay(){
        String address = HostUrl.Data.SYSPARAM_PAYTRANSFER;
        // Passes null as the parameter map because this endpoint is called without query
        // parameters.
        return JSONObject.parseObject(HttpUtils.get(address,null), new TypeReference<JsonResult<Map<String,String>>>() { });
    }

    public static JsonResult<List<ScoreTaskDto>>  scoreOnceTask(){
        // scoreOnceTask and scoredayTask differ only in endpoint; both filter tasks by
        // SystemConfig.address.
        String address = HostUrl.Passport.ONCE_TASK;
        JSONObject  ss = new JSONObject();
        ss.put("userAddress", SystemConfig.address);
        return HttpUtils.post(address,ss,new TypeReference<JsonResult<List<ScoreTaskDto>>>(){},false);
    }

    public static JsonResult<List<ScoreTaskDto>> scoredayTask(){
        String address = HostUrl.Passport.DAY_TASK;
        JSONObject  ss = new JSONObject();
        ss.put("userAddress", SystemConfig.address);
        return HttpUtils.post(address,ss,new TypeReference<JsonResult<List<ScoreTaskDto>>>(){},false);
    }

    public static JsonResult<ScoreTaskDto> scoreReword(String action){
        String address = HostUrl.Passport.SCORE_REWARD;
        JSONObject  ss = new JSONObject();
        ss.put("userAddress", SystemConfig.address);
        // The action names which task's reward to look up for the current address.
        ss.put("action", action);
        return HttpUtils.post(address,ss,new TypeReference<JsonResult<ScoreTaskDto>>(){},false);
    }
    /**
     * Reads one page of wallet transactions for the given address. It returns null when the body
     * is null, lacks code or data, or data lacks a nested data array. Otherwise the result carries
     * only the parsed list, with its other fields left as a new JsonResult has them.
     */
    public static JsonResult<List<WalletTxLog>> getWalletLog(  int pageNum,String address){
        JsonResult<List<WalletTxLog>> jsonResult = new JsonResult<>();
        // Page numbers below 1 are clamped, so 0 or -3 both become 1.
        pageNum =pageNum <1?1:pageNum;
        Map<String,Object> params = new HashMap<>();
        params.put("pageNum",pageNum);
        // The page size is fixed at 10 and sent as the string "10".
        params.put("pageSize","10");
        params.put("address",address);
        String res = HttpUtils.get(HostUrl.Passport.WALLET_TX,params);
        if (res != null) {
            JSONObject js =  JSONObject.parseObject(res);
            // The body is expected as {code, data:{data:[...]}}. Here code is only checked for
            // presence; its value is not read.
            if( js.containsKey("code") && js.containsKey("data")){
                JSONObject datas =  js.getJSONObject("data");
                if(datas != null && datas.containsKey("data")){
                    JSONArray array = datas.getJSONArray("data");
                    List<WalletTxLog> logs = new ArrayList<>();
                    // Each element is re-serialized and parsed into a WalletTxLog on its own. An
                    // element that fails to parse is printed and skipped, while the rest still
                    // load, so the list can be shorter than the page.
                    for (Object json : array) {
                        try {
                            WalletTxLog dto = JSONObject.parseObject(JSONObject.toJSONString(json),WalletTxLog.class);
                            logs.add(dto);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    jsonResult.setData(logs);
                    return jsonResult;
                }
            }
        }
        return null;
    }
}
