/*
 * Serves area lookups, namely active provinces, the country list for an area id, and the children
 * of a parent id in a given language, by passing each call straight to the static PositionStorage
 * methods and returning their results unchanged.
 */
package com.wellelia.irita.service.assetManagement.impl;

import com.wellelia.irita.service.assetManagement.PositionService;
import com.wellelia.irita.service.storage.assetManagement.PositionStorage;
import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.dto.SysAreaDto;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

public class PositionServiceImpl implements PositionService {

    @Override
    public JsonResult<List<SysAreaDto>> activeProvinceList(ReqDto reqDto) {
        return PositionStorage.activeProvinceList(reqDto);
    }

    @Override
    public JsonResult<List<SysAreaDto>> countryList(ReqDto reqDto, long areaId) {
        return PositionStorage.countryList(reqDto,areaId);
    }

    @Override
    public JsonResult<List<SysAreaDto>> findByParentID(long parentId, String lang) {
        return PositionStorage.findByParentID(parentId,lang);
    }
}
