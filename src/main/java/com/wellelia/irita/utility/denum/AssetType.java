package com.wellelia.irita.utility.denum;

/**
 * @Description: 资产类型
 */
public enum AssetType {

    //可用资产
    AVAILABLE,

    //历史资产
    HISTORICAL
}
