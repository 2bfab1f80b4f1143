/*
 * Serves push news from remote endpoints through HttpUtils, either page by page or as one full
 * list.
 */
package com.wellelia.irita.service.message.impl;

import com.alibaba.fastjson.TypeReference;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.message.PushService;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.entity.PushNews;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;

import java.util.List;

public class PushServiceImpl implements PushService {
    /**
     * For paging, HttpUtils.pageQuery is given only the element type PushNews, and the returned
     * page holds elements of that type.
     */
    @Override
    public JsonResult<PageQuery<PushNews>> news(PageQuery<PushNews> pageQuery) {
        return HttpUtils.pageQuery(HostUrl.PushNews.PAG_LIST,pageQuery,new TypeReference<PushNews>(){});
    }

    @Override
    public JsonResult<List<PushNews>> news(PushNews pushNews) {
        // The filter object is sent in its own JSON form, so whatever fields toJSONObject writes
        // become the request body.
        return HttpUtils.post(HostUrl.PushNews.LIST,pushNews.toJSONObject(),new TypeReference<JsonResult<List<PushNews>>>() {

        },false);
    }
}
