/*
 * Names recommendation kinds (banner, product, brand and design work) by a lowercase key stored
 * through BeetlSQL, with a display label; parseValue maps a key back.
 */
package com.wellelia.irita.utility.denum;

import org.beetl.sql.core.annotatoin.EnumMapping;

@EnumMapping("value")
public enum RecommendType {

    BANNER("banner", "Banner"),
    SKU("sku", "商品推荐"),
    MERCHANT("merchant", "品牌推荐"),
    DESIGN("design", "设计作品推荐"),

    ;

    private final String display;

    private final String value;

    RecommendType(String value, String display) {
        this.display = display;
        this.value = value;
    }

    /**
     * Case-sensitive exact match, so "sku" gives SKU; null or unknown keys give null.
     */
    public static RecommendType parseValue(String value) {
        for (RecommendType indexCommondType : RecommendType.values()) {
            if (indexCommondType.getValue().equals(value)) {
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
