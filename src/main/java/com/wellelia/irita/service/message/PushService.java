/*
 * Contract for two news lookups: one filtered by a PushNews example that returns a plain list, and
 * one that takes and returns a paged query.
 */
package com.wellelia.irita.service.message;

import com.wellelia.irita.utility.entity.PushNews;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

import java.util.List;

public interface PushService {
    JsonResult<List<PushNews>> news(PushNews pushNews);
    JsonResult<PageQuery<PushNews>> news(PageQuery<PushNews> pageQuery);
}
