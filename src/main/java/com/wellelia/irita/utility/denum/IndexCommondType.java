/*
 * Names the kinds of home page settings in the app (banners, modules and curated lists), each with
 * a lowercase string key stored via BeetlSQL and a display label; parseValue turns a stored key
 * back into its constant.
 */
package com.wellelia.irita.utility.denum;

import org.beetl.sql.core.annotatoin.EnumMapping;

/**
 * @ Description：APP首页设置类型
 */
@EnumMapping("value")
public enum IndexCommondType {
    BANNER("banner","Banner"),
    MOUDLE("moudle","模块"),
    HOTCOMMOND("hotcommond","必看榜推荐"),
    SELECTEDCOMMOND("selectedcommond","精选推荐"),
    SOUVENIR_HOTCOMMOND("souvenirhotcommond","收藏卡必看榜推荐"),
    SOUVENIR_SELECTEDCOMMOND("souvenirselectedcommond","收藏卡精选推荐"),
    SOUVENIR_CREATOR("souvenircreator","创建者推荐"),
    SOUVENIR_MODULE("souvenirmodule","收藏卡模块"),
    SOUVENIR_BANNER("souvenirbanner","收藏卡Banner"),
    MARKET_SOUVENIR_SELECTEDCOMMOND("marketsouvenirselectedcommond","集市收藏卡精选推荐"),
    ;

    private final String display;

    private final String value;

    IndexCommondType(String value,String display){
        this.display = display;
        this.value = value;
    }

    /**
     * Exact, case-sensitive match on the key, so "souvenirbanner" gives SOUVENIR_BANNER, while
     * "SouvenirBanner", null or unknown keys give null.
     */
    public static IndexCommondType parseValue(String value) {
        for (IndexCommondType indexCommondType : IndexCommondType.values()) {
            if (indexCommondType.getValue().equals(value)){
                return indexCommondType;
            }
        }
        return null;
    }

    public String getDisplay() {
        return display;
    }

    public String getValue() {
        return value;
    }
}
