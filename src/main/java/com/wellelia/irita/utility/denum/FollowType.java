/*
 * Numbers the favourite and like targets (products, brands and stores) from 1 to 5 with display
 * labels, and maps a code back to its constant.
 */
package com.wellelia.irita.utility.denum;

import org.beetl.sql.core.annotatoin.EnumMapping;

/**
 * BeetlSQL maps this enum through its value property.
 */
@EnumMapping("value")
public enum FollowType {
    /**
     * 收藏(喜欢)类型: 1、收藏商品; 2、收藏品牌; 3、店铺 4、喜欢商品; 5、喜欢品牌;
     */
    Follow_PRODUCT(1, "收藏商品"),
    Follow_DESIGNER(2, "收藏品牌"),
    STORE(3, "店铺"),
    LOVE_PRODUCT(4, "喜欢商品"),
    LOVE_DESIGNER(5, "喜欢品牌"),

    ;

    private final String display;

    private final int value;

    FollowType(int value, String display) {
        this.display = display;
        this.value = value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Unboxes the argument, so a null value throws NullPointerException.
     */
    public static FollowType parseValue(Integer value) {
        for (FollowType e : FollowType.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }

}
