/*
 * Parties that can receive a commission: platform, merchant, designer or other, coded 1 to 4.
 * @EnumMapping("value") makes BeetlSQL store and read the code from getValue rather than the
 * constant name.
 */
package com.wellelia.irita.utility.denum;

import org.beetl.sql.core.annotatoin.EnumMapping;

/**
 * 佣金类型
 */
@EnumMapping("value")
public enum CommissionType {

    PLATFORM(1, "平台"),
    MERCHANT(2, "商户"),
    DESIGNER(3, "设计师"),
    OTHER(4, "其他");


    private final String display;
    private final int value;

    CommissionType(int value, String display) {
        this.display = display;
        this.value = value;
    }


    /**
     * Returns null for codes outside 1 to 4, such as 0.
     */
    public static CommissionType parseValue(int value) {
        for (CommissionType item : values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return null;
    }

    public String getDisplay() {
        return display;
    }

    public Integer getValue() {
        return value;
    }
}
