/*
 * Declares area lookups that return SysAreaDto lists: the children of a parent ID in a given
 * language, active provinces, and countries for a request and parent ID.
 */
package com.wellelia.irita.service.assetManagement;

import com.wellelia.irita.utility.dto.ReqDto;
import com.wellelia.irita.utility.dto.SysAreaDto;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.List;

/**
 * <p>Description: 服务器方法</p>
 */
public interface PositionService {

    JsonResult<List<SysAreaDto>> findByParentID( long parentID, String language );

    JsonResult<List<SysAreaDto>> activeProvinceList(ReqDto reqDto );

    JsonResult<List<SysAreaDto>> countryList(ReqDto reqDto, long parentID);
}
