/*
 * Contract for reading the general configuration, and the privacy content for one language, each
 * as a map.
 */
package com.wellelia.irita.service.conf;

import com.wellelia.irita.utility.util.JsonResult;

import java.util.Map;

public interface ConfigService {
    JsonResult<Map<String,Object>> getConfig();

    JsonResult<Map<String,Object>> getPrivacy(String lang);
}
