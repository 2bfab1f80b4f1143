/*
 * Fetches area lists as SysAreaDto by posting a JSON body to the Position endpoints, built either
 * from a ReqDto or from a parent id and a language.
 */
package com.wellelia.irita.service.storage.assetManagement;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.dto.SysAreaDto;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public class PositionStorage {

    /**
     * countryList
     */
    public static JsonResult<List<SysAreaDto>> countryList(ReqDto reqDto,long parentID) {
        JSONObject jo=reqDto.toJSONObject();
        // Only a positive parentID adds an id key: parentID 12 sends id 12, while 0 or a negative
        // value leaves the body exactly as reqDto produced it.
        if(parentID>0){
            jo.put("id",parentID);
        }
        return HttpUtils.post(HostUrl.Position.countryList, jo, new TypeReference<JsonResult<List<SysAreaDto>>>() {
        },false);
    }

    /**
     * findByParentID
     */
    public static JsonResult<List<SysAreaDto>> findByParentID(Long parentId, String language) {
        JSONObject jo=new JSONObject();
        // This call uses the keys parentId and lang, not id, and puts parentId in without the
        // positivity check countryList applies.
        jo.put("parentId",parentId);
        jo.put("lang",language);
        return HttpUtils.post(HostUrl.Position.findByParent,jo,new TypeReference<JsonResult<List<SysAreaDto>>>(){
        },false);
    }


    /**
     * activeProvinceList
     */
    public static JsonResult<List<SysAreaDto>> activeProvinceList( ReqDto reqDto) {
        return HttpUtils.post(HostUrl.Position.activeProvinceList, reqDto.toJSONObject(), new TypeReference<JsonResult<List<SysAreaDto>>>() {
        },false);
    }




}
