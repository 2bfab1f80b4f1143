/*
 * Extends TimeInfo with a list of AssetDetail entries; the setter keeps the caller's list
 * reference rather than copying it, and the fixed serialVersionUID means serialization does not
 * depend on a computed UID.
 */
package com.wellelia.irita.utility.dto;

import com.wellelia.irita.utility.entity.AssetDetail;
import com.wellelia.irita.utility.entity.TimeInfo;

import java.io.Serializable;
import java.util.List;

public class TimeInfoAssetsStatisticsDto extends TimeInfo implements Serializable {
    private static final long serialVersionUID = 1380077735748621694L;

    private List<AssetDetail> assetList;

    public void setAssetList(List<AssetDetail> assetList) {
        this.assetList = assetList;
    }

    public List<AssetDetail> getAssetList() {
        return assetList;
    }
}
