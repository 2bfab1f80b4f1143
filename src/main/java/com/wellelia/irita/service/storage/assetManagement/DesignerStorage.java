/*
 * Looks up artist data by posting small JSON bodies to HostUrl.Designer endpoints and parsing the
 * returned text with fastjson. A single ArtistDto is found by artist id or by contract id, each
 * with a chainType, and a list of Artist by owner.
 */
package com.wellelia.irita.service.storage.assetManagement;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.dto.ArtistDto;
import com.wellelia.irita.utility.entity.Artist;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public class DesignerStorage {


    /**
     * Sends the artist id and chain type and parses the reply into one ArtistDto.
     */
    public static JsonResult<ArtistDto> info(long artistId, String chainType){

        JSONObject param = new JSONObject();
        param.put("artistId",artistId);
        param.put("chainType",chainType);

        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Designer.info,param,false),
                new TypeReference<JsonResult<ArtistDto>>(){});
    }

    /**
     * Uses the same lookup as info, but keyed by contract id.
     */
    public static JsonResult<ArtistDto> getInfoByContractId(long contractId, String chainType){

        JSONObject param = new JSONObject();
        param.put("contractId",contractId);
        param.put("chainType",chainType);

        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Designer.getInfoByContractId,param,false),
                new TypeReference<JsonResult<ArtistDto>>(){});
    }
    /**
     * The owner value is sent under the key merchantOwner, not owner.
     */
    public static JsonResult<List<Artist>> getListByOwner(String owner){

        JSONObject param = new JSONObject();
        param.put("merchantOwner",owner);

        return JSONObject.parseObject(
                HttpUtils.post(HostUrl.Designer.getListByOwner,param,false),
                new TypeReference<JsonResult<List<Artist>>>(){});
    }
}
